package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Source of a rule (RuleOrganRelation.ruleFromType, Rule.ruleFromType, source items of RuleCheckConfigDetail).
 * No code is a substring of another, as the config filter matches with contains.
 */
@Getter
@AllArgsConstructor
public enum RuleFromType {
    // 通用（平台）
    PLATFORM("PLATFORM"),
    // 机构
    ORG("ORG"),
    // 科室
    DEPARTMENT("DEPARTMENT"),
    // 管理
    MANAGEMENT("MANAGEMENT");

    private final String type;
}
