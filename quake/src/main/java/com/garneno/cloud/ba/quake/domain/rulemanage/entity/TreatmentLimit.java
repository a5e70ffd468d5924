package com.garneno.cloud.ba.quake.domain.rulemanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 疗程限制规则：the longest treatment course (in days) an organ allows for a drug.
 */
@Data
@TableName("treatment_limit")
public class TreatmentLimit implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String organCode;

    private String ruleName;

    /** drug standard code */
    private String drugCscCode;

    private String drugName;

    /** longest course in days */
    private Integer maxDays;

    /** RuleTipsType name */
    private String warningLevel;

    private String description;

    /** switched on or off */
    private Integer state;

    private Date createTime;

    private Date updateTime;
}
