package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.List;
import lombok.Data;

/**
 * A management rule with its five limit lists.
 */
@Data
public class ManageRuleDetailVO {
    private Long id;
    private String ruleName;
    private String organCode;
    private Integer state;
    private List<ManageRuleDrugAmountLimitVO> drugAmountLimitRuleList;
    private List<ManageRuleDrugKindLimitVO> drugKindLimitRuleList;
    private List<ManageRuleDrugQuantityLimitVO> drugQuantityLimitRuleList;
    private List<ManageRuleDrugDurationLimitVO> drugKindDurationRuleList;
    private List<ManageRuleDrugTakingAdvanceLimitVO> drugTakingAdvanceLimitRuleList;
}
