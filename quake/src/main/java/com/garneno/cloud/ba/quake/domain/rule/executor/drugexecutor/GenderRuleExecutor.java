/*
 * Checks one drug on a prescription against a gender rule, and loads that rule for checking.
 * innerExecutor compares the rule's gender with the prescription's gender and returns a
 * one-element result list. genRulesByRuleType fetches the GenderRule by the relation's rule id.
 * getRuleType and getItemType tag this executor as a drug rule of the gender item type.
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
import com.garneno.cloud.ba.quake.domain.rule.entity.GenderRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class GenderRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(GenderRuleExecutor.class);

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult result = new RuleCheckResult();
        // The cast assumes the rule passed in is a GenderRule; any other Rule subtype throws
        // ClassCastException.
        GenderRule genderRule = (GenderRule) rule;
        // A match means the prescription's gender is the one the rule flags, so a filled-in result
        // is returned. A null rule gender would throw here, while a null prescription gender just
        // fails the match.
        if (genderRule.getGender().equals(px.getGender())){
            CheckRuleUtils.setRuleCheckResultInfo(result,drug, genderRule, this);
            ruleCheckResults.add(result);
            return ruleCheckResults;
        }
        // With no match the list still holds exactly one entry, the ok result.
        ruleCheckResults.add(RuleCheckResult.ok());
        return ruleCheckResults;
    }

    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // Delegates unchanged to the parent's check.
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.GENDER;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Uses the relation's rule id as the key for the gender rule lookup.
        return ServiceUtils.getIGenderService().getById(ruleOrganRelation.getRuleId());
    }
}
