package com.garneno.cloud.ba.quake.domain.log.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 审核日志：one operation on a row (parentId = the row code) of a functional module.
 */
@Data
@TableName("review_log")
public class ReviewLogPo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String code;

    /** code of the logged row */
    private String parentId;

    /** state value after the operation */
    private String serviceStates;

    /** operation value */
    private String operatorStates;

    /** FunctionalModuleEnum type */
    private String operaModule;

    /** operator name */
    private String operator;

    private String operatorId;

    /** reason of a rejection */
    private String notes;

    private Date createTime;
}
