package com.garneno.cloud.ba.quake.domain.result.model;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;

import lombok.Data;

/**
 * The outcome of one rule checked against one drug.
 */
@Data
public class RuleCheckResult {
    /** tip level; a new result starts at OK */
    private RuleTipsType level = RuleTipsType.OK;
    private String drugName;
    private String drugSpec;
    private String drugCoding;
    /** rule source kind (ResultTypeEnum index) */
    private Integer ruleType;
    /** ResultTypeEnum.getName() of ruleType */
    private String ruleTypeText;
    /** result kind (ResultTypeEnum index or RuleType type) */
    private Integer resultType;
    /** the check that produced the result */
    private RuleItemType drugResultType;
    private String ruleMsgText;
    private String msg;
    /** first-level ErrorLevelEnum code when the check could not run */
    private String firstLeverErrorCode;
    /** second-level ErrorLevelEnum code */
    private String secondLeverErrorCode;

    /** a passing result */
    public static RuleCheckResult ok() {
        RuleCheckResult result = new RuleCheckResult();
        result.setLevel(RuleTipsType.OK);
        return result;
    }
}
