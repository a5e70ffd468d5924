package com.garneno.cloud.ba.quake.domain.rule.proxy;

import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

/**
 * Builds the rule of a management-rule relation; each management executor declares it directly.
 */
public interface ManageRuleGenProxy {
    /**
     * @return the limit rule the relation points at, or null for none
     */
    Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re);
}
