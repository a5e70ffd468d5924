package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 通用药品组合内容表：a common drug rule row (one per drug standard code) and its review state.
 */
@Data
@TableName("drug_content")
public class DrugContentPo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** business code of the row; review logs point at it */
    private String code;

    /** drug standard code; the column is drug_scs_code */
    @TableField("drug_scs_code")
    private String drugCscCode;

    /** CommonRuleStateEnum type */
    private String drugState;

    private String operatorName;

    private String operatorCode;

    private String auditionName;

    private String auditionCode;

    private Date submissionTime;

    private Date createTime;

    private Date updateTime;

    /** page filters on the drug catalogue (common_jntdrugs), not columns */
    @TableField(exist = false)
    private String approvalNo;

    @TableField(exist = false)
    private String drugName;

    @TableField(exist = false)
    private String manufacturer;
}
