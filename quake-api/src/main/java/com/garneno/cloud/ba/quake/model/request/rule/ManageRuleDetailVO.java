/*
 * Carries one management rule's base fields together with its limit rules. There is one list for
 * each limit kind: amount, kind, quantity, duration and taking-advance.
 */
package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * A management rule with its five limit lists.
 */
@Data
public class ManageRuleDetailVO {
    private Long id;
    private String organCode;
    private String ruleName;
    /** RuleStateType type */
    private Integer state;
    private String description;
    private Date createTime;
    private Date updateTime;
    private List<ManageRuleDrugAmountLimitVO> drugAmountLimitRuleList;
    private List<ManageRuleDrugKindLimitVO> drugKindLimitRuleList;
    private List<ManageRuleDrugQuantityLimitVO> drugQuantityLimitRuleList;
    /**
     * This list holds duration limits, despite the drugKind part of its name.
     */
    private List<ManageRuleDrugDurationLimitVO> drugKindDurationRuleList;
    private List<ManageRuleDrugTakingAdvanceLimitVO> drugTakingAdvanceLimitRuleList;
}
