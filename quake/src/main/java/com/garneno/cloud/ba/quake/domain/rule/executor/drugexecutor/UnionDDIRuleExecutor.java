/*
 * Gives the two-drug loop of AbstractUnionRuleExecutor its rule test for interaction rules. Each
 * rule id from the relations is loaded as a ddi rule. The rule counts as made when
 * DDIRuleExecutor.findCounterpart finds a counterpart for the drug among the other drugs. The rule
 * row itself is not read when the engine builds rules, only at check time.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IDdiService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 二联相互作用规则执行器: the live UNION_DDI rows of rule_organ_relation name ddi_rule rows.
 */
@Service
public class UnionDDIRuleExecutor extends AbstractUnionRuleExecutor implements RuleGenProxy {

    @Autowired
    private IDdiService ddiService;

    @Autowired
    private DDIRuleExecutor ddiRuleExecutor;

    @Override
    protected Rule matchedRule(Long ruleId, Drug drug, List<Drug> others, Map<String, List<String>> compositions) {
        // An id with no row gives null here, and the rule is skipped without a search.
        DdiRule ddiRule = ddiService.getById(ruleId);
        // The composition map comes from the abstract loop, so it is shared across every rule id
        // checked for this drug.
        return ddiRule != null && ddiRuleExecutor.findCounterpart(ddiRule, drug, others, compositions) != null ? ddiRule : null;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.UNION_DDI;
    }

    /** The placeholder rule; its two-drug rules are read at check time. */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // A bare DdiRule with no id serves only to route the drug to this executor.
        return new DdiRule();
    }
}
