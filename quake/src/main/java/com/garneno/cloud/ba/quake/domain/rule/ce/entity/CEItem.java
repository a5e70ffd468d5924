package com.garneno.cloud.ba.quake.domain.rule.ce.entity;

import lombok.Data;

/**
 * One pre-condition item, e.g. {"ceType":"ROUTE","contain":"INCLUDE","listValue":[{"code":"01","name":"口服"}]}.
 */
@Data
public class CEItem {
    /** kind of condition; picks the PreConditionStrategy (see ConditionExpressionServiceImpl) */
    private String ceType;
    /** ContainType type: include or exclude the listed values */
    private String contain;
    /** the listed values as JSON array text (a JSON array in the expression is kept as its text) */
    private String listValue;
}
