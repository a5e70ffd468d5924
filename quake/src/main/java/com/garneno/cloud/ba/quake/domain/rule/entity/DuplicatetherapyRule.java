package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Duplicate-therapy rule.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("duplicatetherapy_rule")
public class DuplicatetherapyRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
