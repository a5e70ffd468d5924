package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;

import java.util.List;

/**
 * 管控规则药品 服务类
 */
public interface IManageDrugInfoService extends IService<ManageDrugInfo> {

    /**
     * Replaces the drugs of one limit rule (parentId, bizType) with the given list.
     */
    boolean replaceDrugs(Long parentId, String bizType, String organCode, List<ManageDrugInfoVO> drugs);
}
