package com.garneno.cloud.ba.quake.domain.rule.proxy;

import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

/**
 * Builds the rule of a drug-rule relation; each drug executor declares it directly.
 */
public interface RuleGenProxy {
    /**
     * @return the rule the relation points at, or null for none
     */
    Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine);
}
