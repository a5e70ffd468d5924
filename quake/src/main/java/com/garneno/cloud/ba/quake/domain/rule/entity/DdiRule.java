package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Interaction (pair) rule: fires when another drug of the prescription is one of its side-2 DdiRuleInfo rows.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ddi_rule")
public class DdiRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
