package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Level of a check result. A rule's warning_level holds one of these constant names (read with valueOf).
 */
@Getter
@AllArgsConstructor
public enum RuleTipsType {
    // 通过
    OK("OK"),
    // 警示
    WARNING("WARNING"),
    // 禁忌
    FORBID("FORBID"),
    // 无法审查
    FAIL("FAIL");

    private final String code;
}
