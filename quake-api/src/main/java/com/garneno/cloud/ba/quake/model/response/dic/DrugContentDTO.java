/*
 * Holds a common drug rule listing row together with its query's filter fields and paging.
 */
package com.garneno.cloud.ba.quake.model.response.dic;

import lombok.Data;

/**
 * Common drug rule row, with paging of the query.
 */
@Data
public class DrugContentDTO {
    private String code;
    private String drugCscCode;
    /** CommonRuleStateEnum type */
    private String drugState;
    private String operatorName;
    private String auditionName;
    private String approvalNo;
    private String drugName;
    private String specifications;
    private String dosageFormName;
    private String manufacturer;
    private String componentName;
    private Long commonRuleCount;
    /**
     * Widened to Long from the request's paging; null stays null.
     */
    private Long current;
    private Long size;
}
