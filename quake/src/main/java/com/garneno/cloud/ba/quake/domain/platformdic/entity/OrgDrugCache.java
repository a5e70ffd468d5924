package com.garneno.cloud.ba.quake.domain.platformdic.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Organ drug record, stored in Redis under "custdrug" plus hospital and organ drug code and cast back
 * in PlatformDicServiceImpl.
 */
@Data
public class OrgDrugCache implements Serializable {

    private static final long serialVersionUID = 1L;

    /** organ drug code */
    private String orgDrugCode;

    private String productName;

    private String specifications;

    private String enterpriseCnName;

    /** platform drug code (sku id) the organ drug is mapped to; empty when unmapped */
    private String platformDrugCode;

    /** quantity per pack */
    private String packageNum;
}
