package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Management rule types: ManageRuleRelation.ruleType, ManageDoctorInfo/ManageDrugInfo.bizType, the rule type of the
 * generated management rules (executor-map key) and the item types of MANAGEMENTCHECK config details.
 * The same strings are the types of the matching RuleItemType constants.
 */
@Getter
@AllArgsConstructor
public enum ManageRuleType {
    // 药品金额限制
    DRUGAMOUNTLIMIT("DRUGAMOUNTLIMIT"),
    // 药品品种限制
    DRUGKINDLIMIT("DRUGKINDLIMIT"),
    // 药品数量限制
    DRUGQUANTITYLIMIT("DRUGQUANTITYLIMIT"),
    // 用药时长限制
    DRUGDURATIONLIMIT("DRUGDURATIONLIMIT"),
    // 提前取药限制
    DRUGTAKINGADVANCELIMIT("DRUGTAKINGADVANCELIMIT");

    private final String type;
}
