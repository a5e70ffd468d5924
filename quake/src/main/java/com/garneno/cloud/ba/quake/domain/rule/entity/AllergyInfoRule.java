package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * One allergy of an AllergyRule.
 */
@Data
@TableName("allergy_info_rule")
public class AllergyInfoRule implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the owning rule */
    private Long parentId;

    /** allergy code (platform code on platform rules, organ code otherwise) */
    private String code;
}
