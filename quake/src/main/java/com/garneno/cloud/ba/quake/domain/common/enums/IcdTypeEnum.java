package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of a diagnosis/contraindication rule item (DiagnosisRuleInfo.type, ContraindicationRuleInfo.type):
 * ICD items match by ICD code; other items go through CDSS ranges.
 */
@Getter
@AllArgsConstructor
public enum IcdTypeEnum {
    ICD("ICD");

    private final String type;
}
