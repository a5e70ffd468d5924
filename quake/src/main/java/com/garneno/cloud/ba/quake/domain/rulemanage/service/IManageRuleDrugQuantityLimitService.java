package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugQuantityLimit;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugQuantityLimitVO;

/**
 * 药品数量限制 服务类
 */
public interface IManageRuleDrugQuantityLimitService extends IService<ManageRuleDrugQuantityLimit> {

    /**
     * Writes the limit row (new without an id, updated with one) and links it to the base rule of detail; its doctor and drug lists replace the stored ones.
     */
    boolean modifyQuantityLimit(ManageRuleDetailVO detail, ManageRuleDrugQuantityLimitVO limitVO);
}
