/*
 * Maps table org_use_drug_route: each row ties an organ's own route code to a platform route code.
 * OrgUseDrugRouteMapper looks a row up by orgCode and code.
 */
package com.garneno.cloud.ba.quake.domain.platformdic.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 机构给药途径：an organ route code and the platform route code it is mapped to.
 */
@Data
@TableName("org_use_drug_route")
public class OrgUseDrugRoute implements Serializable {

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
     * The platform route code this organ code maps to.
     */
    private String platformCode;

    private Date createTime;
}
