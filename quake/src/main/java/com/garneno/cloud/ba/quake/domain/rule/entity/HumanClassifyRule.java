package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Population-class rule: fires when a class of the patient is one of its HumanClassifyInfoRule rows.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("human_classify_rule")
public class HumanClassifyRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
