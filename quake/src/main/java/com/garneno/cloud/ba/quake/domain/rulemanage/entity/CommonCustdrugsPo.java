package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 机构药品目录：an organ's drug catalogue row and its mapping to a platform drug (platformDrugCode = sku_id).
 */
@Data
@TableName("common_custdrugs")
public class CommonCustdrugsPo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** organ code */
    private String orgCode;

    /** organ drug code */
    private String custDrugsCode;

    private String productName;

    private String drugSpecifications;

    private String drugDosageForm;

    private String enterpriseCnName;

    /** platform drug code (common_jntdrugs.sku_id) the drug is mapped to */
    private String platformDrugCode;

    /** MappingStatusEnum type */
    private String mapperStatus;

    /** MappingExamineStatusEnum type */
    private String auditStatus;

    /** quantity per pack */
    private String packageNum;

    private Date createTime;

    private Date updateTime;
}
