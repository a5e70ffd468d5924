package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 药品用药时长限制：the drug's days in a prescription of type prescriptionCode (any when empty) compared with
 * quantity by operator (a Rule of the management check).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("manage_rule_drug_duration_limit")
public class ManageRuleDrugDurationLimit extends Rule {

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
