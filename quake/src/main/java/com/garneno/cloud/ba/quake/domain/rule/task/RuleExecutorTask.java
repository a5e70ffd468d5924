/*
 * Checks one rule against one drug of a prescription as a Callable, so it can be handed to an
 * executor service. It picks the rule executor registered for the rule's type in the request's
 * map, passes it the prescription, drug and rule, and returns its results.
 */
package com.garneno.cloud.ba.quake.domain.rule.task;

import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.task.rulerequset.RuleRequest;
import com.garneno.cloud.ba.quake.domain.rule.task.rulerequset.TaskRequset;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class RuleExecutorTask implements Callable<List<RuleCheckResult>> {
    private static final Logger log = LoggerFactory.getLogger(RuleExecutorTask.class);
    private TaskRequset taskRequset;

    public RuleExecutorTask(TaskRequset taskRequset) {
        this.taskRequset = taskRequset;
    }

    @Override
    public List<RuleCheckResult> call() throws Exception {
        log.info("线程执行：{}", Thread.currentThread().getId());
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleExecutor executor = taskRequset.getExecutorMap().get(taskRequset.getRule().getRuleType());
        // A rule type with no registered executor yields a single ok result, not an empty list, so
        // callers always get at least one entry for this rule.
        if (ObjectUtils.isEmpty(executor)) {
            ruleCheckResults.add(RuleCheckResult.ok());
            return ruleCheckResults;
        }
        RuleRequest ruleRequest = new RuleRequest(taskRequset.getPx(), taskRequset.getDrug(), taskRequset.getRule());
        // The executor's results are copied into the fresh list.
        List<RuleCheckResult> checkResult = executor.executor(ruleRequest);
        ruleCheckResults.addAll(checkResult);
        return ruleCheckResults;
    }
}
