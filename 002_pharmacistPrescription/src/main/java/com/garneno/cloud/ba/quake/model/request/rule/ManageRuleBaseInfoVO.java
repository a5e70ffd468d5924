package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Management rule base info.
 */
@Data
public class ManageRuleBaseInfoVO {
    private Long id;
    private String ruleName;
    private String organCode;
    /** RuleStateType type */
    private Integer state;
    /** number of relation rows under the rule */
    private Integer count;
}
