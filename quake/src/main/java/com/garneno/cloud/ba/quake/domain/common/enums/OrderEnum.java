package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Precedence of a rule source: for one rule type the highest order wins (department over organ over platform).
 */
@Getter
@AllArgsConstructor
public enum OrderEnum {
    COMMONORDER(1),
    CUSTMERORDER(2),
    DEPTORDER(3),
    // management rules have their own rule types, so they never compete with the others
    MANAGEORDER(4);

    private final Integer type;
}
