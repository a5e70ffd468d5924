package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * What a transcoding failure of a prescription concerns (PrescriptionResultTranscoding.titleValue).
 */
@Getter
@AllArgsConstructor
public enum TranscodingEnum {
    ROUTE("ROUTE"),
    FREQUENCY("FREQUENCY"),
    ALLERGY("ALLERGY"),
    DIAGNOSIS("DIAGNOSIS");

    private final String code;
}
