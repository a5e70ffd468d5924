package com.garneno.cloud.ba.quake.domain.rule.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * Base of every rule the engine checks. Each subclass is a MyBatis-Plus entity whose table holds
 * the columns id, warning_level and description. The gt/st accessors are the engine's view of the
 * rule; they address the same fields as the plain getters and setters.
 */
@Data
public class Rule implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.AUTO)
    private Long id;

    /** name of a RuleTipsType constant used when the rule fires */
    private String warningLevel;

    /** message of the rule; also rewritten during a check */
    private String description;

    /** rule type string, set by the engine from the relation (not stored) */
    @TableField(exist = false)
    private String ruleType;

    /** source of the rule (platform, organ, department, management), set by the engine */
    @TableField(exist = false)
    private String ruleFromType;

    /** priority of the source when rules of one type compete, set by the engine */
    @TableField(exist = false)
    private Integer order;

    /** JSON condition expression; null means the rule always applies. Entities with the column override it. */
    public String getConditionExpressionString() {
        return null;
    }

    public String gtDescription() {
        return description;
    }

    public void stDescription(String description) {
        this.description = description;
    }

    public String gtWarningLevel() {
        return warningLevel;
    }

    // Dose accessors: only DosageRule and ExtremeDoseRule have dose limits and override these.

    public String gtDoseUnit() {
        throw noDoseLimits();
    }

    public void stDoseUnit(String doseUnit) {
        throw noDoseLimits();
    }

    public Float gtMaxDose() {
        throw noDoseLimits();
    }

    public void stMaxDose(Float maxDose) {
        throw noDoseLimits();
    }

    public Float gtMinDose() {
        throw noDoseLimits();
    }

    public void stMinDose(Float minDose) {
        throw noDoseLimits();
    }

    public Float gtEtMaxDose() {
        throw noDoseLimits();
    }

    public void stEtMaxDose(Float etMaxDose) {
        throw noDoseLimits();
    }

    private IllegalStateException noDoseLimits() {
        return new IllegalStateException(getClass().getSimpleName() + " has no dose limits");
    }
}
