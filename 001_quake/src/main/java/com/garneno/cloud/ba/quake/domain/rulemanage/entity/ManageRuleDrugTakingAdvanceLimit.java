package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 提前取药限制：how early a prescription may be refilled, per prescription type.
 */
@Data
@TableName("manage_rule_drug_taking_advance_limit")
public class ManageRuleDrugTakingAdvanceLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String prescriptionName;

    private String prescriptionCode;

    private String timePeriod;

    private String operator;

    private BigDecimal quantity;

    private String bizType;

    /** RuleTipsType name */
    private String warningLevel;

    private String description;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
