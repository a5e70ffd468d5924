package com.garneno.cloud.ba.quake.model.request.dic;

import lombok.Data;

/**
 * Audit request of a common drug rule (pass or reject).
 */
@Data
public class AuditVO {
    /** code of the drug content row */
    private String code;
    /** CommonRuleOperatEnum type: PASS or REJECT */
    private String approvalStatus;
    /** reason, kept for rejections */
    private String reason;
}
