package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Taking-advance limit of a management rule.
 */
@Data
public class ManageRuleDrugTakingAdvanceLimitVO {
    private Long id;
    private String organCode;
}
