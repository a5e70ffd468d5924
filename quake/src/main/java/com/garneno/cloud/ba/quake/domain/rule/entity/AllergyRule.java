package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Allergy rule: fires when a prescription allergy matches one of its AllergyInfoRule rows.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("allergy_rule")
public class AllergyRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
