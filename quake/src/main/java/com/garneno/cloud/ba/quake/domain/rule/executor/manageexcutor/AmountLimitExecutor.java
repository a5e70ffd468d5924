/*
 * Flags a drug when the money spent under a management amount limit crosses the limit's amount.
 * The check first asks metConditions whether the prescription's doctor and this drug are among
 * those the limit names. Only then does it ask the prescription service for the amount total over
 * the limit's period. That total is compared to the amount with the limit's operator.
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
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;
import com.garneno.cloud.ba.quake.model.request.rule.CalDrugDataVO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 药品金额限制（管理规则）执行器
 */
@Service
public class AmountLimitExecutor extends AbstractManageLimitExecutor implements ManageRuleGenProxy {

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        // The cast holds for rules built by genManageRulesByRuleType below; any other rule type
        // would throw ClassCastException here.
        ManageRuleDrugAmountLimit limit = (ManageRuleDrugAmountLimit) rule;
        // A null result means the doctor or drug conditions are not met; the && below then skips
        // the total query and the drug gets one ok result. A timePeriod of "7" counts the
        // prescription day and the six days before it.
        CalDrugDataVO vo = metConditions(px, drug, rule, limit.getEnumType());
        // crossed when the money of the named doctor and drug over the period stands to the amount as the operator says
        return result(vo != null && ManageLimitUtils.compare(total(vo, px, limit.getTimePeriod(), "amount"),
                limit.getOperator(), limit.getAmount().doubleValue()), drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        // Management kind, which sets these limits apart from the drug executors' DRUG_RULE.
        return RuleType.MANAGER_CHECK;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DRUGAMOUNTLIMIT;
    }

    @Override
    public Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re) {
        // The limit is the amount-limit row the management relation's rule id names.
        return ServiceUtils.getIManageRuleDrugAmountLimitService().getById(manageRuleRelation.getRuleId());
    }
}
