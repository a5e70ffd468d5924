package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 药品金额限制：the money of the named drugs (or drug kind enumType, a DrugAttrEnum type) by the named doctors over
 * the last timePeriod days, compared with amount by operator (a Rule of the management check).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("manage_rule_drug_amount_limit")
public class ManageRuleDrugAmountLimit extends Rule {

    private static final long serialVersionUID = 1L;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String timePeriod;

    private String operator;

    private BigDecimal amount;

    private String enumType;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
