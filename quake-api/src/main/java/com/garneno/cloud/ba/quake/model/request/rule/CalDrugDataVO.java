package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Conditions of a management limit; also the body of prescription/calDrugData.
 */
@Data
public class CalDrugDataVO {
    private String doctorCode;
    private String doctorTitle;
    private String deptCode;
    private String prescriptionSource;
    /** drug standard code */
    private String standardCode;
    /** DrugAttrEnum type, a positive integer text; empty for none */
    private String drugAttr;
    /** period of the total on the prescription time, yyyy-MM-dd HH:mm:ss; no start for all earlier */
    private String startTime;
    private String endTime;
    /** "amount" (money) or "quantity": what the total sums */
    private String calType;
}
