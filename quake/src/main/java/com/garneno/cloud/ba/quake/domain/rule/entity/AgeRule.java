package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Age rule: fires when the patient's age lies between minAge and maxAge (in ageUnit).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("age_rule")
public class AgeRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** 日/D, 月/M or 岁/Y */
    private String ageUnit;

    private Integer minAge;

    private Integer maxAge;
}
