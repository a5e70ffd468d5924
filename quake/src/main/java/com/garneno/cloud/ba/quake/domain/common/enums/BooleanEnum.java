package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Yes/no flags as stored in text columns such as is_delete.
 */
@Getter
@AllArgsConstructor
public enum BooleanEnum {
    YES("yes"),
    NO("no");

    private final String letterType;
}
