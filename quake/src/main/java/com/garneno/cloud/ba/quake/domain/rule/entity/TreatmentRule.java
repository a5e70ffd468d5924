package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Treatment-duration rule: compares the days of treatment with the drug's medical days.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("treatment_rule")
public class TreatmentRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** one of > >= = < <= */
    private String operator;

    private Integer daysOfTreatment;
}
