package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.DuplicatetherapyRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IDuplicatetherapyService;
import com.garneno.cloud.ba.quake.domain.rulerelation.dao.RuleOrganRelationMapper;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 二联重复用药规则执行器: the two-drug duplicate-therapy rules are the live UNION_DUPLICATE_THERAPY rows of
 * rule_organ_relation (rule_id is a duplicatetherapy_rule, no drug); the drug's relation is a placeholder with no rule id.
 */
@Service
public class UnionDuplicateRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    @Autowired
    private RuleOrganRelationMapper ruleOrganRelationMapper;

    @Autowired
    private IDuplicatetherapyService duplicatetherapyService;

    @Autowired
    private DuplicateTherapyRuleExecutor duplicateTherapyRuleExecutor;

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
            DuplicatetherapyRule dupRule = getItemType().getType().equals(relation.getRuleType()) && relation.getRuleId() != null ? duplicatetherapyService.getById(relation.getRuleId()) : null;
            if (dupRule != null && duplicateTherapyRuleExecutor.findDuplicate(dupRule, drug, others, compositions) != null) {
                RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
                CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, dupRule, this);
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

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.UNION_DUPLICATE_THERAPY;
    }

    /** The placeholder rule; its two-drug rules are read at check time. */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        return new DuplicatetherapyRule();
    }
}
