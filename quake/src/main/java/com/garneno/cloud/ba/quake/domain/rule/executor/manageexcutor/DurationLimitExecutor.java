/*
 * Flags a drug line whose days of medication cross a management duration limit. Unlike the amount
 * limit, it looks at no doctor, no drug list and no history. It compares only this line's
 * medicalDays with the limit's quantity, using the limit's operator. The limit must also be for
 * the prescription's type, or have no prescription code.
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
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 用药天数限制（管理规则）执行器
 */
@Service
public class DurationLimitExecutor extends AbstractManageLimitExecutor implements ManageRuleGenProxy {

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        // The cast relies on genManageRulesByRuleType supplying the rule. A line with empty
        // medicalDays is never crossed. The days string goes through BigDecimal, so "7.5" compares
        // as 7.5; against quantity 7 with operator ">", the line is crossed and gets the limit's
        // result.
        ManageRuleDrugDurationLimit limit = (ManageRuleDrugDurationLimit) rule;
        // crossed when the drug's days in a prescription of the type stand to the limit's days as the operator says
        return result(forType(px, limit.getPrescriptionCode()) && !StringUtils.isEmpty(drug.getMedicalDays())
                && ManageLimitUtils.compare(new BigDecimal(drug.getMedicalDays()).doubleValue(), limit.getOperator(),
                limit.getQuantity().doubleValue()), drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        // Management kind, the same as the amount limit's.
        return RuleType.MANAGER_CHECK;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DRUGDURATIONLIMIT;
    }

    @Override
    public Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re) {
        // The limit is the duration-limit row the management relation's rule id names.
        return ServiceUtils.getIManageRuleDrugDurationLimitService().getById(manageRuleRelation.getRuleId());
    }
}
