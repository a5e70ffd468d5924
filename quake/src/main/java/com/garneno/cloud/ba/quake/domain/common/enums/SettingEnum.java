package com.garneno.cloud.ba.quake.domain.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * On/off state of a rule-check setting (RuleCheckConfig column setting_status, detail query key "status").
 */
@Getter
@AllArgsConstructor
public enum SettingEnum {
    OFF(0),
    ON(1);

    private final Integer type;
}
