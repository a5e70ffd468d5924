package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Drug attribute of a management-rule drug condition (CalDrugDataVO.drugAttr, a positive integer string).
 */
@Getter
@AllArgsConstructor
public enum DrugAttrEnum {
    // 基药
    ESSENTIALDRUGS("1"),
    // 抗菌药
    ANTIBACTERIALS("2"),
    // 注射类药品
    INJECTABLEDRUGS("3"),
    // 麻醉药品
    ANAESTHETICS("4"),
    // 一类精神药品
    FIRSTCLASSPSYCHOTROPICSUBSTANCES("5"),
    // 二类精神药品
    SECDCLASSPSYCHOTROPICSUBSTANCES("6"),
    // 贵重药品
    EXPENSIVEDRUGS("7"),
    // 毒麻药品
    TOXICDRUGS("8"),
    // 易制毒化学品
    POISONABLECHEMICALS("9"),
    // 医保特殊药品
    MEDICALINSURANCEDRUGS("10"),
    // 监控药品
    MONITORINGDRUGS("11"),
    // 生物制品
    BIOLOGICALPRODUCTS("12");

    private final String type;
}
