package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugTakingAdvanceLimitVO;

/**
 * 提前取药限制 服务类
 */
public interface IManageRuleDrugTakingAdvanceLimitService extends IService<ManageRuleDrugTakingAdvanceLimit> {

    /**
     * Writes the limit row (new without an id, updated with one) and links it to the base rule of detail.
     */
    boolean modifyTakingAdvanceLimit(ManageRuleDetailVO detail, ManageRuleDrugTakingAdvanceLimitVO limitVO);
}
