package com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AbstractRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.proxy.ManageRuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleRelation;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 药品金额限制（管理规则）执行器
 */
@Service
public class AmountLimitExecutor extends AbstractRuleExecutor implements ManageRuleGenProxy {

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        throw new UnsupportedOperationException("The missing rule executors and the duplicate-therapy check");
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.MANAGER_CHECK;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DRUGAMOUNTLIMIT;
    }

    @Override
    public Rule genManageRulesByRuleType(ManageRuleRelation manageRuleRelation, RuleEngine re) {
        throw new UnsupportedOperationException("The missing rule executors and the duplicate-therapy check");
    }
}
