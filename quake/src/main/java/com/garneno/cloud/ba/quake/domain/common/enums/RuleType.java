package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of an executor (RuleExecutor.getRuleType). type is in the ResultTypeEnum index space, as it is also
 * written to RuleCheckResult.resultType.
 */
@Getter
@AllArgsConstructor
public enum RuleType {
    // 药品规则 (= ResultTypeEnum.PTGZ)
    DRUG_RULE(2),
    // 管理规则 (= ResultTypeEnum.GLGZ)
    MANAGER_CHECK(5),
    // 联合审方 (= ResultTypeEnum.LHSF)
    UNION_CHECK(6);

    private final Integer type;

    /** The result type of a rule type; equal to its getType(). */
    public static Integer getRuleType(RuleType ruleType) {
        return ruleType == null ? null : ruleType.getType();
    }
}
