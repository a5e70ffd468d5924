package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonJntdrugsPo;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntdrugsDTO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugInfoDTO;

import java.util.List;
import java.util.Map;

/**
 * 通用药品组合表 服务类
 */
public interface ICommonJntdrugsService extends IService<CommonJntdrugsPo> {

    /**
     * Platform drugs whose standard code is in the list.
     */
    List<CommonJntdrugsDTO> getCommonJntdrugs(List<String> drugStandardCodes);

    /**
     * Platform drugs by the optional keys skuId, drugStandardCode, drugName, enterpriseCnName.
     */
    List<CommonJntdrugsPo> getCommonJntdrugByMap(Map<String, Object> pramaMap);

    /**
     * Platform drugs whose standard code is in the list under the key drugCscCodes.
     */
    List<CommonJntdrugsPo> listByDrugScsCode(Map<String, Object> paramMap);

    /**
     * Package data of an organ drug as {"Data": …}; "{}" when there is none.
     */
    String getCommonJntdrugByParam(DrugInfoDTO drugInfoDto);
}
