package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 药品数量限制：the drug quantity within a time period compared with an operator.
 */
@Data
@TableName("manage_rule_drug_quantity_limit")
public class ManageRuleDrugQuantityLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String timePeriod;

    private String operator;

    private BigDecimal quantity;

    private String unit;

    private String enumType;

    private String unitCode;

    private String unitType;

    /** RuleTipsType name */
    private String warningLevel;

    private String description;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
