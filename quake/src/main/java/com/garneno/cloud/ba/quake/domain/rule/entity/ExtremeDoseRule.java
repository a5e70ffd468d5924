package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Extreme-dose rule: the daily or per-dose amount must not exceed maxDose, in doseUnit (a
 * combination unit such as mg/kg is scaled by weight or body surface).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("extreme_dose_rule")
public class ExtremeDoseRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** FrequencyType code: daily or once */
    private String dosageType;

    /** unit of maxDose, e.g. mg or mg/kg */
    private String doseUnit;

    /** stored upper limit; 0 means no limit */
    private Float maxDose;

    /** working limit the check compares with, in the current unit (not stored) */
    @TableField(exist = false)
    private Float etMaxDose;

    @Override
    public String gtDoseUnit() {
        return doseUnit;
    }

    @Override
    public void stDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    @Override
    public Float gtMaxDose() {
        return orZero(maxDose);
    }

    @Override
    public void stMaxDose(Float maxDose) {
        this.maxDose = orZero(maxDose);
    }

    /** Extreme rules have no lower bound. */
    @Override
    public Float gtMinDose() {
        return 0f;
    }

    /** Extreme rules have no lower bound, so this is ignored. */
    @Override
    public void stMinDose(Float minDose) {
    }

    /** Working limit; on first read it starts from maxDose as it is at that moment. */
    @Override
    public Float gtEtMaxDose() {
        if (etMaxDose == null) {
            etMaxDose = orZero(maxDose);
        }
        return etMaxDose;
    }

    @Override
    public void stEtMaxDose(Float etMaxDose) {
        this.etMaxDose = orZero(etMaxDose);
    }

    private static Float orZero(Float value) {
        return value == null ? Float.valueOf(0f) : value;
    }
}
