package com.garneno.cloud.ba.quake.model.request.rule;

import lombok.Data;

/**
 * A department rule row of an organ (getDepartmentRuleList).
 */
@Data
public class DepartmentDrugInfoVO {

}
