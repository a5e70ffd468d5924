package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 管控规则基础信息表：a management rule set of an organ; its limit rules hang on it through ManageRuleRelation.
 */
@Data
@TableName("manage_rule_base_info")
public class ManageRuleBaseInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String organCode;

    private String ruleName;

    /** RuleStateType code: switched on or off */
    private Integer state;

    private String description;

    private Date createTime;

    private Date updateTime;
}
