/*
 * Maps table org_use_drug_frequency: each row ties an organ's own frequency code to a platform
 * frequency code. OrgUseDrugFrequencyMapper looks a row up by orgCode and code.
 */
package com.garneno.cloud.ba.quake.domain.platformdic.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 机构给药频次：an organ frequency code and the platform frequency code it is mapped to.
 */
@Data
@TableName("org_use_drug_frequency")
public class OrgUseDrugFrequency implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id comes from database auto-increment.
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    private String orgCode;

    private String code;

    private String name;

    /**
     * The platform frequency code this organ code maps to.
     */
    private String platformCode;

    private Date createTime;
}
