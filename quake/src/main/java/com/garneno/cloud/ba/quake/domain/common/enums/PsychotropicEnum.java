package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Psychotropic class of a drug (Drug.isPsychotropic; 0 = none).
 */
@Getter
@AllArgsConstructor
public enum PsychotropicEnum {
    // 一类精神药品
    FRIST(1),
    // 二类精神药品
    SECOND(2);

    private final Integer type;
}
