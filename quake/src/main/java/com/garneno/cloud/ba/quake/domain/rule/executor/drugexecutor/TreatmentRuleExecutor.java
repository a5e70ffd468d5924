/*
 * Checks a drug's prescribed course length in days against a treatment-course rule during
 * prescription review. innerExecutor parses the drug's days and, if the hospital has union-check
 * configurations, asks the prescription service for earlier prescriptions matched by the patient's
 * ID number and the drug's code. It hands those to checkTreatment, which adds each earlier course
 * to the current one; getBaseTreatmentCheck then judges the current course alone. Both paths
 * decide pass or fail through compareTime and append RuleCheckResult entries to one shared list,
 * which innerExecutor returns.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.imedcloud.common.exception.BusinessException;
import com.garneno.cloud.ba.quake.api.prescription.PrescriptionFeign;
import com.garneno.cloud.ba.quake.domain.common.enums.ResultTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckTipsTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.DateUtil;
import com.garneno.cloud.ba.quake.domain.common.util.RuleFilterUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.entity.TreatmentRule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.exception.ErrorCode;
import com.garneno.cloud.ba.quake.model.request.rule.PrescriptionExtendInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.common.utils.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * <p>
 * 处方用药疗程执行器。
 * </p>
 */
@Service
public class TreatmentRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(TreatmentRuleExecutor.class);

    /**
     * Remote client queried for earlier prescriptions; each returned map is read for endDate,
     * medicaDays and PrescriptionNo.
     */
    @Autowired
    private PrescriptionFeign prescriptionFeign;


    /**
     * The returned list can hold several entries: at most two failures for each history query,
     * plus one current-course entry that is either a pass (RuleCheckResult.ok()) or a failure.
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        //用药时长对应的疗程规则
        TreatmentRule treatmentRule = (TreatmentRule) rule;
        //查询联合用药提醒规则
        List<RuleCheckConfigDetail> ruleCheckConfigDetails = RuleFilterUtils.getUnionRuleCheckConfigs(px.getHospitalCode());
        RuleCheckResult ruleCheckResult = new RuleCheckResult();
        // Days are parsed with BigDecimal and truncated by intValue, so "0.5" counts as zero and
        // takes this branch like an empty value.
        if (StringUtils.isEmpty(drug.getMedicalDays()) || new BigDecimal(drug.getMedicalDays()).intValue() == 0) {//用药疗程为空
            // When checkFrequencyConvertFail returns false, the list is returned as it left it and
            // the empty-duration failure below is skipped; otherwise that failure message is
            // recorded.
            if (!CheckRuleUtils.checkFrequencyConvertFail(drug, px, ruleCheckResult, ruleCheckResults, this, treatmentRule)) {
                return ruleCheckResults;
            }
            CheckRuleUtils.setRuleCheckResultInfoForFail(this, treatmentRule, ruleCheckResult, drug, ruleCheckResults, "当前用药时长为空，用药疗程规则审方失败！");
            return ruleCheckResults;
        }

        // Same truncation as above: "7.9" becomes 7.
        Integer drugMedicalDays = new BigDecimal(drug.getMedicalDays()).intValue();
        if (CollectionUtils.isEmpty(ruleCheckConfigDetails)) {
            getBaseTreatmentCheck(drug, treatmentRule, ruleCheckResults);
            return ruleCheckResults;
        }
        // One request object serves both query kinds; only its type is changed before each call,
        // so the shared fields are set once here.
        PrescriptionExtendInfo prescriptionExtendInfo = new PrescriptionExtendInfo();
        prescriptionExtendInfo.setPrescriptioTime(px.getPrescriptionTime());
        prescriptionExtendInfo.setIdCard(px.getPatientIDNumber());
        prescriptionExtendInfo.setDrugCscCode(drug.getDrugCscCode());
        prescriptionExtendInfo.setMedicaType("1");

        // Config items of other types are ignored; a type listed twice is queried twice and can
        // add duplicate results.
        for (RuleCheckConfigDetail ruleCheckConfigDetail : ruleCheckConfigDetails) {
            if (RuleCheckTipsTypeEnum.UNION24RANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())) {
                //24小时内处方
                prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNION24RANGE.getType());
                // An empty answer adds nothing for this range.
                List<Map> prescriptionList = prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                if (!CollectionUtils.isEmpty(prescriptionList)) {
                    checkTreatment(prescriptionList, px, drug, drugMedicalDays, treatmentRule, ruleCheckResults, RuleCheckTipsTypeEnum.UNION24RANGE.getType());
                }

            } else if (RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())) {
                //历史用药
                prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType());
                List<Map> prescriptionList = prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                if (!CollectionUtils.isEmpty(prescriptionList)) {
                    checkTreatment(prescriptionList, px, drug, drugMedicalDays, treatmentRule, ruleCheckResults, RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType());
                }

            }
        }

        //与当前处方校验
        getBaseTreatmentCheck(drug, treatmentRule, ruleCheckResults);

        // The list ends with the current-course entry, after any history-based failures added in
        // the loop.
        return ruleCheckResults;


    }

    /**
     * Splits earlier prescriptions into those ending the day before the current prescription date
     * (continuous use) and all others (overlapping courses). For each group it adds at most one
     * LHSF failure that lists the prescription numbers whose combined days break the rule; type
     * only selects the message wording.
     */
    private void checkTreatment(List<Map> prescriptionList, Prescription px, Drug drug, Integer drugMedicalDays, TreatmentRule treatmentRule, List<RuleCheckResult> ruleCheckResults, String type) {
        RuleCheckResult ruleCheckResult = new RuleCheckResult();
        List<Map> lastPrescriptionList = new ArrayList<>();
        List<Map> overPrescriptionList = new ArrayList<>();
        List<String> lastPreList = new ArrayList<>();
        List<String> overPreList = new ArrayList<>();


        for (Map<String, Object> pMap : prescriptionList) {
            try {
                // Both dates are parsed at day precision, so a course counts as the previous one
                // only when endDate plus one day equals the current prescription's date; a parse
                // failure aborts the whole check with an internal-server-error BusinessException.
                Date lastDate = DateUtil.addDate((String) pMap.get("endDate"), 1, "yyyy-MM-dd");
                Date date = DateUtil.strToDate(px.getPrescriptionTime(), "yyyy-MM-dd");
                if (lastDate.compareTo(date) == 0) {
                    //判断为上次处方
                    lastPrescriptionList.add(pMap);
                } else {
                    //判断为中间处方
                    overPrescriptionList.add(pMap);
                }
            } catch (ParseException e) {
                throw new BusinessException(ErrorCode.INTERNAL_SERVER_ERROR);
            }
        }


        Boolean flag = true;
        // Example: operator ">" with 7 days, history medicaDays 4, current 5 gives a sum of 9; 7
        // >= 9 is false, so the number is collected. Entries with empty medicaDays are skipped,
        // and a medicaDays value that is not a String holding an integer makes the cast or
        // Integer.valueOf throw.
        for (Map<String, Object> pMap : lastPrescriptionList) {
            if (!ObjectUtils.isEmpty(pMap.get("medicaDays"))) {//历史用药时长
                Integer hisMedicalDays = Integer.valueOf((String) pMap.get("medicaDays"));
                Integer durationDays = hisMedicalDays + drugMedicalDays;
                // A throwaway Drug carries the summed days so compareTime can be reused unchanged.
                Drug temporaryDrug = new Drug();
                temporaryDrug.setMedicalDays(String.valueOf(durationDays));
                boolean compareTimeFlag = compareTime(temporaryDrug, treatmentRule);
                if (!compareTimeFlag) {//校验失败
                    flag = false;
                    lastPreList.add(pMap.get("PrescriptionNo").toString());
                }
            }

        }
        if (!flag) {
            // Resetting here lets the overlapping-course group below be judged on its own
            // findings.
            flag = true;
            //设置规则详情
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, treatmentRule, this);
            ruleCheckResult.setRuleType(ResultTypeEnum.LHSF.getIndex());
            ruleCheckResult.setResultType(ResultTypeEnum.LHSF.getIndex());

            StringBuffer stringBuffer = new StringBuffer();

            if (type.equals(RuleCheckTipsTypeEnum.UNION24RANGE.getType())) {
                stringBuffer.append("(" + "24小时内处方[" + "持续用药" + "] " + String.join(",", lastPreList) + ")").append(ruleCheckResult.getRuleMsgText());
            } else {
                stringBuffer.append("(" + "历史用药疗程[" + "持续用药" + "] " + String.join(",", lastPreList) + ")").append(ruleCheckResult.getRuleMsgText());
            }
            ruleCheckResult.setRuleMsgText(stringBuffer.toString());
            ruleCheckResult.setMsg(stringBuffer.toString());

            ruleCheckResults.add(ruleCheckResult);
        }


        // Same summation as the continuous group, applied to the courses that do not end the day
        // before.
        for (Map<String, Object> pMap : overPrescriptionList) {
            if (!ObjectUtils.isEmpty(pMap.get("medicaDays"))) {//历史用药时长
                Integer hisMedicalDays = Integer.valueOf((String) pMap.get("medicaDays"));
                Integer durationDays = hisMedicalDays + drugMedicalDays;
                Drug temporaryDrug = new Drug();
                temporaryDrug.setMedicalDays(String.valueOf(durationDays));
                boolean compareTimeFlag = compareTime(temporaryDrug, treatmentRule);
                if (!compareTimeFlag) {//校验失败
                    flag = false;
                    overPreList.add(pMap.get("PrescriptionNo").toString());

                }
            }
        }
        if (!flag) {
            //设置规则详情
            ruleCheckResult = new RuleCheckResult();
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, treatmentRule, this);
            ruleCheckResult.setRuleType(ResultTypeEnum.LHSF.getIndex());
            ruleCheckResult.setResultType(ResultTypeEnum.LHSF.getIndex());
            StringBuffer stringBuffer = new StringBuffer();
            if (type.equals(RuleCheckTipsTypeEnum.UNION24RANGE.getType())) {
                stringBuffer.append("(" + "24小时内处方[" + "疗程重合" + "] " + String.join(",", overPreList) + " )").append(ruleCheckResult.getRuleMsgText());
            } else {
                stringBuffer.append("(" + "历史用药疗程[" + "疗程重合" + "] " + String.join(",", overPreList) + ")").append(ruleCheckResult.getRuleMsgText());
            }
            ruleCheckResult.setRuleMsgText(stringBuffer.toString());
            ruleCheckResult.setMsg(stringBuffer.toString());
            ruleCheckResults.add(ruleCheckResult);
        }
    }


    /**
     * Judges only the current drug's days and appends exactly one entry: ok() on pass, or a result
     * filled with the rule details on fail. It returns the same list it was given.
     */
    private List<RuleCheckResult> getBaseTreatmentCheck(Drug drug, TreatmentRule treatmentRule,
                                                        List<RuleCheckResult> ruleCheckResults) {
        RuleCheckResult ruleCheckResult = new RuleCheckResult();
        Boolean flag = compareTime(drug, treatmentRule);
        if (flag) {
            ruleCheckResults.add(RuleCheckResult.ok());
            return ruleCheckResults;
        }
        //设置规则详情
        CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, treatmentRule, this);
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    /**
     * 用药时长和疗程的时长做比较
     *
     * @param drug
     * @param treatmentRule
     * @return
     */
    private boolean compareTime(Drug drug, TreatmentRule treatmentRule) {
        //规则运算符值判断
        Boolean flag = true;
        Integer days = new BigDecimal(drug.getMedicalDays()).intValue();
        // The operator names the violating condition, and the method returns true on pass. For ">"
        // with 7 days, 10 days gives 7 >= 10, which is false (fail), while 7 days passes. "="
        // fails only at exactly the limit, and an unlisted operator leaves the result true, so the
        // rule never fails.
        switch (treatmentRule.getOperator()) {
            case ">":
                flag = treatmentRule.getDaysOfTreatment() >= days;
                break;
            case ">=":
                flag = treatmentRule.getDaysOfTreatment() > days;
                break;
            case "=":
                flag = !treatmentRule.getDaysOfTreatment().equals(days);
                break;
            case "<":
                flag = treatmentRule.getDaysOfTreatment() <= days;
                break;
            case "<=":
                flag = treatmentRule.getDaysOfTreatment() < days;
                break;
            default:
                break;
        }
        return flag;
    }

    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // Adds no condition beyond the parent class's.
        return super.condition(px, drug, rule);
    }

    /**
     * Together with getItemType, marks this executor as the drug-level treatment-course check.
     */
    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.TREATMENT;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Loads the treatment rule by the relation's rule id.
        return ServiceUtils.getITreatmentRuleService().getById(ruleOrganRelation.getRuleId());
    }
}
