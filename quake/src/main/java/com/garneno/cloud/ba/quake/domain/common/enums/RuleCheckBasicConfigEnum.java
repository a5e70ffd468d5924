package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Basic check switches of an organ's rule-check configuration (RuleCheckConfig.cfgType).
 */
@Getter
@AllArgsConstructor
public enum RuleCheckBasicConfigEnum {
    // 药品规则审查
    DRUGBASICCHECK("DRUGBASICCHECK"),
    // 管理规则审查
    MANAGEMENTBASICCHECK("MANAGEMENTBASICCHECK");

    private final String type;
}
