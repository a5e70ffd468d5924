package com.garneno.cloud.ba.quake.model.request.dic;

import lombok.Data;

/**
 * Filter and paging of the common drug rule pages.
 */
@Data
public class DrugContentVO {
    private String drugCscCode;
    private String approvalNo;
    private String drugName;
    private String manufacturer;
    private String drugState;
    private String operatorName;
    private String auditionName;
    private Integer current;
    private Integer size;
}
