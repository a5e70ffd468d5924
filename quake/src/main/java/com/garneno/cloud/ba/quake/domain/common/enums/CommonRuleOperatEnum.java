package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Operations on a common drug rule. type: the code a client sends (AuditVO.approvalStatus, submitAudit's opertType);
 * value: the label written to the review log (ReviewLogPo.operatorStates).
 */
@Getter
@AllArgsConstructor
public enum CommonRuleOperatEnum {
    IMPORT("IMPORT", "导入"),
    TEMPORARY_STORAGE("TEMPORARY_STORAGE", "暂存"),
    SUBMIT_REVIEW("SUBMIT_REVIEW", "提交审核"),
    PASS("PASS", "审核通过"),
    REJECT("REJECT", "审核驳回");

    private final String type;
    private final String value;
}
