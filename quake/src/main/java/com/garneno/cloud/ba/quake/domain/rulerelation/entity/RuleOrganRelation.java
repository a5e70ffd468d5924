package com.garneno.cloud.ba.quake.domain.rulerelation.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 规则机构关联表：links a rule row (ruleId of the table its ruleType names) to a drug standard code
 * and its source: platform, organ or department.
 */
@Data
@TableName("rule_organ_relation")
public class RuleOrganRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the rule row in the table of ruleType */
    private Long ruleId;

    /** RuleItemType code */
    private String ruleType;

    /** RuleFromType code: platform, organ or department */
    private String ruleFromType;

    /** organ (hospital) code; empty for platform rules */
    private String organCode;

    /** department code; only for department rules */
    private String departmentCode;

    /** department name; only for department rules */
    private String departmentName;

    /** drug standard code (first 14 characters) */
    private String drugCscCode;

    /** organ drug code; only for department rules */
    private String drugCoding;

    /** BooleanEnum letter: deleted or not */
    private String isDelete;

    private Date createTime;

    private Date updateTime;

    /** priority of the source, set by RuleFilterUtils (not stored) */
    @TableField(exist = false)
    private Integer order;
}
