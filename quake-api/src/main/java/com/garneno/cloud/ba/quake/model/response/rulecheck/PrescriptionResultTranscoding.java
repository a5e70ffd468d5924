package com.garneno.cloud.ba.quake.model.response.rulecheck;

import lombok.Data;

/**
 * A dictionary transcoding failure of the prescription, found before the review.
 */
@Data
public class PrescriptionResultTranscoding {
    /** TranscodingEnum code of the failing item */
    private String titleValue;
    /** organ drug code, for drug items */
    private String drugCoding;
    private String ruleMsg;
}
