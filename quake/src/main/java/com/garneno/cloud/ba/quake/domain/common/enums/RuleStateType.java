package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * On/off state of a management base rule (ManageRuleBaseInfo.state).
 */
@Getter
@AllArgsConstructor
public enum RuleStateType {
    OFF(0),
    ON(1);

    private final Integer type;
}
