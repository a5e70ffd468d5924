package com.garneno.cloud.ba.quake.model.request.platformdic.vo;

import lombok.Data;

/**
 * A hospital drug as sent for conversion; every field is required.
 */
@Data
public class OrgDrugVO {
    private String orgDrugCode;
    private String productName;
    private String drugFrequency;
    private String medicationFrequencyCode;
    private String drugRoute;
    private String drugRouteCode;
    /** decimal text, up to 5 decimals */
    private String onceDose;
    /** decimal text, up to 5 decimals */
    private String drugQty;
    private String onceUnit;
    private String drugQtyUnit;
}
