package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Gender rule: fires when the patient's gender equals the rule's gender.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("gender_rule")
public class GenderRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** compared with Prescription.gender */
    private String gender;
}
