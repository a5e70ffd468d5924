package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * One drug or composition of a DdiRule.
 */
@Data
@TableName("ddi_rule_info")
public class DdiRuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the owning rule */
    private Long parentId;

    /** "1": the reviewed drug's side (empty side 1 means the drug of the relation), "2": its counterparts */
    private String side;

    /** "1": composition code, "2": drug standard code */
    private String type;

    private String code;

    private String name;
}
