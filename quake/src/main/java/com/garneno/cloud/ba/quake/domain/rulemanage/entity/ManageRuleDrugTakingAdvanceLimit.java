package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 提前取药限制：the days the patient's earlier supply of the drug still lasts, in a prescription of type
 * prescriptionCode (any when empty), compared with quantity by operator (a Rule of the management check).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("manage_rule_drug_taking_advance_limit")
public class ManageRuleDrugTakingAdvanceLimit extends Rule {

    private static final long serialVersionUID = 1L;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String prescriptionName;

    private String prescriptionCode;

    private String timePeriod;

    private String operator;

    private BigDecimal quantity;

    private String bizType;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
