package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.List;
import lombok.Data;

/**
 * Quantity limit of a management rule.
 */
@Data
public class ManageRuleDrugQuantityLimitVO {
    private Long id;
    private String organCode;
    private List<ManageDoctorInfoVO> dqlrDoctorLists;
    private List<ManageDrugInfoVO> dqlrDrugLists;
}
