/*
 * Flags a drug when it and another injection of the same prescription form one of the rule's
 * pairs. The search itself is DDIRuleExecutor.findCounterpart on the ddi rule, run on the other
 * drugs after they are narrowed to injections. genRulesByRuleType loads the rule through the same
 * ddi service as the interaction executor.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 配伍禁忌规则执行器: its rules are pair rules in ddi_rule (the drugs that must not be given with this one). The
 * prescription holds no infusion group, so the check is the smallest the data supports: this drug and a
 * counterpart are both injections of the prescription.
 */
@Service
public class IncompatibilityRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    @Autowired
    private DDIRuleExecutor ddiRuleExecutor;

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        // Non-injections are filtered out before the search, so a counterpart that is not an
        // injection never triggers this rule even when it would trigger the interaction rule.
        List<Drug> injections = DDIRuleExecutor.otherDrugs(px, drug).stream().filter(Drug::isInjection).collect(Collectors.toList());
        // The drug's own injection test comes first, so for a non-injection the rule's items are
        // never queried; the empty map is a composition store for this one search.
        if (drug.isInjection() && ddiRuleExecutor.findCounterpart(rule, drug, injections, new HashMap<>()) != null) {
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, rule, this);
        }
        // Exactly one result per check, ok unless the pair was found.
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.INCOMPATIBILITY;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Rules come from the ddi service, the same source the interaction executor loads its
        // rules from.
        return ServiceUtils.getIDdiService().getById(ruleOrganRelation.getRuleId());
    }
}
