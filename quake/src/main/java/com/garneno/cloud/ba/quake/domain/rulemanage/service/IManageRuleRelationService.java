package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

/**
 * 管控规则关联表 服务类
 */
public interface IManageRuleRelationService extends IService<ManageRuleRelation> {

    /**
     * Links a limit rule row of a type to a base rule.
     */
    boolean addRelation(Long baseInfoId, Long ruleId, String ruleType);
}
