/*
 * Checks a drug against a drug-drug interaction pair rule. innerExecutor first lets CheckRuleUtils
 * report a route transcoding failure. It then asks findCounterpart whether another drug of the
 * prescription completes the pair. findCounterpart reads the rule's DdiRuleInfo rows by parent_id
 * and splits them into the drug's own side and the counterpart side. Each item is tested through
 * the chemical composition service. findCounterpart and otherDrugs are static or public so the
 * incompatibility and two-drug executors can run the same pair search on their own drug lists.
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
import com.garneno.cloud.ba.quake.domain.rule.dao.DdiRuleInfoMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IChemicalCompositionService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 相互作用规则执行器
 */
@Service
public class DDIRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(DDIRuleExecutor.class);

    @Autowired
    private DdiRuleInfoMapper ddiRuleInfoMapper;

    @Autowired
    private IChemicalCompositionService chemicalCompositionService;

    /**
     * One result: the rule's tip when another drug of the prescription is one of the rule's counterparts, else ok.
     * A route transcoding failure of the drug is reported instead.
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        // When the util returns false, the list handed to it is returned as it stands, so whatever
        // the util put there is the only outcome and the ok result is never appended.
        if (!CheckRuleUtils.checkRouteConvertFail(drug, px, ruleCheckResult, ruleCheckResults, getItemType().getType())) {
            return ruleCheckResults;
        }
        // A fresh composition map per check is passed down to every matches call of this search;
        // the two-drug executors instead share one map across all their rules for a drug.
        if (findCounterpart(rule, drug, otherDrugs(px, drug), new HashMap<>()) != null) {
            // The ok result is filled in place, so the same object added below carries the rule's
            // tip.
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, rule, this);
        }
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    /**
     * The first of the other drugs that is a side-2 item of the pair rule, when the drug is a side-1 item or the
     * rule has none; null when there is none.
     */
    public Drug findCounterpart(Rule rule, Drug drug, List<Drug> others, Map<String, List<String>> compositions) {
        // The rule's items are queried anew on every call, once per drug under review.
        List<DdiRuleInfo> items = ddiRuleInfoMapper.selectList(new QueryWrapper<DdiRuleInfo>().eq("parent_id", rule.getId()));
        List<DdiRuleInfo> own = new ArrayList<>();
        List<DdiRuleInfo> counterparts = new ArrayList<>();
        // Only side "1" is the drug's own; any other side value, null included, counts as a
        // counterpart. For example, items with sides 1, 2 and null give one own item and two
        // counterparts.
        items.forEach(i -> ("1".equals(i.getSide()) ? own : counterparts).add(i));
        // With no side-1 items the rule fits any drug; otherwise at least one own item must match
        // or the search stops before looking at other drugs.
        if (!own.isEmpty() && own.stream().noneMatch(i -> chemicalCompositionService.matches(drug, i.getType(), i.getCode(), compositions))) {
            return null;
        }
        // The order of the other drugs decides which counterpart is returned, since the first
        // match ends the loop; with no counterpart items anyMatch is always false and the result
        // is null.
        for (Drug other : others) {
            if (counterparts.stream().anyMatch(i -> chemicalCompositionService.matches(other, i.getType(), i.getCode(), compositions))) {
                log.info("相互作用：{} - {}", drug.getDrugName(), other.getDrugName());
                return other;
            }
        }
        return null;
    }

    /** The prescription's drugs without (one line of) the drug under review. */
    static List<Drug> otherDrugs(Prescription px, Drug drug) {
        // The prescription's list is copied so removing the drug does not change it. List.remove
        // drops only the first element equal to the drug, so a second identical line stays in the
        // list.
        List<Drug> others = new ArrayList<>(px.getDrugs());
        others.remove(drug);
        return others;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DDI;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // The rule is the ddi row the relation's rule id names, loaded through the shared service.
        return ServiceUtils.getIDdiService().getById(ruleOrganRelation.getRuleId());
    }
}
