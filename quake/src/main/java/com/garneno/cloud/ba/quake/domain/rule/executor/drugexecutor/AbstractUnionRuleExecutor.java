package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulerelation.dao.RuleOrganRelationMapper;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Shared check of the two-drug executors: their rules are the live rows of rule_organ_relation of their item type
 * (rule_id is the rule, no drug); the drug's relation is a placeholder with no rule id.
 */
abstract class AbstractUnionRuleExecutor extends AbstractRuleExecutor {

    @Autowired
    private RuleOrganRelationMapper ruleOrganRelationMapper;

    /** The rule of this id if the drug and one of the others make it, else null. */
    protected abstract Rule matchedRule(Long ruleId, Drug drug, List<Drug> others, Map<String, List<String>> compositions);

    /**
     * A drug with no linked compositions gets the fail result; otherwise one result per two-drug rule the drug
     * and another drug of the prescription make, or one ok result.
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        if (!CheckRuleUtils.hasCompositions(drug)) {
            return CheckRuleUtils.setResultOfDDIOrDupRule(ruleCheckResults, new RuleCheckResult(), drug, getItemType());
        }
        List<Drug> others = DDIRuleExecutor.otherDrugs(px, drug);
        Map<String, List<String>> compositions = new HashMap<>();
        for (RuleOrganRelation relation : ruleOrganRelationMapper.selectUnionRuleOrganRelations()) {
            Rule unionRule = getItemType().getType().equals(relation.getRuleType()) && relation.getRuleId() != null ? matchedRule(relation.getRuleId(), drug, others, compositions) : null;
            if (unionRule != null) {
                RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
                CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, unionRule, this);
                ruleCheckResults.add(ruleCheckResult);
            }
        }
        if (ruleCheckResults.isEmpty()) {
            ruleCheckResults.add(RuleCheckResult.ok());
        }
        return ruleCheckResults;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.UNION_CHECK;
    }
}
