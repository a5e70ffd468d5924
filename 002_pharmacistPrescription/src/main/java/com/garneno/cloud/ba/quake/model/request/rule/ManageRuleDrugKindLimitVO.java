package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.List;
import lombok.Data;

/**
 * Kind limit of a management rule.
 */
@Data
public class ManageRuleDrugKindLimitVO {
    private Long id;
    private String organCode;
    private List<ManageDoctorInfoVO> dklrDoctorLists;
    private List<ManageDrugInfoVO> dklrDrugLists;
}
