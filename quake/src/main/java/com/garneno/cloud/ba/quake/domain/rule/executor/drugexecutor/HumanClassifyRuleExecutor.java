/*
 * Flags a drug when the patient belongs to a population class that the rule names. The rule's
 * class codes come from its HumanClassifyInfoRule rows, which are selected by parent_id. They are
 * only queried when the prescription carries population classes at all. Either way the check
 * returns exactly one result, and genRulesByRuleType loads the rule by the relation's rule id.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.dao.HumanClassifyInfoRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.HumanClassifyInfoRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 人群分类规则执行器
 */
@Service
public class HumanClassifyRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(HumanClassifyRuleExecutor.class);

    @Autowired
    private HumanClassifyInfoRuleMapper humanClassifyInfoRuleMapper;

    /**
     * Always one result: the rule's tip when a population class of the patient is one of the rule's, else ok.
     * Both sides hold platform codes (no dictionary maps organ population codes here).
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        // CollectionUtils.isEmpty is true for both null and empty lists, so such a prescription
        // gets the ok result without any database query.
        if (!CollectionUtils.isEmpty(px.getHumanClassifyList())) {
            // The rule's codes are collected into a plain list; duplicate codes are harmless
            // because only membership is tested.
            List<String> humanClassifyRuleCodes = humanClassifyInfoRuleMapper.selectList(new QueryWrapper<HumanClassifyInfoRule>().eq("parent_id", rule.getId()))
                    .stream().map(HumanClassifyInfoRule::getCode).collect(Collectors.toList());
            // The claim number is concatenated in front of the message, so it is printed directly
            // before the placeholder's code list.
            log.info(px.getJztClaimNo() + "HumanClassifyRuleExecutor人群规则：{}", humanClassifyRuleCodes);
            // Patient classes with a null code are skipped, and a single shared code is enough to
            // attach the rule's tip.
            if (px.getHumanClassifyList().stream().anyMatch(h -> h.getCode() != null && humanClassifyRuleCodes.contains(h.getCode()))) {
                CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, rule, this);
            }
        }
        // The result is added whether or not it was filled, so callers always receive one entry.
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.HUMANCLASSIFY;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // The rule is the row the relation's rule id names in the population service.
        return ServiceUtils.getIHumanClassifyService().getById(ruleOrganRelation.getRuleId());
    }
}
