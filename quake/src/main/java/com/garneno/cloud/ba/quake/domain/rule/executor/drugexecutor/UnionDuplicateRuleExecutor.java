/*
 * Gives the two-drug loop of AbstractUnionRuleExecutor its rule test for duplicate-therapy rules.
 * Each rule id from the relations is loaded from the duplicate-therapy service. The rule is kept
 * when DuplicateTherapyRuleExecutor.findDuplicate returns a drug for it. As with the interaction
 * variant, the engine only gets an empty placeholder and the real rules are read per check.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.DuplicatetherapyRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IDuplicatetherapyService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 二联重复用药规则执行器: the live UNION_DUPLICATE_THERAPY rows of rule_organ_relation name duplicatetherapy_rule rows.
 */
@Service
public class UnionDuplicateRuleExecutor extends AbstractUnionRuleExecutor implements RuleGenProxy {

    @Autowired
    private IDuplicatetherapyService duplicatetherapyService;

    @Autowired
    private DuplicateTherapyRuleExecutor duplicateTherapyRuleExecutor;

    @Override
    protected Rule matchedRule(Long ruleId, Drug drug, List<Drug> others, Map<String, List<String>> compositions) {
        // An id with no duplicate-therapy row gives null, and findDuplicate is then not called.
        DuplicatetherapyRule dupRule = duplicatetherapyService.getById(ruleId);
        // A non-null drug from findDuplicate is the only test of a match; the same composition map
        // is passed on for every rule id of this drug.
        return dupRule != null && duplicateTherapyRuleExecutor.findDuplicate(dupRule, drug, others, compositions) != null ? dupRule : null;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.UNION_DUPLICATE_THERAPY;
    }

    /** The placeholder rule; its two-drug rules are read at check time. */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // An empty DuplicatetherapyRule without an id, used only to route the drug to this
        // executor.
        return new DuplicatetherapyRule();
    }
}
