package com.garneno.cloud.ba.quake.model.request.platformdic.dto;

import lombok.Data;

/**
 * A hospital drug converted to the platform drug, frequency and route.
 */
@Data
public class PlaDrugDTO {
    private String drugStandardCode;
    private String drugName;
    /** drug name for 货到药师 (the platform drug name) */
    private String drugName_HDY;
    private String drugSpecifications;
    private String enterpriseCnName;
    private String packageNum;
    private String drugFrequency;
    private String drugFrequencyCode;
    private String drugRoute;
    private String drugRouteCode;
}
