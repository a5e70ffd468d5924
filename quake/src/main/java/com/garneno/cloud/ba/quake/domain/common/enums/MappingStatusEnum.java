package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Mapping status of an organ drug to a platform drug (column mapper_status, row key MappingStatus).
 */
@Getter
@AllArgsConstructor
public enum MappingStatusEnum {
    // 已对码
    SORT("SORT");

    private final String type;
}
