package com.garneno.cloud.ba.quake.model.request.pharmacistPrescription;

import lombok.Data;

/**
 * Audit team to save: new without an id, updated with one.
 */
@Data
public class PrescriptionTeamVO {
    private Integer id;
    /** client (organ) code */
    private String clientId;
    private String teamName;
    /** PLATFORM or CUSTOM (the default) */
    private String teamType;
    private String remark;
}
