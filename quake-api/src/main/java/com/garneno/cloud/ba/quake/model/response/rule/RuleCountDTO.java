package com.garneno.cloud.ba.quake.model.response.rule;

import lombok.Data;

/**
 * Rule count of a drug standard code.
 */
@Data
public class RuleCountDTO {
    private String drugCscCode;
    private Long ruleCount;
}
