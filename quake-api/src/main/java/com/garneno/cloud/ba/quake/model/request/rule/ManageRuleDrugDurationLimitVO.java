/*
 * Holds one duration limit of a management rule: a quantity compared through operator over
 * timePeriod for a named prescription, with a warning level and state. Unlike the amount, kind and
 * quantity limits, it carries no doctor or drug lists.
 */
package com.garneno.cloud.ba.quake.model.request.rule;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/**
 * Duration limit of a management rule.
 */
@Data
public class ManageRuleDrugDurationLimitVO {
    private Long id;
    private String code;
    private String ruleGroupId;
    private String organCode;
    private String prescriptionName;
    private String prescriptionCode;
    private String timePeriod;
    private String operator;
    private BigDecimal quantity;
    private String bizType;
    private String warningLevel;
    private String description;
    private String ruleState;
    private Date createTime;
    private Date updateTime;
    private String isDelete;
}
