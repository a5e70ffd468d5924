package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.task.rulerequset.RuleRequest;

import java.util.List;

/**
 * 规则执行器
 */
public interface RuleExecutor {
    /**
     * desc  规则执行的前提条件
     *
     * @param px prescription
     * @param drug drug
     * @param rule rule
     * @return result
     */
    boolean condition(Prescription px,Drug drug,Rule rule);


    /**
     * 执行规则
     * @param ruleRequest ruleRequest
     * @return List<RuleCheckResult>
     */
    List<RuleCheckResult> executor(RuleRequest ruleRequest);


    /***
     * desc    规则的类型， 是处方规则还是药品规则
     * return RuleType
     */
    RuleType getRuleType();

    /**
     * desc  规则明细项目类型
     */
    RuleItemType getItemType();

    /**
     * 检查规则的前置条件
     * @param ceItemList ceItemList
     * @param px px
     * @param drug drug
     * @param rule rule
     * @return result
     */
    boolean checkPreCondition(List<CEItem> ceItemList,Prescription px,Drug drug,Rule rule);
}
