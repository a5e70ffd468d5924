package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * One diagnosis of a DiagnosisRule.
 */
@Data
@TableName("diagnosis_rule_info")
public class DiagnosisRuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the owning rule */
    private Long parentId;

    /** IcdTypeEnum type; ICD rows keep the ICD code in value */
    private String type;

    private String value;

    private String code;

    private String name;
}
