/*
 * Holds one amount limit of a management rule. The amount is compared through operator over
 * timePeriod. The limit also carries a warning level, a state, and the doctor and drug conditions
 * it applies to.
 */
package com.garneno.cloud.ba.quake.model.request.rule;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * Amount limit of a management rule.
 */
@Data
public class ManageRuleDrugAmountLimitVO {
    private Long id;
    private String code;
    private String ruleGroupId;
    private String organCode;
    private String timePeriod;
    private String operator;
    private BigDecimal amount;
    private String enumType;
    private String warningLevel;
    private String description;
    private String ruleState;
    private Date createTime;
    private Date updateTime;
    private String isDelete;
    private List<ManageDoctorInfoVO> dalrDoctorLists;
    private List<ManageDrugInfoVO> dalrDrugLists;
}
