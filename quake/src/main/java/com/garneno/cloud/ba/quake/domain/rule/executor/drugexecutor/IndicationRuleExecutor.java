package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;

import org.springframework.stereotype.Service;

/**
 * 适应症规则执行器: the indication check is DiagnosisRuleExecutor's, on diagnosis_rule rows; only the item differs.
 */
@Service
public class IndicationRuleExecutor extends DiagnosisRuleExecutor implements RuleGenProxy {

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.INDICATION;
    }
}
