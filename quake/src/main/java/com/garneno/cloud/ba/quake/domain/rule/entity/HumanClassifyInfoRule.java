package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * One population class of a HumanClassifyRule.
 */
@Data
@TableName("human_classify_info_rule")
public class HumanClassifyInfoRule implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the owning rule */
    private Long parentId;

    /** platform population-class code, as in the prescription's humanClassifyList */
    private String code;

    private String name;
}
