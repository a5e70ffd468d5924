/*
 * Carries one treatment-course limit: the drug it covers, the longest course in days, a warning
 * level and a state. BaseRuleClient sends it when updating a rule by its id.
 */
package com.garneno.cloud.ba.quake.model.request.rule;

import java.util.Date;
import lombok.Data;

/**
 * Treatment-course limit rule.
 */
@Data
public class TreatmentLimitVO {
    private Long id;
    private String organCode;
    private String ruleName;
    private String drugCscCode;
    private String drugName;
    /** longest course in days */
    private Integer maxDays;
    private String warningLevel;
    private String description;
    private Integer state;
    private Date createTime;
    private Date updateTime;
}
