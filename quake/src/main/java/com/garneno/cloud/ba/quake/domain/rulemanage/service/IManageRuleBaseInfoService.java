package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleBaseInfo;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleBaseInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.imedcloud.common.protocol.Result;

/**
 * 管控规则基础信息表 服务类
 */
public interface IManageRuleBaseInfoService extends IService<ManageRuleBaseInfo> {

    /**
     * One page of base rules, newest first, each with its relation count.
     */
    Result<Page<ManageRuleBaseInfoVO>> getManageRuleList(String organCode, String ruleName, Integer state, Integer current, Integer size);

    /**
     * A new base rule; the same name twice in one organ gives REPEAT_DATA.
     */
    Result addManageRuleBaseInfo(ManageRuleBaseInfoVO manageRuleBaseInfoVO);

    /**
     * Writes the base rule by id unless a rule with the same name, organ and state exists.
     */
    Result updateManageRule(ManageRuleBaseInfoVO manageRuleBaseInfoVO);

    /**
     * The base rule with its five limit lists and their doctor and drug lists.
     */
    Result getManageRule(int id);

    /**
     * Replaces the rule set of a base rule and clears the rule caches.
     */
    Result saveManageRule(ManageRuleDetailVO manageRuleDetailVO);

    /**
     * Writes the base rule by id with no duplicate check.
     */
    Result updateManageRuleBaseInfo(ManageRuleBaseInfoVO manageRuleBaseInfoVO);
}
