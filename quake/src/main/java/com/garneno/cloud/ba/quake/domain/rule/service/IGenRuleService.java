package com.garneno.cloud.ba.quake.domain.rule.service;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.List;

/**
 * Generates the rules that apply to a drug of the engine's prescription.
 */
public interface IGenRuleService {

    /**
     * 根据医院/科室/药品信息生成规则集合
     */
    List<Rule> getRulesByOrganDrug(Drug drug, RuleEngine re);

    /**
     * Builds the rule of a management relation; rule must be null.
     */
    Rule genManageRules(ManageRuleRelation manageRuleRelation, RuleEngine re, Rule rule);

    /**
     * Builds the rule of a drug-rule relation; rule must be null.
     */
    Rule genDrugRules(RuleOrganRelation ruleOrganRelation, RuleEngine re, Rule rule);
}
