package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugDurationLimitVO;

/**
 * 药品用药时长限制 服务类
 */
public interface IManageRuleDrugDurationLimitService extends IService<ManageRuleDrugDurationLimit> {

    /**
     * Writes the limit row (new without an id, updated with one) and links it to the base rule of detail.
     */
    boolean modifyDurationLimit(ManageRuleDetailVO detail, ManageRuleDrugDurationLimitVO limitVO);
}
