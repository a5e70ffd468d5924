package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Audit status of an organ drug's mapping (column audit_status, row key MappingExamineStatus).
 */
@Getter
@AllArgsConstructor
public enum MappingExamineStatusEnum {
    // 审核通过
    PASS("PASS");

    private final String type;
}
