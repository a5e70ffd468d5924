package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 药品金额限制：the drug amount (money) of a prescription within a time period compared with an operator.
 */
@Data
@TableName("manage_rule_drug_amount_limit")
public class ManageRuleDrugAmountLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String timePeriod;

    private String operator;

    private BigDecimal amount;

    private String enumType;

    /** RuleTipsType name */
    private String warningLevel;

    private String description;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
