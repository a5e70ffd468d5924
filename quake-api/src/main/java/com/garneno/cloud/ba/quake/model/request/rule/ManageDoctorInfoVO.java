package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import lombok.Data;

/**
 * Doctor condition of a management limit rule.
 */
@Data
public class ManageDoctorInfoVO {
    private Long id;
    /** id of the limit rule */
    private Long parentId;
    /** ManageRuleType type of the limit rule */
    private String bizType;
    private String organCode;
    private String doctorCode;
    private String doctorName;
    private String departmentCode;
    private String departmentName;
    private Date createTime;
}
