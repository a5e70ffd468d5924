package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 配伍浓度规则执行器: dispatch only. The check needs the concentration of the drug in its infusion,
 * and the prescription holds neither the infusion group nor the solvent of a drug. No rule table
 * exists either, so its relations give no rule and nothing is checked.
 */
@Service
public class CompatibilityConcRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        ruleCheckResults.add(RuleCheckResult.ok());
        return ruleCheckResults;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.COMPATIBILITYCONC;
    }

    /** No rule data: null, which the engine takes as no rule. */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        return null;
    }
}
