/*
 * Turns common_custdrugs rows fetched as column-name maps into CommonCustdrugsVO objects, copying
 * six columns by name and turning each value into text.
 */
package com.garneno.cloud.ba.quake.application.assembler;

import com.garneno.cloud.ba.quake.model.request.dic.CommonCustdrugsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions of organ drug catalogue rows.
 */
public class CommonCustdrugAssembler {

    private CommonCustdrugAssembler() {
    }

    /**
     * Rows of common_custdrugs read as maps (keys are the column names) to VOs; drugCscCode is left
     * for the caller.
     */
    public static List<CommonCustdrugsVO> toVOList(List<HashMap<String, Object>> records) {
        List<CommonCustdrugsVO> vos = new ArrayList<>();
        // A null result set gives an empty, still modifiable list rather than null.
        if (records == null) {
            return vos;
        }
        // One VO per row, in row order; a column absent from the map leaves that field null.
        for (HashMap<String, Object> record : records) {
            CommonCustdrugsVO vo = new CommonCustdrugsVO();
            vo.setOrgCode(text(record, "org_code"));
            vo.setProductName(text(record, "product_name"));
            vo.setEnterpriseCnName(text(record, "enterprise_cn_name"));
            vo.setMapperStatus(text(record, "mapper_status"));
            vo.setAuditStatus(text(record, "audit_status"));
            vo.setPlatformDrugCode(text(record, "platform_drug_code"));
            vos.add(vo);
        }
        return vos;
    }

    /**
     * Any value type becomes its toString text, e.g. an Integer 1 gives "1"; an absent key or SQL
     * NULL gives null.
     */
    private static String text(Map<String, Object> record, String column) {
        Object value = record.get(column);
        return value == null ? null : value.toString();
    }
}
