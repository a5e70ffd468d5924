package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Diagnosis (indication) rule: its diagnoses are the DiagnosisRuleInfo rows (parent_id = id).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("diagnosis_rule")
public class DiagnosisRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;
}
