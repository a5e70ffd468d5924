/*
 * Flags a drug when the patient's age falls inside an age rule's window. The window runs from
 * birthday plus the minimum age to birthday plus the maximum age, counted in the rule's unit.
 * getDay turns the yyyy-MM-dd birthday string and an offset into a midnight date. innerExecutor
 * compares today against both bounds and adds a hit result only inside the window. A missing
 * birthday, or bounds that cannot be computed, produce a fail result instead. genRulesByRuleType
 * loads the AgeRule by the relation's rule id.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.DateUtil;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.AgeRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AgeRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(AgeRuleExecutor.class);

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        // The cast relies on the rule having been loaded through genRulesByRuleType, which reads
        // it from the age service.
        AgeRule ageRule = (AgeRule) rule;
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult result = new RuleCheckResult();
        // Today at 00:00, so the max-age day itself still lies inside the window.
        Date now = DateUtils.truncate(DateUtil.getCurrentDate(), Calendar.DATE);
        if(ObjectUtils.isNotEmpty(px.getBirthday())) {
            // Both bounds fall at 00:00 of their day, as now does.
            Date beginDate = getDay(px.getBirthday(), ageRule.getAgeUnit(), ageRule.getMinAge());
            Date endDate = getDay(px.getBirthday(), ageRule.getAgeUnit(), ageRule.getMaxAge());
            // A birthday that is not yyyy-MM-dd, or a rule without unit or ages, fails the check.
            if (beginDate == null || endDate == null) {
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, ageRule, result, drug, ruleCheckResults, "出生日或年龄规则无法计算年龄，年龄规则审方失败！");
            }
            // Both bounds are inclusive: with unit "Y", minAge 0 and maxAge 12, a patient matches
            // from the birth day through the day of the twelfth birthday. Outside the window the
            // returned list stays empty, so no OK result is added here.
            if (now.compareTo(beginDate) >= 0 && now.compareTo(endDate) <= 0) {
                //图标警告或者禁忌
                CheckRuleUtils.setRuleCheckResultInfo(result, drug, ageRule, this);
                ruleCheckResults.add(result);
            }
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append("处方未填写出生日信息！");
            // This is the only branch that reports a missing birthday, and it uses the same fail
            // helper as the uncomputable-bounds case above.
            CheckRuleUtils.setRuleCheckResultInfoForFail(this, ageRule, result, drug, ruleCheckResults, sb.toString());
        }
        return ruleCheckResults;
    }

    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // Overridden only to delegate, so age rules keep the base precondition check.
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.AGE;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // The rule is looked up by the id stored on the organ relation, so the returned object is
        // an AgeRule for the cast in innerExecutor.
        return ServiceUtils.getIAgeService().getById(ruleOrganRelation.getRuleId());
    }

    //穿过来的数据是String类型
    private Date getDay(String date,String ageUnitType,int offset){
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(formatter.parse(date));
            // Zeroing the time fields keeps each bound at the start of its day, matching the
            // truncated now.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            switch (ageUnitType){
                case "日":
                // Each unit is accepted either as its Chinese word or as a letter. Calendar clamps
                // month adds, so the 31st plus 1 month becomes the last day of the next month.
                case "D":calendar.add(Calendar.DATE, offset);break;
                case "月":
                case "M":calendar.add(Calendar.MONTH, offset);break;
                case "岁":
                case "Y":calendar.add(Calendar.YEAR, offset);break;
                default:break;
            }
            return calendar.getTime();
        }
        catch (Exception ex){
            return null;
        }
    }
}
