/*
 * Checks a prescribed drug's dose against a DosageRule and returns the outcome as a list of
 * RuleCheckResult. innerExecutor looks up the drug's frequency code through the remote client and
 * turns frequency/duration into a per-day factor. It multiplies the once dose by that factor,
 * writes the daily dose back onto the Drug, and rejects prescriptions missing a unit or dose. It
 * then branches on whether the rule's unit contains "/". Both branches go through checkDosageUnit,
 * which converts units first and then compares the dose with the rule's min/max bounds; a
 * combination unit scales those bounds by body weight or body surface area.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.imedcloud.common.util.BigDecimalUtils;
import com.garneno.cloud.ba.idic.api.PlatformUseDrugFrequencyClient;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugFrequencyDTO;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.FrequencyType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.common.util.UnitConvertUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.DosageRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * @Description 计量规则
 */
@Service
public class DoseRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(DoseRuleExecutor.class);

    /**
     * Remote lookup of frequency definitions by code; its duration and frequency strings give the
     * daily multiplier.
     */
    @Autowired
    private PlatformUseDrugFrequencyClient platformUseDrugFrequencyClient;

    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        log.info("进入计量规则");
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        //1.初始化操作
        RuleCheckResult ruleCheckResult = new RuleCheckResult();
        DosageRule dosageRule = (DosageRule) rule;
        //2.频次为空检查
        if (!CheckRuleUtils.checkFrequencyConvertFail(drug, px, ruleCheckResult, ruleCheckResults, this, dosageRule)) {
            return ruleCheckResults;
        }
        //查询用药频次
        PlatformUseDrugFrequencyDTO platformUseDrugFrequencyDTO = platformUseDrugFrequencyClient.getByCode(drug.getFrequencyCode()).getData();
        //若没有匹配的频次数据，返回失败
        if (ObjectUtils.isEmpty(platformUseDrugFrequencyDTO)) {
            StringBuffer sb = new StringBuffer();
            sb.append("用药频次").
                    append(drug.getFrequencyCode()).
                    append("没有匹配数据，无法审查剂量规则!");
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_FER_CODE.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, dosageRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        } else {
            String duration = platformUseDrugFrequencyDTO.getDuration();
            String frequency = platformUseDrugFrequencyDTO.getFrequency();
            // Both strings are parsed as BigDecimal next, so they must be non-empty numbers and
            // duration must be non-zero, or construction or division throws.
            if (StringUtils.isEmpty(duration) || StringUtils.isEmpty(frequency)) {
                StringBuffer sb = new StringBuffer();
                sb.append("用药频次").
                        append(drug.getFrequencyCode()).
                        append("没有对应系数，无法审查剂量规则!");
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, dosageRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            }
            BigDecimal dur = new BigDecimal(duration);
            BigDecimal freq = new BigDecimal(frequency);
            // The factor is doses per day, kept to 5 decimals with half-up rounding. For example,
            // frequency "3" over duration "1" gives 3.00000, and "1" over "2" gives 0.50000.
            BigDecimal cof = freq.divide(dur, 5, BigDecimal.ROUND_HALF_UP);
            float onceDose = drug.getOnceDose();
            // The daily dose is derived from the once dose rather than read from the prescription.
            // With onceDose 0.5 and factor 3 it becomes 1.5, so a zero once dose always yields a
            // zero daily dose.
            float dailyDose = onceDose * (cof.floatValue());
            drug.setDailyDose(dailyDose);
            //2.获取计量编码
            String dosageType = dosageRule.getDosagetype();
            //3.判断处方是否填写剂量单位
            if (StringUtils.isEmpty(drug.getDoseUnit())) {
                StringBuffer sb = new StringBuffer();
                sb.append("处方未填写剂量单位,无法审查剂量规则！");
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, dosageRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            }
            //4.判断计量规则的规则类型
            //1. 判断是否为日剂量计算、基础跟组合单位区分开来
            if (drug.getDailyDose() == 0F && dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.DAILY))) {
                StringBuffer sb = new StringBuffer();
                sb.append("处方未填写次用量或日用量,无法审查剂量规则！");
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_DOSE.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, dosageRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            } else if (drug.getOnceDose() == 0F && dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.ONCE))) {
                // 2.判断是否为单次剂量
                StringBuffer sb = new StringBuffer();
                sb.append("处方未填写次用量或日用量,无法审查剂量规则！");
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_DOSE.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, dosageRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            } else if (dosageRule.getDoseUnit().contains("/")) {
                ruleCheckResult = checkDosageByCombinationUnit(px, drug, dosageRule, ruleCheckResult);
                //设置是否超量
                CheckRuleUtils.setDoseCheckFailInfo(drug, ruleCheckResult, rule);
                ruleCheckResults.add(ruleCheckResult);
                return ruleCheckResults;
            } else {
                ruleCheckResult = checkDosageByBasicUnit(px, drug, dosageRule, ruleCheckResult);
                //设置是否超量
                CheckRuleUtils.setDoseCheckFailInfo(drug, ruleCheckResult, rule);
                ruleCheckResults.add(ruleCheckResult);
                return ruleCheckResults;
            }
        }
    }

    /**
     * @Description 基础单位剂量计算
     */
    private RuleCheckResult checkDosageByBasicUnit(Prescription px, Drug drug, DosageRule dosageRule, RuleCheckResult ruleCheckResult) {
        // checkDosageUnit returns true when the dose is within range, and the result is returned
        // untouched. False covers both a unit mismatch and an out-of-range dose, and both fill in
        // the result through setRuleCheckResultInfo.
        if (checkDosageUnit(px, drug, dosageRule, ruleCheckResult, true)) {
            return ruleCheckResult;
        }
        CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, dosageRule, this);
        return ruleCheckResult;
    }

    /**
     * @Description 比较复杂 组合单位剂量计算"单位+/+单位"
     */
    private RuleCheckResult checkDosageByCombinationUnit(Prescription px, Drug drug, DosageRule dosageRule, RuleCheckResult ruleCheckResult) {
        // Same pass/fail handling as the basic path; only the isBasicUnit flag differs.
        if (checkDosageUnit(px, drug, dosageRule, ruleCheckResult, false)) {
            return ruleCheckResult;
        }
        CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, dosageRule, this);
        return ruleCheckResult;
    }

    /**
     * @Description 剂量判断
     */
    private Boolean checkDosageUnit(Prescription px, Drug drug, DosageRule dosageRule, RuleCheckResult ruleCheckResult, Boolean isBasicUnit) {
        // The DAILY and ONCE branches mirror each other. If the rule type is neither, no check
        // runs and the method returns true, which the callers treat as a pass.
        String dosageType = dosageRule.getDosagetype();
        boolean matchFlag = true;
        //日剂量比较 即按照日剂量计算
        if (dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.DAILY))) {
            //比较单位
            if (isBasicUnit) {
                // The conversion call runs before any getDailyDoseForRule/getOnceDoseForRule read
                // on the same drug. The comparisons read those values only after it, so the order
                // matters.
                matchFlag = UnitConvertUtils.convertUnitForBasicUnit(px, dosageRule, drug);
            } else {
                matchFlag = UnitConvertUtils.convertUnitForCombinationUnit(px, dosageRule, drug);
            }
            //单位不匹配
            if (!matchFlag) {
                // A unit mismatch marks the result FAIL here and returns false, so the caller
                // still adds rule info on top of this level.
                UnitConvertUtils.setCheckErrorLevelInfoForDoseOrExtre(drug, ruleCheckResult);
                ruleCheckResult.setLevel(RuleTipsType.FAIL);
                return false;
            }
            //单位匹配 比较剂量
            if (matchFlag) {
                //比较基础单位剂量
                if (isBasicUnit) {
                    // Basic units compare the raw converted dose with the rule bounds, without any
                    // patient scaling.
                    return checkDialyDose(drug.getDailyDoseForRule(), dosageRule);
                } else if (!isBasicUnit) {
                    //比较组合单位剂量
                    return checkDialyDoseForCombinationUnit(px, drug, dosageRule);
                }
            }
        }
        //单次剂量比较
        if (dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.ONCE))) {
            //单位比较
            if (isBasicUnit) {
                matchFlag = UnitConvertUtils.convertUnitForBasicUnit(px, dosageRule, drug);
            } else {
                matchFlag = UnitConvertUtils.convertUnitForCombinationUnit(px, dosageRule, drug);
            }
            if (!matchFlag) {
                UnitConvertUtils.setCheckErrorLevelInfoForDoseOrExtre(drug, ruleCheckResult);
                ruleCheckResult.setLevel(RuleTipsType.FAIL);
                return false;
            }
            //比较基础单位
            if (matchFlag) {
                //基础剂量单位比较
                if (isBasicUnit) {
                    return checkEachDose(drug.getOnceDoseForRule(), dosageRule);
                } else if (!isBasicUnit) {
                    //比较组合剂量单位
                    return checkEachDoseForCombinationUnit(px, drug, dosageRule);
                }
            }
        }
        // Reached only when the rule type is neither DAILY nor ONCE; matchFlag is still its
        // initial true.
        return matchFlag;
    }

    /**
     * @Description 比较组合单位的日剂量
     */
    private Boolean checkDialyDoseForCombinationUnit(Prescription px, Drug drug, DosageRule dosageRule) {
        boolean flag = true;
        Float minDose;
        Float maxDose;
        Float dailyDose;
        //获取组合单位后 要根据单位后 g还是m2 做处理
        String[] unitArr = dosageRule.getDoseUnit().split("/");
        //判断是按照体重还是体表必
        if (unitArr[1].toLowerCase().contains("g")) {
            minDose = dosageRule.getMindose() * px.getBodyWeight();
            maxDose = dosageRule.gtMaxDose() * px.getBodyWeight();
            dailyDose = drug.getDailyDoseForRule();
        } else {
            //则为平方米 计算体表面积 bsa = 0.0061 * 身高 + 0.0124 * 体重 - 0.0099
            Double surface = 0.0061 * px.getHeight() + 0.0124 * px.getBodyWeight() - 0.0099;
            minDose = (float) BigDecimalUtils.mul(dosageRule.getMindose().floatValue(), surface);
            maxDose = (float) BigDecimalUtils.mul(dosageRule.gtMaxDose().floatValue(), surface);
            dailyDose = drug.getDailyDoseForRule();
        }
        // Both bounds zero means no limit is configured and the dose passes. Otherwise the check
        // is inclusive, so a dose equal to maxDose passes.
        if (dosageRule.getMindose() != 0.0F || dosageRule.getMaxdose() != 0.0F) {
            flag = dailyDose >= minDose && dailyDose <= maxDose;
        }
        return flag;
    }

    /**
     * @Description 比较组合单位的单次剂量
     */
    private Boolean checkEachDoseForCombinationUnit(Prescription px, Drug drug, DosageRule dosageRule) {
        // Same scaling as the daily combination check, but the scaled range is compared against
        // the once dose.
        boolean flag = true;
        Float minDose;
        Float maxDose;
        Float oneDose;
        String[] unitArr = dosageRule.getDoseUnit().split("/");
        //判断是按照体重还是体表必
        if (unitArr[1].toLowerCase().contains("g")) {
            minDose = dosageRule.getMindose() * px.getBodyWeight();
            maxDose = dosageRule.gtMaxDose() * px.getBodyWeight();
            oneDose = drug.getOnceDoseForRule();

        } else {
            //则为平方米 计算体表面积 bsa = 0.0061 * 身高 + 0.0124 * 体重 - 0.0099
            Double surface = 0.0061 * px.getHeight() + 0.0124 * px.getBodyWeight() - 0.0099;

            minDose = (float) BigDecimalUtils.mul(dosageRule.getMindose().floatValue(), surface);
            maxDose = (float) BigDecimalUtils.mul(dosageRule.gtMaxDose().floatValue(), surface);
            oneDose = drug.getOnceDoseForRule();
        }
        // As in the daily variant, the range check is skipped only when both rule bounds are zero.
        if (dosageRule.getMindose() != 0.0F || dosageRule.getMaxdose() != 0.0F) {
            flag = oneDose >= minDose && oneDose <= maxDose;
        }
        return flag;
    }

    /**
     * @Description 单次剂量比较
     */
    private boolean checkEachDose(float oneDose, DosageRule dosageRule) {
        // Compares the once dose directly with the unscaled rule bounds, inclusive at both ends.
        // For example, with min 1 and max 3, a dose of 3 passes and 3.5 fails.
        boolean flag = true;
        if (dosageRule.getMindose() != 0.0F || dosageRule.getMaxdose() != 0.0F) {
            flag = oneDose >= dosageRule.getMindose() && oneDose <= dosageRule.getMaxdose();
        }
        return flag;
    }

    /**
     * @Description 日剂量比较
     */
    private boolean checkDialyDose(float dailyDose, DosageRule dosageRule) {
        // Same inclusive comparison as checkEachDose, applied to the converted daily dose; it is
        // used only when the rule unit has no "/".
        boolean flag = true;
        if (dosageRule.getMindose() != 0.0F || dosageRule.getMaxdose() != 0.0F) {
            flag = dailyDose >= dosageRule.getMindose() && dailyDose <= dosageRule.getMaxdose();
        }
        return flag;
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    /**
     * Adds nothing of its own; the inherited condition decides whether this executor applies.
     */
    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DOSE;
    }

    /**
     * Loads the dosage rule by the relation's rule id. innerExecutor casts the rule it receives to
     * DosageRule, which the rule loaded here must be.
     */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        return ServiceUtils.getRuleOrganIDosageService().getById(ruleOrganRelation.getRuleId());
    }

}
