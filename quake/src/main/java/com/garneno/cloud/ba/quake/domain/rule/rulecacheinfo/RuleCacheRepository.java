package com.garneno.cloud.ba.quake.domain.rule.rulecacheinfo;

import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfig;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;

import java.util.List;

/**
 * Redis keys of the rule caches, and typed reads of the rule-check settings cached under them.
 */
public class RuleCacheRepository {

    private static final String RULE_CHECK_SETTING = "RULECHECK_SETTING:";
    private static final String RULE_CHECK_DETAILS_SETTING = "RULECHECK_DETAILS_SETTING:";
    /** cleared by the pattern "ORGANRULE_MANAGE" when management rules change */
    private static final String MANAGE_RULE = "ORGANRULE_MANAGE:";

    public String genRedisRuleCheckSettingKey(String hospitalCode) {
        return RULE_CHECK_SETTING + hospitalCode;
    }

    public String genRedisRuleCheckDetailsSettingKey(String hospitalCode) {
        return RULE_CHECK_DETAILS_SETTING + hospitalCode;
    }

    public String genRedisManageRuleKey(String organCode) {
        return MANAGE_RULE + organCode;
    }

    /**
     * The rule-check configs cached under the key; empty when none.
     */
    public List<RuleCheckConfig> getRuleCheckConfigsByJsonStr(String key) {
        return RuleRedisUtils.getList(key, RuleCheckConfig.class);
    }

    /**
     * The rule-check config details cached under the key; empty when none.
     */
    public List<RuleCheckConfigDetail> getRuleCheckConfigDetailsByJsonStr(String key) {
        return RuleRedisUtils.getList(key, RuleCheckConfigDetail.class);
    }
}
