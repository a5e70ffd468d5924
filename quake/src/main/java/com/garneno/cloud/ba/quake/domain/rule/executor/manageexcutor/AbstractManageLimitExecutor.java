package com.garneno.cloud.ba.quake.domain.rule.executor.manageexcutor;

import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ManageLimitUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AbstractRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDoctorInfoService;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.model.request.rule.CalDrugDataVO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

/**
 * Steps the management limit executors share: the doctor and drug conditions a limit names, the total over its
 * period, and the result.
 */
public abstract class AbstractManageLimitExecutor extends AbstractRuleExecutor {

    @Autowired
    private IManageDoctorInfoService iManageDoctorInfoService;

    @Autowired
    private IManageDrugInfoService iManageDrugInfoService;

    /**
     * The conditions of the limit that the prescription and drug meet: one of its doctors (an entry without a doctor
     * code names its department) and one of its drugs or the drug kind enumType; null when either is not met.
     */
    protected CalDrugDataVO metConditions(Prescription px, Drug drug, Rule rule, String enumType) {
        Map<String, Object> columns = new HashMap<>();
        columns.put("parent_id", rule.getId());
        columns.put("biz_type", rule.getRuleType());
        CalDrugDataVO vo = new CalDrugDataVO();
        boolean doctor = false;
        for (ManageDoctorInfo doctorInfo : iManageDoctorInfoService.listByMap(columns)) {
            vo.setDoctorCode(doctorInfo.getDoctorCode());
            vo.setDeptCode(StringUtils.isEmpty(doctorInfo.getDoctorCode()) ? doctorInfo.getDepartmentCode() : null);
            doctor = ManageLimitUtils.isAccordWithConditionOfDoctor(vo, px);
            if (doctor) {
                break;
            }
        }
        if (!doctor) {
            return null;
        }
        vo.setDrugAttr(enumType);
        if (!StringUtils.isEmpty(enumType) && ManageLimitUtils.isAccordWithConditionOfDrug(vo, drug)) {
            return vo;
        }
        // a matched code would be overwritten by the kind's flag, so codes are tried without it
        vo.setDrugAttr(null);
        for (ManageDrugInfo drugInfo : iManageDrugInfoService.listByMap(columns)) {
            vo.setStandardCode(StringUtils.isEmpty(drugInfo.getDrugCscCode()) ? drugInfo.getDrugCode() : drugInfo.getDrugCscCode());
            if (ManageLimitUtils.isAccordWithConditionOfDrug(vo, drug)) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Total "amount" or "quantity" (calType) for the conditions over the timePeriod days ending on the
     * prescription's day (all earlier days when empty), from the prescription service.
     */
    protected double total(CalDrugDataVO vo, Prescription px, String timePeriod, String calType) {
        LocalDate day = prescriptionDay(px);
        if (!StringUtils.isEmpty(timePeriod)) {
            vo.setStartTime(day.minusDays(Long.parseLong(timePeriod) - 1) + " 00:00:00");
        }
        vo.setEndTime(day + " 23:59:59");
        vo.setCalType(calType);
        return ManageLimitUtils.calDrugData(vo);
    }

    protected static LocalDate prescriptionDay(Prescription px) {
        return LocalDate.parse(px.getPrescriptionTime().substring(0, 10));
    }

    /** Whether the limit is for the prescription's type; an empty code is for every type. */
    protected static boolean forType(Prescription px, String prescriptionCode) {
        return StringUtils.isEmpty(prescriptionCode) || prescriptionCode.equals(px.getPrescriptionType());
    }

    /** The limit's result when crossed, else one ok result. */
    protected List<RuleCheckResult> result(boolean crossed, Drug drug, Rule rule) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        if (crossed) {
            ruleCheckResult = new RuleCheckResult();
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, rule, this);
        }
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }
}
