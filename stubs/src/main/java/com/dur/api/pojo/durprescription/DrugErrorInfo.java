// Stand-in for the prescription-review API's DrugErrorInfo (outside code, not available here).
package com.dur.api.pojo.durprescription;

import lombok.Data;

/**
 * Per-drug transcoding errors: each property holds one message, or null when that check passed.
 */
@Data
public class DrugErrorInfo {

    private String drugCode;

    private String drugName;

    private String drugParameterRequired;

    private String drugParameterValid;

    private String custDrugInfo;

    private String jntDrugInfo;

    private String drugFrequency;

    private String drugRoute;
}
