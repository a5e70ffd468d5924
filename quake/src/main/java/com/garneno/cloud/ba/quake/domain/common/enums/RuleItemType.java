package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Check item of a rule: type is the rule type of relations and rules (the executor-map key) and of the check items
 * in RuleCheckConfigDetail.ruleItemType. The UNION_ types contain their plain counterparts, as the config filter needs.
 */
@Getter
@AllArgsConstructor
public enum RuleItemType {
    AGE("AGE", "年龄"),
    ALLERGY("ALLERGY", "过敏"),
    COMPATIBILITYCONC("COMPATIBILITYCONC", "配伍浓度"),
    CONTRAINDICATION("CONTRAINDICATION", "禁忌症"),
    DDI("DDI", "相互作用"),
    DIAGNOSIS("DIAGNOSIS", "适应症"),
    DOSE("DOSE", "剂量"),
    DUPLICATE_THERAPY("DUPLICATE_THERAPY", "重复用药"),
    EXTREMEDOSERULE("EXTREMEDOSERULE", "极量"),
    FREQUENCY("FREQUENCY", "频次"),
    GENDER("GENDER", "性别"),
    HUMANCLASSIFY("HUMANCLASSIFY", "人员分级"),
    INCOMPATIBILITY("INCOMPATIBILITY", "配伍禁忌"),
    INDICATION("INDICATION", "适应症"),
    INSPECTION("INSPECTION", "检查"),
    INSTILLATION_SPEED("INSTILLATION_SPEED", "滴速"),
    ROUTE("ROUTE", "给药途径"),
    TREATMENT("TREATMENT", "疗程"),
    UNION_DDI("UNION_DDI", "二联相互作用"),
    UNION_DUPLICATE_THERAPY("UNION_DUPLICATE_THERAPY", "二联重复用药"),
    // items of the management executors: same strings as ManageRuleType
    DRUGAMOUNTLIMIT("DRUGAMOUNTLIMIT", "药品金额限制"),
    DRUGKINDLIMIT("DRUGKINDLIMIT", "药品品种限制"),
    DRUGQUANTITYLIMIT("DRUGQUANTITYLIMIT", "药品数量限制"),
    DRUGDURATIONLIMIT("DRUGDURATIONLIMIT", "用药时长限制"),
    DRUGTAKINGADVANCELIMIT("DRUGTAKINGADVANCELIMIT", "提前取药限制");

    private final String type;
    private final String name;

    /** The rule-type string of an item; equal to its getType(). */
    public static String getRuleType(RuleItemType ruleItemType) {
        return ruleItemType == null ? null : ruleItemType.getType();
    }
}
