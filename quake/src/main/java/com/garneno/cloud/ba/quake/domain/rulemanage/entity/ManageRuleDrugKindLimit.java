package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 药品品种限制：the named doctors may not prescribe the named drugs or the drug kind enumType (a DrugAttrEnum type)
 * (a Rule of the management check).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("manage_rule_drug_kind_limit")
public class ManageRuleDrugKindLimit extends Rule {

    private static final long serialVersionUID = 1L;

    private String code;

    private String ruleGroupId;

    private String organCode;

    private String flag;

    private String whetherType;

    private String unitCode;

    private String unitType;

    private String enumType;

    private String ruleState;

    private Date createTime;

    private Date updateTime;

    private String isDelete;
}
