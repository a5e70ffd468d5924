package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * A pair of a duplicate-therapy group that is not reported as a duplicate.
 */
@Data
@TableName("dup_contrary_list")
public class DupContraryList implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the owning rule */
    private Long parentId;

    /** pair kind of code1 and code2 (ATOA, DTOD, ATOD: composition-composition, drug-drug, drug-composition) */
    private String contrast;

    private String code1;

    private String code2;
}
