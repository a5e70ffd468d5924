package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of a check result: index goes to RuleCheckResult.ruleType / resultType, name to ruleTypeText.
 * RuleType codes use the same index space.
 */
@Getter
@AllArgsConstructor
public enum ResultTypeEnum {
    TYGZ(1, "通用规则"),
    PTGZ(2, "平台规则"),
    ZDYGZ(3, "自定义规则"),
    KSGZ(4, "科室规则"),
    GLGZ(5, "管理规则"),
    LHSF(6, "联合审方");

    private final Integer index;
    private final String name;
}
