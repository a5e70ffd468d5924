package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Contraindication rule: its diagnoses are the ContraindicationRuleInfo rows (parent_id = id).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("contraindication_rule")
public class ContraindicationRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
