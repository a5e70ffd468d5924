package com.garneno.cloud.ba.quake.model.request.dic;

import lombok.Data;

/**
 * Filter and paging of the organ catalogue matching page.
 */
@Data
public class OrganDrugContentVO {
    /** organ (site) code */
    private String custCode;
    private String mappingStatus;
    private String mappingExamineStatus;
    /** drug standard code */
    private String cscStandardCode;
    private String enterpriseName;
    private String productName;
    private Integer current;
    private Integer size;
}
