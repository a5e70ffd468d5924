package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 药品品种限制：the number of drug kinds of a prescription.
 */
@Data
@TableName("manage_rule_drug_kind_limit")
public class ManageRuleDrugKindLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String flag;

    private String whetherType;

    private String unitCode;

    private String unitType;

    private String enumType;

    /** RuleTipsType name */
    private String warningLevel;

    private String description;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
