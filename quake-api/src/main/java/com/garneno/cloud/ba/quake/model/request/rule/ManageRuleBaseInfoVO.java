package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import lombok.Data;

/**
 * Management rule base info.
 */
@Data
public class ManageRuleBaseInfoVO {
    private Long id;
    private String organCode;
    private String ruleName;
    /** RuleStateType type */
    private Integer state;
    private String description;
    private Date createTime;
    private Date updateTime;
    /** number of relation rows under the rule */
    private Integer count;
}
