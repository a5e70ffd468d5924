package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Duration limit of a management rule.
 */
@Data
public class ManageRuleDrugDurationLimitVO {
    private Long id;
    private String organCode;
}
