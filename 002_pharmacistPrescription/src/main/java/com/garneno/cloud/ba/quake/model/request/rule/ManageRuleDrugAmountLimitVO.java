package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.List;
import lombok.Data;

/**
 * Amount limit of a management rule.
 */
@Data
public class ManageRuleDrugAmountLimitVO {
    private Long id;
    private String organCode;
    private List<ManageDoctorInfoVO> dalrDoctorLists;
    private List<ManageDrugInfoVO> dalrDrugLists;
}
