package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * Query of the prescription service for the patient's earlier prescriptions.
 */
@Data
public class PrescriptionExtendInfo {
    /** prescription time (sic, no "n") */
    private String prescriptioTime;
    private String idCard;
    private String drugCscCode;
    private String medicaType;
    /** RuleCheckTipsTypeEnum type of the range */
    private String type;
}
