/*
 * Runs one drug rule against a prescription: executor first tests the rule's precondition, and
 * only when it holds hands the prescription, drug and rule to the subclass's innerExecutor.
 * Otherwise it returns a list holding a single OK result. condition parses the rule's JSON
 * condition string into a ConditionExpression and passes its items to checkPreCondition.
 * checkPreCondition asks the condition-expression service about each item and requires every item
 * to be true.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.alibaba.fastjson.JSONObject;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.ConditionExpression;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.task.rulerequset.RuleRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 抽象的规则执行器
 */
public abstract class AbstractRuleExecutor implements RuleExecutor {

    private static final Logger log = LogManager.getLogger(AbstractRuleExecutor.class);

    @Override
    public List<RuleCheckResult> executor(RuleRequest ruleRequest) {
        //规则检查器
        log.info("该执行器执行的规则类型是:" + ruleRequest.getRule().getRuleType());
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        // Whatever innerExecutor returns is passed back unchanged, so a subclass may return an
        // empty list; the OK result below is added only when the precondition is false.
        if (this.condition(ruleRequest.getPx(), ruleRequest.getDrug(), ruleRequest.getRule())) {
            return innerExecutor(ruleRequest.getPx(), ruleRequest.getDrug(), ruleRequest.getRule());
        }
        ruleCheckResults.add(RuleCheckResult.ok());
        return ruleCheckResults;
    }


    /**
     * 基础的条件判断
     *
     * @return true,满足条件，false不满足条件
     */
    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // A rule with no condition string, or one whose expression has no items, always applies.
        if (StringUtils.isEmpty(rule.getConditionExpressionString())) {
            return true;
        }
        // The condition string is parsed again on every call; nothing is cached on the rule.
        ConditionExpression conditionExpression = JSONObject.parseObject(rule.getConditionExpressionString(), ConditionExpression.class);
        if (CollectionUtils.isEmpty(conditionExpression.getCeList())) {
            return true;
        }
        if (!CollectionUtils.isEmpty(conditionExpression.getCeList())) {
            return checkPreCondition(conditionExpression.getCeList(), px, drug, rule);
        }
        return true;
    }

    /**
     * 基础的条件表达式
     *
     * @return true(表达式结果为true) false（表达式结果为false）
     */
    @Override
    public boolean checkPreCondition(List<CEItem> ceItems, Prescription px, Drug drug, Rule rule) {
        // Every item is evaluated, even after one has already returned false, because all results
        // are collected before they are tested.
        List<Boolean> results = new ArrayList<>();
        ceItems.stream().forEach(ceItem -> {
            //调用条件表达式处理器来判断
            Boolean flag = ServiceUtils.getConditionExpressionService().check(ceItem, px, drug, rule);
            results.add(flag);
        });

        // The items are combined with AND: for example, results true, false, true make the whole
        // precondition false.
        if (results.stream().anyMatch(flag -> !flag)) {
            return false;
        }

        return true;
    }

    /**
     * 检查滴规则
     */
    protected abstract List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule);


}
