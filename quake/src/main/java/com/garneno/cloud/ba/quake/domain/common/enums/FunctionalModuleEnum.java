package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Functional module a review-log entry belongs to (ReviewLogPo.operaModule).
 */
@Getter
@AllArgsConstructor
public enum FunctionalModuleEnum {
    // 通用规则维护
    COMMON_RULE_MODIFY("COMMON_RULE_MODIFY");

    private final String type;
}
