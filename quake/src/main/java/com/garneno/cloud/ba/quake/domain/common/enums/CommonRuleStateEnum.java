package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * States of a common drug rule. type: stored in DrugContentPo.drugState (column drug_state);
 * value: the label written to the review log (ReviewLogPo.serviceStates).
 */
@Getter
@AllArgsConstructor
public enum CommonRuleStateEnum {
    TOEDITED("TOEDITED", "待编辑"),
    TEMPORARYSTORAGE("TEMPORARYSTORAGE", "暂存"),
    PENDINGREVIEW("PENDINGREVIEW", "待审核"),
    AUDITED("AUDITED", "已审核"),
    REJECTED("REJECTED", "已驳回");

    private final String type;
    private final String value;
}
