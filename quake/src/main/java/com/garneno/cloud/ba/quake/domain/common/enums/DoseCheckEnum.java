package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Why a dose or extreme-dose comparison could not be made (Drug.doseCheckFail / extremeCheckFail).
 */
@Getter
@AllArgsConstructor
public enum DoseCheckEnum {
    // 缺少体重
    WEIGHT_EMPTY("WEIGHT_EMPTY"),
    // 缺少身高
    HEIGHT_EMPTY("HEIGHT_EMPTY"),
    // 单位无法换算
    CONVERT_EMPTY("CONVERT_EMPTY");

    private final String type;
}
