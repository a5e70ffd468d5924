package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * A drug of an organ department that has department rules (getDepartmentRuleList row).
 */
@Data
public class DepartmentDrugInfoVO {
    private String departmentCode;
    private String departmentName;
    private String drugCscCode;
    /** organ drug code */
    private String drugCoding;
    private String drugName;
    private String manufactory;
    private String drugSpecifications;
    /** number of department rules of the drug */
    private Long ruleCount;
}
