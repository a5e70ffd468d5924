package com.garneno.cloud.ba.quake.domain.rule.ce.entity;

import lombok.Data;

/**
 * One CDSS disease range a diagnosis maps to.
 */
@Data
public class CdssMatchingDatum {
    private String icdCode;
    private String diseaseName;
    private String icdVersion;
    /** claim number of the diagnosis */
    private String requestNo;
    private String rangeCode;
    private String rangeName;
    private String type;
}
