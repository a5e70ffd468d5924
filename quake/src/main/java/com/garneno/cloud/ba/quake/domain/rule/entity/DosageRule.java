package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.garneno.cloud.ba.quake.domain.common.enums.FrequencyType;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Dose rule: the daily or per-dose amount must lie between its bounds, in doseUnit (a combination
 * unit such as mg/kg is scaled by weight or body surface).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("dosage_rule")
public class DosageRule extends Rule {

    private static final long serialVersionUID = 1L;

    /** JSON condition expression (ceList); empty means the rule always applies */
    private String conditionExpressionString;

    /** FrequencyType code: daily or once */
    private String dosagetype;

    /** unit of the bounds, e.g. mg or mg/kg */
    private String doseUnit;

    private Float dailyMaxDose;

    private Float dailyMinDose;

    private Float eachMaxDose;

    private Float eachMinDose;

    /** working upper bound of the check, in the current unit (not stored) */
    @TableField(exist = false)
    private Float maxdose;

    /** working lower bound of the check, in the current unit (not stored) */
    @TableField(exist = false)
    private Float mindose;

    /** Working upper bound; until set, the daily or per-dose bound that dosagetype selects. */
    public Float getMaxdose() {
        if (maxdose == null) {
            maxdose = orZero(isDaily() ? dailyMaxDose : eachMaxDose);
        }
        return maxdose;
    }

    /** Working lower bound; until set, the daily or per-dose bound that dosagetype selects. */
    public Float getMindose() {
        if (mindose == null) {
            mindose = orZero(isDaily() ? dailyMinDose : eachMinDose);
        }
        return mindose;
    }

    public void setMaxdose(Float maxdose) {
        this.maxdose = orZero(maxdose);
    }

    public void setMindose(Float mindose) {
        this.mindose = orZero(mindose);
    }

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
        return getMaxdose();
    }

    @Override
    public void stMaxDose(Float maxDose) {
        setMaxdose(maxDose);
    }

    @Override
    public Float gtMinDose() {
        return getMindose();
    }

    @Override
    public void stMinDose(Float minDose) {
        setMindose(minDose);
    }

    private boolean isDaily() {
        return FrequencyType.getFrequencyTyp(FrequencyType.DAILY).equals(dosagetype);
    }

    // A missing bound counts as 0 (no limit), as the checks read it.
    private static Float orZero(Float value) {
        return value == null ? Float.valueOf(0f) : value;
    }
}
