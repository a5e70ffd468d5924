package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Include/exclude flag of a route list (RouteRule.contain, CEItem.contain).
 */
@Getter
@AllArgsConstructor
public enum ContainType {
    INCLUDE("INCLUDE"),
    EXCLUDE("EXCLUDE");

    private final String type;
}
