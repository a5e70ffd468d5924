/*
 * Holds one kind limit of a management rule. It is described by the flag, whetherType and unit
 * fields rather than by a number. It also carries a warning level, a state, and the doctor and
 * drug lists it applies to.
 */
package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * Kind limit of a management rule.
 */
@Data
public class ManageRuleDrugKindLimitVO {
    private Long id;
    private String code;
    private String ruleGroupId;
    private String organCode;
    private String flag;
    private String whetherType;
    private String unitCode;
    private String unitType;
    private String enumType;
    private String warningLevel;
    private String description;
    private String ruleState;
    private Date createTime;
    private Date updateTime;
    private String isDelete;
    private List<ManageDoctorInfoVO> dklrDoctorLists;
    private List<ManageDrugInfoVO> dklrDrugLists;
}
