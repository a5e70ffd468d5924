/*
 * Decides whether a drug's contraindication rule is triggered by a prescription, by mapping both
 * the rule's listed diagnoses and the patient's diagnoses to CDSS disease range codes and looking
 * for shared codes. innerExecutor fails early when the prescription has no diagnoses or a
 * diagnosis transcoding failed, and returns a single OK result when the rule has no detail rows.
 * Otherwise it may repeat the check against diagnoses of related prescriptions fetched per
 * hospital config, then checks the current prescription. checkInfo calls getCdssInfo twice, once
 * for rule diagnoses and once for patient diagnoses, and getCdssInfo reports failures by appending
 * text to a caller-supplied StringBuilder instead of throwing.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.imedcloud.common.util.JsonUtil;
import com.garneno.cloud.ba.idic.enums.cdss.WordNameExceptionTypeEnum;
import com.garneno.cloud.ba.quake.api.prescription.PrescriptionFeign;
import com.garneno.cloud.ba.quake.domain.common.cdss.CdssHttpUtil;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.IcdTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.ResultTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleCheckTipsTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.TranscodingEnum;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.RuleFilterUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity.Diagnosis;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CdssMatchingDatum;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IContraindicationInfoService;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.request.rule.PrescriptionExtendInfo;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;
import com.garneno.jk.intelligence.range.response.DiseaseMatchResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * @Description: 禁忌症规则执行器
 **/
@Service
public class ContraindicationRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {


    private static final Logger log = LogManager.getLogger(ContraindicationRuleExecutor.class);

    /**
     * Queried by parent_id to load the detail rows (ICD or other coded diagnoses) that belong to
     * one contraindication rule.
     */
    @Autowired
    private IContraindicationInfoService iContraindicationInfoService;

    /**
     * Used for CDSS disease matching and for recording diagnoses that CDSS could not match.
     */
    @Autowired
    private CdssHttpUtil cdssHttpUtil;

    /**
     * Remote client that supplies related prescriptions and their diagnoses as raw maps.
     */
    @Autowired
    private PrescriptionFeign prescriptionFeign;


    /**
     * Builds a list that can hold results from related-prescription checks followed by the
     * current-prescription result; an early failure returns only one fail result.
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription prescription, Drug drug, Rule rule) {
        Prescription px = getPrescription(prescription);
        List<RuleCheckResult> ruleCheckResults = new ArrayList<RuleCheckResult>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        ContraindicationRule contraindicationRule = (ContraindicationRule) rule;
        // Loaded up front because the config list later decides which related-prescription checks
        // run; an empty list means only the current prescription is checked.
        List<RuleCheckConfigDetail> ruleCheckConfigDetails = RuleFilterUtils.getUnionRuleCheckConfigs(prescription.getHospitalCode());
        // Without diagnoses nothing can be compared, so a single fail result tagged NONE_DIAG_INFO
        // is returned and no CDSS call is made.
        if (CollectionUtils.isEmpty(px.getDiagnosis())) {
            StringBuffer sb = new StringBuffer();
            sb.append("处方未填写诊断信息！无法审查禁忌症规则");
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),ErrorLevelEnum.NONE_DIAG_INFO.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, contraindicationRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        }
        List<PrescriptionResultTranscoding> pr = null;
        // Any transcoding entry titled as a diagnosis means a diagnosis could not be mapped to the
        // CDSS disease library; only the first such entry's message is reported.
        if (!CollectionUtils.isEmpty(prescription.getResultTranscodingList())) {
            pr = prescription.getResultTranscodingList().stream().filter(t -> TranscodingEnum.DIAGNOSIS.getCode().equals(t.getTitleValue())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(pr)) {
            PrescriptionResultTranscoding dp = pr.get(0);
            StringBuffer sb = new StringBuffer();
            sb.append("转码失败！").append(dp.getRuleMsg()).append("与CDSS疾病库无法匹配！");
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.TRANSCODING_FAIL.getCode(),ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, contraindicationRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        }
        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor适应症规则执行器");
        log.info("prescription   {}", prescription.getDiagnosis());
        log.info("px   {}", px.getDiagnosis());
        // Selects the rule's detail rows, i.e. those whose parent_id equals the rule id.
        QueryWrapper queryWrapper = new QueryWrapper();
        queryWrapper.eq("parent_id", contraindicationRule.getId());
        List<ContraindicationRuleInfo> contraindicationRuleInfos = iContraindicationInfoService.list(queryWrapper);
        // A rule with no detail rows cannot match anything, so the check passes without any CDSS
        // calls.
        if (CollectionUtils.isEmpty(contraindicationRuleInfos)) {
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
        if (!CollectionUtils.isEmpty(ruleCheckConfigDetails)) {
            //有配置规则校验
            PrescriptionExtendInfo prescriptionExtendInfo = new PrescriptionExtendInfo();
            prescriptionExtendInfo.setPrescriptioTime(prescription.getPrescriptionTime());
            prescriptionExtendInfo.setIdCard(prescription.getPatientIDNumber());
            for (RuleCheckConfigDetail ruleCheckConfigDetail : ruleCheckConfigDetails) {
                List<Map> prescriptionList = new ArrayList<>();
                // Only the 24-hour and cross-platform in-progress config types fetch
                // prescriptions; any other type leaves the list empty and the iteration does
                // nothing.
                if (RuleCheckTipsTypeEnum.UNION24RANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())) {
                    //24小时分布规则
                    prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNION24RANGE.getType());
                    prescriptionList = prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                } else if (RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())) {
                    //跨平台在途处方规则
                    prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType());
                    prescriptionList = prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                }
                // Claim numbers are read from the JZTClaimNo key, and blank and duplicate numbers
                // are dropped before asking for diagnoses.
                if (!CollectionUtils.isEmpty(prescriptionList)) {
                    //获取处方集合
                    List<String> prescriptioNoList = prescriptionList.stream().map(
                            map -> StringUtils.isEmpty(map.get("JZTClaimNo")) ? "" : map.get("JZTClaimNo").toString()
                    ).filter(claimNo -> !StringUtils.isEmpty(claimNo)).distinct().collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(prescriptioNoList)) {
                        // Each returned row must carry DiagnosisCode, DiagnosisName and
                        // JZTClaimNo, since all three are read with toString below.
                        List<Map> diagnosisInfo = prescriptionFeign.prescriptionDiagnsInfo(prescriptioNoList, "");
                        if (!CollectionUtils.isEmpty(diagnosisInfo)) {
                            List<Diagnosis> diagnosisList = new ArrayList<>();
                            diagnosisInfo.stream().forEach(map -> {
                                Diagnosis diagnosis = new Diagnosis();
                                diagnosis.setCode(map.get("DiagnosisCode").toString());
                                diagnosis.setName(map.get("DiagnosisName").toString());
                                // The request number records which related prescription a
                                // diagnosis came from, so checkInfo can report it in a match.
                                diagnosis.setRequestNo(map.get("JZTClaimNo").toString());
                                diagnosisList.add(diagnosis);
                            });
                            // Passing the config type's name as msg marks this as a
                            // related-prescription check: it becomes the message prefix and
                            // relaxes some failure branches in checkInfo.
                            List<RuleCheckResult> results = checkInfo(diagnosisList, contraindicationRule, drug, contraindicationRuleInfos, prescription, RuleCheckTipsTypeEnum.getByType(ruleCheckConfigDetail.getRuleItemType()).getName());
                            results.forEach(entity -> {
                                // Tagging these results LHSF keeps them apart from the current
                                // prescription's result, which keeps the type set by the shared
                                // result helpers.
                                entity.setRuleType(ResultTypeEnum.LHSF.getIndex());
                                entity.setResultType(ResultTypeEnum.LHSF.getIndex());
                            });
                            ruleCheckResults.addAll(results);
                        }
                    }
                }
            }
        }
        // Stamps the current claim number on each current diagnosis so CDSS matches can be traced
        // to this prescription.
        List<Diagnosis> diagnosisList = px.getDiagnosis();
        diagnosisList.forEach(diagnosis -> {
            diagnosis.setRequestNo(prescription.getJztClaimNo());
        });
        //当前处方校验规则
        ruleCheckResults.addAll(checkInfo(diagnosisList, contraindicationRule, drug, contraindicationRuleInfos, prescription, ""));
        // For example, two related configs that each produce one result plus the current check
        // yield three results.
        return ruleCheckResults;
    }

    /**
     * Maps the rule's detail rows to diagnoses, matches both sides against CDSS, and collects the
     * request-number suffixes of patient diagnoses whose range code equals a rule-side range code.
     */
    public List<RuleCheckResult> checkInfo(List<Diagnosis> diagnosisList, ContraindicationRule contraindicationRule, Drug drug, List<ContraindicationRuleInfo> contraindicationRuleInfos, Prescription prescription, String msg) {
        List<RuleCheckResult> ruleCheckResults = new ArrayList<RuleCheckResult>();
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        List<Diagnosis> ruleDiagnosisList = new ArrayList<>();
        for (ContraindicationRuleInfo contraindicationRuleInfo : contraindicationRuleInfos) {
            Diagnosis diagnosis = new Diagnosis();
            // ICD-typed rows keep the code in value, other rows in code, so the comparable code is
            // taken from whichever field applies.
            if (IcdTypeEnum.ICD.getType().equals(contraindicationRuleInfo.getType())) {
                diagnosis.setCode(contraindicationRuleInfo.getValue());
            } else {
                diagnosis.setCode(contraindicationRuleInfo.getCode());
            }
            diagnosis.setName(contraindicationRuleInfo.getName());
            // Rule-side diagnoses carry the current claim number, but only the patient-side
            // request numbers are used to build match codes.
            diagnosis.setRequestNo(prescription.getJztClaimNo());
            ruleDiagnosisList.add(diagnosis);
        }
        List<CdssMatchingDatum> cdssMatchingDatumList = new ArrayList<>();
        StringBuilder str = new StringBuilder();
        // Failure to map the rule's own diagnoses makes the result a fail in both current and
        // related checks.
        getCdssInfo(prescription, ruleDiagnosisList, contraindicationRule, cdssMatchingDatumList, msg, str);
        if (!StringUtils.isEmpty(str.toString())) {
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, contraindicationRule, ruleCheckResult, drug, ruleCheckResults, str.toString());
        }
        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor --> 禁忌症：自定义或通用规则，查询CDSS字典结果：{}", JsonUtil.toJSON(cdssMatchingDatumList));
        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor --> 禁忌症：自定义或通用规则转换成CDSS字典结果：{}", JsonUtil.toJSON(cdssMatchingDatumList));

        //查询处方所有诊断获取cdss规则特殊逻辑使用
        StringBuilder newStr = new StringBuilder();
        List<CdssMatchingDatum> datumList = new ArrayList<>();
        // The patient side is mapped separately; any error text fails the result only when msg is
        // empty, so a related check carries on with whatever data was matched.
        getCdssInfo(prescription, diagnosisList, contraindicationRule, datumList, msg, newStr);
        if (!StringUtils.isEmpty(newStr.toString()) && StringUtils.isEmpty(msg)) {
            //当前处方校验抛异常
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, contraindicationRule, ruleCheckResult, drug, ruleCheckResults, newStr.toString());
        }
        List<String> matchCodes = new ArrayList<>();
        // Each pair with equal range codes adds the text after the last "-" of the patient datum's
        // request number, e.g. "A-1001" gives "1001", and a number with no dash is kept whole. One
        // code can be added more than once if several rule data share a range code.
        if (!CollectionUtils.isEmpty(cdssMatchingDatumList)) {
            for (CdssMatchingDatum cdssMatchingDatum : cdssMatchingDatumList) {
                for (CdssMatchingDatum matchingDatum : datumList) {
                    if (cdssMatchingDatum.getRangeCode().equals(matchingDatum.getRangeCode()) && !StringUtils.isEmpty(matchingDatum.getRequestNo())) {
                        matchCodes.add(matchingDatum.getRequestNo().substring(matchingDatum.getRequestNo().lastIndexOf("-") + 1));
                    }
                }
            }
        } else {
            // No rule-side CDSS data is a fail for the current prescription, but only a pass for a
            // related check.
            if (StringUtils.isEmpty(msg)) {
                StringBuffer sb = new StringBuffer();
                sb.append("调用cdss匹配诊断信息失败");
                log.info(prescription.getJztClaimNo() + "禁忌症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(diagnosisList));
                //当前处方校验抛异常
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, contraindicationRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            } else {
                ruleCheckResult.setLevel(RuleTipsType.OK);
            }
        }
        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor --> 禁忌症：匹配参数:{},{}，匹配结果：{}", JsonUtil.toJSON(diagnosisList), JsonUtil.toJSON(drug.getDrugCscCode()), JsonUtil.toJSON(matchCodes));
        // No shared range code means the contraindication is not hit and the result stays OK.
        if (CollectionUtils.isEmpty(matchCodes)) {
            ruleCheckResult.setLevel(RuleTipsType.OK);
        } else {
            // The description is prefixed only for related checks and then restored, because the
            // same rule object is reused for later checks; msg "X" with codes 1001 and 1002 gives
            // "(X1001,1002) " before the text.
            String content = contraindicationRule.getDescription();
            if (!StringUtils.isEmpty(msg)) {
                contraindicationRule.setDescription("(" + msg + String.join(",", matchCodes) + ") " + content);
            }
            CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, contraindicationRule, this);
            contraindicationRule.setDescription(content);
        }
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    /**
     * Results are returned through two arguments: matched CDSS data is added to the list and error
     * text is appended to str, so an empty str means success.
     */
    public void getCdssInfo(Prescription prescription, List<Diagnosis> ruleDiagnosisList, ContraindicationRule contraindicationRule, List<CdssMatchingDatum> cdssMatchingDatum, String msg, StringBuilder str) {
        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor --> 禁忌症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(ruleDiagnosisList));
        List<String> notMatchList = new ArrayList<>();
        List<Diagnosis> notMatchDiagnList = new ArrayList<>();
        try {
            // The rule's source type is passed so CDSS can match against the right dictionary.
            List<DiseaseMatchResp> cdssMatchingData = cdssHttpUtil.getCdssMatchingData(prescription, ruleDiagnosisList, contraindicationRule.getRuleFromType());
            if (!CollectionUtils.isEmpty(cdssMatchingData)) {
                for (DiseaseMatchResp diseaseMatchResp : cdssMatchingData) {
                    // A response with no CDSS diseases counts as unmatched and is shown as
                    // "（icd）name". Its diagnosis is looked up by ICD code, and if no diagnosis has
                    // that code it is not recorded.
                    if (CollectionUtils.isEmpty(diseaseMatchResp.getCdssDiseaseData())) {
                        StringBuilder builder = new StringBuilder().append("（").append(diseaseMatchResp.getIcdCode()).append("）").append(diseaseMatchResp.getDiseaseName());
                        notMatchList.add(builder.toString());
                        Optional<Diagnosis> first = ruleDiagnosisList.stream().filter(v -> diseaseMatchResp.getIcdCode().equals(v.getCode())).findFirst();
                        if (first.isPresent()) {
                            notMatchDiagnList.add(first.get());
                        }
                    } else {
                        // One datum is added per CDSS disease returned, so a single diagnosis can
                        // give several range codes.
                        for (DiseaseMatchResp.CdssDiseaseResp cdssDiseaseResp : diseaseMatchResp.getCdssDiseaseData()) {
                            CdssMatchingDatum matchingDatum = new CdssMatchingDatum();
                            matchingDatum.setIcdCode(diseaseMatchResp.getIcdCode());
                            matchingDatum.setRangeCode(cdssDiseaseResp.getRangeCode());
                            matchingDatum.setDiseaseName(diseaseMatchResp.getDiseaseName());
                            matchingDatum.setIcdVersion(diseaseMatchResp.getIcdVersion());
                            matchingDatum.setRequestNo(diseaseMatchResp.getRequestNo());
                            matchingDatum.setRangeName(cdssDiseaseResp.getRangeName());
                            matchingDatum.setType(cdssDiseaseResp.getType());
                            cdssMatchingDatum.add(matchingDatum);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the call or mapping becomes a message; data added before the
            // exception stays in the list.
            if (!StringUtils.isEmpty(msg)) {
                str.append("(" + msg + ") ");
            }
            str.append("诊断与CDSS疾病库无法对应，调用CDSS服务失败");
            log.info(prescription.getJztClaimNo() + "禁忌症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(ruleDiagnosisList));
        }
        // Unmatched diagnoses are joined with "；". This message can follow an exception message in
        // the same builder.
        if (!CollectionUtils.isEmpty(notMatchList)) {
            String notMatchStr = org.apache.commons.lang.StringUtils.join(notMatchList, "；");
            if (!StringUtils.isEmpty(msg)) {
                str.append("(" + msg + ") ");
            }
            str.append("诊断").append(notMatchStr).append("与CDSS疾病库无法对应，暂无结果");
            // The unmatched diagnoses are saved as no-result CDSS exceptions.
            cdssHttpUtil.saveCdssWorkException(prescription, notMatchDiagnList, contraindicationRule.getRuleFromType(), WordNameExceptionTypeEnum.Exception_Type_NO_RESULT.getCode());
        }
    }


    /**
     * Keeps the base class's condition check unchanged.
     */
    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        // Registers the executor under drug rules.
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        // Marks this executor as handling the contraindication rule item.
        return RuleItemType.CONTRAINDICATION;
    }

    /**
     * Loads the contraindication rule whose id is stored on the relation.
     */
    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        return ServiceUtils.getIContraindicationService().getById(ruleOrganRelation.getRuleId());
    }

    /**
     * Builds a new Prescription carrying only the listed fields; fields such as the transcoding
     * list, prescription time and patient ID number are not set, so innerExecutor reads those from
     * the original prescription.
     */
    public Prescription getPrescription(Prescription px) {
        Prescription prescription = new Prescription();
        prescription.setJztClaimNo(px.getJztClaimNo());
        prescription.setHisEpCode(px.getHisEpCode());
        prescription.setGender(px.getGender());
        prescription.setBirthday(px.getBirthday());
        prescription.setHeight(px.getHeight());
        prescription.setBodyWeight(px.getBodyWeight());
        prescription.setAmount(px.getAmount());
        prescription.setHospitalCode(px.getHospitalCode());
        prescription.setDepartmentCode(px.getDepartmentCode());
        prescription.setDescription(px.getDescription());
        prescription.setDoctorCode(px.getDoctorCode());
        prescription.setDoctorTitle(px.getDoctorTitle());
        prescription.setPrescriptionSource(px.getPrescriptionSource());
        prescription.setPrescriptionType(px.getPrescriptionType());
        prescription.setChronicDiseaseFlag(px.getChronicDiseaseFlag());
        prescription.setDrugs(px.getDrugs());
        prescription.setDiagnosis(px.getDiagnosis());
        prescription.setHumanClassifyList(px.getHumanClassifyList());
        prescription.setAllergyList(px.getAllergyList());
        prescription.setBeginDate(px.getBeginDate());
        prescription.setEndDate(px.getEndDate());
        return prescription;
    }

}
