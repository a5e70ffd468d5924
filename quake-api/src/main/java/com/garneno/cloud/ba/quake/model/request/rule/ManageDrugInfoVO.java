package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import lombok.Data;

/**
 * Drug condition of a management limit rule.
 */
@Data
public class ManageDrugInfoVO {
    private Long id;
    /** id of the limit rule */
    private Long parentId;
    /** ManageRuleType type of the limit rule */
    private String bizType;
    private String organCode;
    private String drugCode;
    private String drugName;
    private String drugCscCode;
    private String drugSpecifications;
    private String enterpriseCnName;
    private Date createTime;
}
