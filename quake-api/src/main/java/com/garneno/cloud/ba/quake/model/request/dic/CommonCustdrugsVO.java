package com.garneno.cloud.ba.quake.model.request.dic;

import lombok.Data;

/**
 * Organ drug catalogue row, with the standard code of its platform drug.
 */
@Data
public class CommonCustdrugsVO {
    private String orgCode;
    private String productName;
    private String enterpriseCnName;
    /** MappingStatusEnum type */
    private String mapperStatus;
    /** MappingExamineStatusEnum type */
    private String auditStatus;
    /** platform drug code, matched against the platform catalogue sku_id */
    private String platformDrugCode;
    /** drug standard code of the matched platform drug */
    private String drugCscCode;
}
