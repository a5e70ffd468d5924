package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Dictionary types and union ranges of rule-check config details (RuleCheckConfigDetail.dicType / ruleItemType).
 * The union range types are also sent as PrescriptionExtendInfo.type; name prefixes linked-check messages.
 */
@Getter
@AllArgsConstructor
public enum RuleCheckTipsTypeEnum {
    UNIONRANGE("UNIONRANGE", "联合审方范围"),
    UNION24RANGE("UNION24RANGE", "24小时内处方"),
    UNIONUNFINISHRANGE("UNIONUNFINISHRANGE", "跨平台在途处方"),
    MANAGEMENTCHECK("MANAGEMENTCHECK", "管理规则审查");

    private final String type;
    private final String name;

    /** The constant with this type, or null. */
    public static RuleCheckTipsTypeEnum getByType(String type) {
        for (RuleCheckTipsTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
