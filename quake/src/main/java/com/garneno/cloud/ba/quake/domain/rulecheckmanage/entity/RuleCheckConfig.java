package com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 审方校验配置：one basic check setting (drug check, management check) of an organ.
 */
@Data
@TableName("rule_check_config")
public class RuleCheckConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    private String organCode;

    /** RuleCheckBasicConfigEnum code */
    private String cfgType;

    private String cfgName;

    /** SettingEnum code: switched on or off */
    private Integer settingStatus;

    private Date createTime;

    private Date updateTime;
}
