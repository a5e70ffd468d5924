package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Dosage type of a dose or extreme-dose rule (DosageRule.dosagetype, ExtremeDoseRule.dosageType).
 */
@Getter
@AllArgsConstructor
public enum FrequencyType {
    // 日剂量
    DAILY("DAILY"),
    // 单次剂量
    ONCE("ONCE");

    private final String type;

    /** The code stored in a rule's dosage type for this constant (name spelled as the callers use it). */
    public static String getFrequencyTyp(FrequencyType frequencyType) {
        return frequencyType == null ? null : frequencyType.getType();
    }
}
