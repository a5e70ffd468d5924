/*
 * Checks a prescribed drug against a drug-kind management limit. innerExecutor casts the rule to
 * its kind-limit type and lets the inherited metConditions decide, passing the limit's enum type.
 * getRuleType and getItemType tag the executor, and genManageRulesByRuleType loads the limit row
 * that a management relation points at.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.ManageLimitUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.ManageRuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 药品品种限制（管理规则）执行器
 */
@Service
public class KindLimitRuleExecutor extends AbstractManageLimitExecutor implements ManageRuleGenProxy {

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        // Only kind-limit rules may reach here; any other Rule subtype fails this cast with
        // ClassCastException.
        ManageRuleDrugKindLimit limit = (ManageRuleDrugKindLimit) rule;
        // crossed when a named doctor prescribes a named drug or a drug of the named kind
        return result(metConditions(px, drug, rule, limit.getEnumType()) != null, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        // Marks this executor as a management check, not a drug-rule check.
        return RuleType.MANAGER_CHECK;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DRUGKINDLIMIT;
    }

    @Override
    public Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re) {
        // Reads the limit by the relation's rule id; a missing row yields null, which the
        // interface allows.
        return ServiceUtils.getIManageRuleDrugKindLimitService().getById(manageRuleRelation.getRuleId());
    }
}
