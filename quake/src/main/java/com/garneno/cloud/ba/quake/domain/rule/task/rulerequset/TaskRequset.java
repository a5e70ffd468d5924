package com.garneno.cloud.ba.quake.domain.rule.task.rulerequset;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RuleExecutor;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What a RuleExecutorTask needs: the executors by rule-type string, and the (px, drug, rule) triple.
 */
@Getter
@AllArgsConstructor
public class TaskRequset {
    /** executor beans keyed by the rule-type string rules carry (Rule.getRuleType()) */
    private final Map<String, RuleExecutor> executorMap;
    private final Prescription px;
    private final Drug drug;
    private final Rule rule;
}
