package com.garneno.cloud.ba.quake.application.assembler;

import com.garneno.cloud.ba.quake.domain.rulemanage.entity.DrugContentPo;
import com.garneno.cloud.ba.quake.model.request.dic.DrugContentVO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugContentDTO;

/**
 * Conversions of the common drug rule filter: request VO, query DTO and entity filter.
 */
public class DrugContentAssembler {

    private DrugContentAssembler() {
    }

    /**
     * The filter fields and the paging (widened to Long) of the request.
     */
    public static DrugContentDTO toDTO(DrugContentVO vo) {
        DrugContentDTO dto = new DrugContentDTO();
        if (vo == null) {
            return dto;
        }
        dto.setDrugCscCode(vo.getDrugCscCode());
        dto.setApprovalNo(vo.getApprovalNo());
        dto.setDrugName(vo.getDrugName());
        dto.setManufacturer(vo.getManufacturer());
        dto.setDrugState(vo.getDrugState());
        dto.setOperatorName(vo.getOperatorName());
        dto.setAuditionName(vo.getAuditionName());
        dto.setCurrent(vo.getCurrent() == null ? null : vo.getCurrent().longValue());
        dto.setSize(vo.getSize() == null ? null : vo.getSize().longValue());
        return dto;
    }

    /**
     * The filter fields of the DTO as an entity, the filter of DrugContentMapper.page.
     */
    public static DrugContentPo toPo(DrugContentDTO dto) {
        DrugContentPo po = new DrugContentPo();
        if (dto == null) {
            return po;
        }
        po.setCode(dto.getCode());
        po.setDrugCscCode(dto.getDrugCscCode());
        po.setApprovalNo(dto.getApprovalNo());
        po.setDrugName(dto.getDrugName());
        po.setManufacturer(dto.getManufacturer());
        po.setDrugState(dto.getDrugState());
        po.setOperatorName(dto.getOperatorName());
        po.setAuditionName(dto.getAuditionName());
        return po;
    }
}
