package com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 审方校验配置明细：one check item of an organ, grouped by dicType (RuleCheckTipsTypeEnum code).
 */
@Data
@TableName("rule_check_config_detail")
public class RuleCheckConfigDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** id of the RuleCheckConfig the item belongs to */
    private Long cfgId;

    private String organCode;

    /** RuleCheckTipsTypeEnum code of the item group */
    private String dicType;

    /** item code: a RuleFromType, RuleItemType, RuleCheckTipsTypeEnum or ManageRuleType code */
    private String ruleItemType;

    private String ruleItemName;

    /** SettingEnum code: switched on or off */
    private Integer settingStatus;

    private Date createTime;

    private Date updateTime;
}
