/*
 * Checks a prescribed drug against a duplicate-therapy rule: innerExecutor first runs the route
 * check, then asks findDuplicate whether any other drug in the prescription falls into the same
 * rule group as this drug. findDuplicate reads the rule's group items and contrary pairs by the
 * rule id and matches drugs to items through the chemical composition service. contrast and isPair
 * turn two item types into the code that a contrary entry is keyed by. genRulesByRuleType supplies
 * the rule object that innerExecutor receives.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garneno.cloud.ba.idic.api.PlatformDrugChemicalCompositionClient;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.dao.OrganRelationMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupContraryList;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupList;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IChemicalCompositionService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDupContraryListService;
import com.garneno.cloud.ba.quake.domain.rule.service.IDupListService;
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
 * Rule executor for the duplicate-therapy item, built from DuplicatetherapyRule records.
 */
@Service
public class DuplicateTherapyRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(DuplicateTherapyRuleExecutor.class);

    @Autowired
    private IDupListService dupListService;
    @Autowired
    private IDupContraryListService dupContraryListService;
    @Autowired
    private IChemicalCompositionService chemicalCompositionService;
    @Autowired
    private OrganRelationMapper organRelationMapper;

    @Autowired
    private PlatformDrugChemicalCompositionClient platformDrugChemicalCompositionClient;


    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        log.info("执行重复用药审方器");
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        // The result starts as a pass and becomes a rule hit only when a duplicate is found.
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        // When the route check fails, the list is returned as the helper left it, and no duplicate
        // search runs.
        if (!CheckRuleUtils.checkRouteConvertFail(drug, px, ruleCheckResult, ruleCheckResults, getItemType().getType())) {
            return ruleCheckResults;
        }
        // A fresh map is passed in for this search and handed to every matches call made during
        // it. Only whether some drug is found matters here; which drug it is goes unused.
        if (findDuplicate(rule, drug, DDIRuleExecutor.otherDrugs(px, drug), new HashMap<>()) != null) {
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, rule, this);
        }
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    /**
     * The first of the other drugs that matches an item of the rule's group (dup list) while the drug matches one,
     * unless the contrary list holds that pair; null when there is none.
     */
    public Drug findDuplicate(Rule rule, Drug drug, List<Drug> others, Map<String, List<String>> compositions) {
        // Both lists are loaded once per call, keyed by parent_id equal to the rule id. An empty
        // item list means no match, so the method returns null.
        List<DupList> items = dupListService.list(new QueryWrapper<DupList>().eq("parent_id", rule.getId()));
        List<DupContraryList> contraries = dupContraryListService.list(new QueryWrapper<DupContraryList>().eq("parent_id", rule.getId()));
        // The drug must match an item itself before any other drug is tested against the group.
        for (DupList own : items) {
            if (!chemicalCompositionService.matches(drug, own.getType(), own.getCode(), compositions)) {
                continue;
            }
            for (Drug other : others) {
                // The inner scan also covers own, so two drugs matching the same item count as
                // duplicates. The first hit in item, other-drug, item order is returned.
                for (DupList item : items) {
                    // The contrary test runs with both orders of the pair, because isPair compares
                    // code1 with its first item and code2 with its second.
                    if (chemicalCompositionService.matches(other, item.getType(), item.getCode(), compositions)
                            && contraries.stream().noneMatch(c -> isPair(c, own, item) || isPair(c, item, own))) {
                        log.info("重复用药{}：{} - {}", contrast(own.getType(), item.getType()), drug.getDrugName(), other.getDrugName());
                        return other;
                    }
                }
            }
        }
        return null;
    }

    private boolean isPair(DupContraryList contrary, DupList a, DupList b) {
        // For example, a of DRUG type and b of COMPOSITION type give ATOD, so the entry needs
        // contrast ATOD, code1 equal to a's code and code2 equal to b's code.
        return contrast(a.getType(), b.getType()).equals(contrary.getContrast())
                && a.getCode().equals(contrary.getCode1()) && b.getCode().equals(contrary.getCode2());
    }


    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DUPLICATE_THERAPY;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Loads the rule by the id held in the organ relation.
        return ServiceUtils.getIDuplicatetherapyService().getById(ruleOrganRelation.getRuleId());
    }

    //将两种类型的组合转换为对比编码
    private String contrast(String type1, String type2) {
        // Only three type combinations get a code. COMPOSITION followed by DRUG, or any other
        // type, gives the empty string.
        if (IChemicalCompositionService.COMPOSITION.equals(type1) && IChemicalCompositionService.COMPOSITION.equals(type2)) {
            return "ATOA";
        }
        if (IChemicalCompositionService.DRUG.equals(type1) && IChemicalCompositionService.DRUG.equals(type2)) {
            return "DTOD";
        }
        if (IChemicalCompositionService.DRUG.equals(type1) && IChemicalCompositionService.COMPOSITION.equals(type2)) {
            return "ATOD";
        }
        return "";
    }


}
