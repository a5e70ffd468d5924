package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 管控规则药品：a drug an amount, kind or quantity limit applies to (parentId = rule id, bizType = ManageRuleType code).
 */
@Data
@TableName("manage_drug_info")
public class ManageDrugInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the limit rule row */
    private Long parentId;

    /** ManageRuleType code of the limit rule */
    private String bizType;

    private String organCode;

    /** organ drug code */
    private String drugCode;

    private String drugName;

    /** drug standard code */
    private String drugCscCode;

    private String drugSpecifications;

    private String enterpriseCnName;

    private Date createTime;
}
