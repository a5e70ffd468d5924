package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 通用药品组合表：the platform drug catalogue with package data. skuId is the platform drug code organ drugs are mapped to.
 */
@Data
@TableName("common_jntdrugs")
public class CommonJntdrugsPo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** platform drug code */
    private String skuId;

    /** drug standard code (本位码) */
    private String drugStandardCode;

    private String approvalNo;

    private String drugName;

    private String drugEnglishName;

    private String drugSpecifications;

    private String drugDosageForm;

    private String enterpriseCnName;

    private String enterpriseEnName;

    /** smallest unit */
    private String minUnit;

    private String doseUnit;

    private String packUnit;

    /** minUnit count per packUnit, decimal text */
    private String packNum;

    /** doseUnit count per minUnit, decimal text */
    private String baseDose;

    private Date createTime;

    private Date updateTime;
}
