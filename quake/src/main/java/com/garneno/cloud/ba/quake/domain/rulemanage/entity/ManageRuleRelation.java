package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 管控规则关联表：links a base rule to one limit rule row of the table its ruleType names.
 */
@Data
@TableName("manage_rule_relation")
public class ManageRuleRelation implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the ManageRuleBaseInfo */
    private Long baseInfoId;

    /** id of the limit rule row */
    private Long ruleId;

    /** ManageRuleType code */
    private String ruleType;

    /** "no" for live rows */
    private String isDelete;

    private Date createTime;
}
