/*
 * Checks a drug's indication rule against a prescription's diagnoses. Both the rule's listed
 * diseases and the prescription's diagnoses are mapped to CDSS disease range codes, and the rule
 * result is filled only when no diagnosis shares a range code with the rule. innerExecutor first
 * rejects prescriptions with no diagnoses or a failed diagnosis transcoding, then loads the rule's
 * detail rows. If the hospital has union review configured, it repeats the check over diagnoses
 * from related prescriptions, and it finally checks the current prescription's own diagnoses.
 * checkInfo performs one such comparison, and getCdssInfo performs the CDSS lookup, reporting
 * failures through a StringBuilder that the caller inspects.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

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
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulecheckmanage.entity.RuleCheckConfigDetail;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.request.rule.PrescriptionExtendInfo;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;
import com.garneno.jk.intelligence.range.response.DiseaseMatchResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * 适应症规则执行器，处理通用和自定义规则
 **/
@Service
public class DiagnosisRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LoggerFactory.getLogger(DiagnosisRuleExecutor.class);

    /**
     * Client for the CDSS disease matching service. getCdssInfo uses it to map diagnoses to range
     * codes and to record diagnoses that get no result.
     */
    @Autowired
    private CdssHttpUtil cdssHttpUtil;

    /**
     * Fetches related prescriptions and their diagnoses for the union review pass in
     * innerExecutor.
     */
    @Autowired
    private PrescriptionFeign prescriptionFeign;

    /**
     * May return several results: one per union review config whose lookups produced diagnoses,
     * plus one for the current prescription. Each early failure returns a single result instead.
     */
    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription prescription, Drug drug, Rule rule) {
        //预处理数据
        Prescription px = getPrescription(prescription);
        List<RuleCheckResult> ruleCheckResults =new ArrayList<>();
        // This single ok result is reused for the early failures, and it is returned untouched
        // when the rule has no detail rows.
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();
        DiagnosisRule diagnosisRule = (DiagnosisRule) rule;

        // Without diagnoses there is nothing to compare, so the check fails with an error type
        // instead of passing.
        if (CollectionUtils.isEmpty(px.getDiagnosis())){
            StringBuffer sb =new StringBuffer();
            sb.append("处方未填写诊断信息！无法审查适应症规则！");
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),
                    ErrorLevelEnum.NONE_DIAG_INFO.getCode());
           return CheckRuleUtils.setRuleCheckResultInfoForFail
                    (this,diagnosisRule,ruleCheckResult,drug,ruleCheckResults,sb.toString());
        }
        //判断是否转码可用
        List<PrescriptionResultTranscoding> pr = null;
        // Only transcoding entries whose title value equals the diagnosis code count. If the list
        // is null, pr stays null, which CollectionUtils.isEmpty treats as empty.
        if (!CollectionUtils.isEmpty(prescription.getResultTranscodingList())) {
            pr= prescription.getResultTranscodingList().stream().filter(t-> TranscodingEnum.DIAGNOSIS.getCode().equals(t.getTitleValue())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(pr)){
            // Only the first failed diagnosis transcoding entry supplies the message, even if
            // there are several.
            PrescriptionResultTranscoding dp =pr.get(0);
            StringBuffer sb =new StringBuffer();
            sb.append("转码失败！").append(dp.getRuleMsg()).append("与CDSS疾病库无法匹配！");
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.TRANSCODING_FAIL.getCode(),
                    ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
           return CheckRuleUtils.setRuleCheckResultInfoForFail
                    (this,diagnosisRule,ruleCheckResult,drug,ruleCheckResults,sb.toString());
        }

        log.info(prescription.getJztClaimNo() + "：DiagnosisRuleExecutor适应症规则执行器");
        Map<String, Object> paramMap = new HashMap<>();
        // Detail rows are children of the rule, looked up by parentId equal to the rule id.
        paramMap.put("parentId", diagnosisRule.getId());
        List<DiagnosisRuleInfo> diagnosisRuleInfos = ServiceUtils.getIDiagnosisInfoService().getListByMap(paramMap);
        // With no detail rows there is nothing to match against, so neither union review nor any
        // CDSS call runs and the check passes.
        if (CollectionUtils.isEmpty(diagnosisRuleInfos)) {
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
        //判断机构是否配置联合审方范围
        List<RuleCheckConfigDetail> ruleCheckConfigDetails =
                RuleFilterUtils.getUnionRuleCheckConfigs(prescription.getHospitalCode());
        // An empty config list means the hospital has no union review range, so only the current
        // prescription is checked.
        if(!CollectionUtils.isEmpty(ruleCheckConfigDetails)) {
            // A single extend info object is shared across all config details. Time and ID card
            // are set once, and only the type changes per iteration.
            PrescriptionExtendInfo prescriptionExtendInfo =new PrescriptionExtendInfo();
            prescriptionExtendInfo.setPrescriptioTime(prescription.getPrescriptionTime());
            prescriptionExtendInfo.setIdCard(prescription.getPatientIDNumber());
            for (RuleCheckConfigDetail ruleCheckConfigDetail : ruleCheckConfigDetails) {
                // Config details of any other item type leave this list empty and are skipped.
                List<Map> prescriptionList = new ArrayList<>();
                if(RuleCheckTipsTypeEnum.UNION24RANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())){
                    prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNION24RANGE.getType());
                    prescriptionList =prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                }else if(RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType().equals(ruleCheckConfigDetail.getRuleItemType())){
                    prescriptionExtendInfo.setType(RuleCheckTipsTypeEnum.UNIONUNFINISHRANGE.getType());
                    prescriptionList =prescriptionFeign.prescriptionUseInfo(prescriptionExtendInfo);
                }
                if(!CollectionUtils.isEmpty(prescriptionList)){
                    // Null or empty claim numbers become "" and are then dropped, and duplicates
                    // are removed. For example, rows with JZTClaimNo A, A and null yield [A].
                    List<String> prescriptioNoList = prescriptionList.stream().map(map -> StringUtils.isEmpty(map.get("JZTClaimNo"))?"":
                            map.get("JZTClaimNo").toString()).filter(claimNo-> !StringUtils.isEmpty(claimNo)).distinct().collect(Collectors.toList());
                    if(!CollectionUtils.isEmpty(prescriptioNoList)){
                        List<Map> diagnosisInfo = prescriptionFeign.prescriptionDiagnsInfo(prescriptioNoList,"");
                        if(!CollectionUtils.isEmpty(diagnosisInfo)){
                            // Each row becomes a Diagnosis whose requestNo carries the claim
                            // number of the related prescription it came from.
                            List<Diagnosis> diagnosisList = new ArrayList<>();
                            diagnosisInfo.stream().forEach(map -> {
                                Diagnosis diagnosis =new Diagnosis();
                                diagnosis.setCode(map.get("DiagnosisCode").toString());
                                diagnosis.setName(map.get("DiagnosisName").toString());
                                diagnosis.setRequestNo(map.get("JZTClaimNo").toString());
                                diagnosisList.add(diagnosis);
                            });
                            // The range type's enum name is passed as msg. A non-empty msg marks a
                            // union check: checkInfo then tolerates unmatched related diagnoses
                            // and prefixes messages with this name.
                            List<RuleCheckResult> results =
                                    checkInfo(diagnosisList,diagnosisRule,drug,diagnosisRuleInfos,
                                            prescription,RuleCheckTipsTypeEnum.getByType(ruleCheckConfigDetail.getRuleItemType()).getName());
                            // Both rule type and result type are set to LHSF so these results can
                            // be told apart from the current prescription's result.
                            results.forEach(entity ->{
                                entity.setRuleType(ResultTypeEnum.LHSF.getIndex());
                                entity.setResultType(ResultTypeEnum.LHSF.getIndex());
                            });
                            ruleCheckResults.addAll(results);
                        }
                    }
                }
            }
        }
        // The current prescription is checked last with an empty msg, so any CDSS failure on its
        // diagnoses fails the check. Each diagnosis is tagged with the current claim number first.
        List<Diagnosis> diagnosisList = px.getDiagnosis();
        diagnosisList.forEach(item -> item.setRequestNo(prescription.getJztClaimNo()));
        ruleCheckResults.addAll(checkInfo(diagnosisList,diagnosisRule,drug,diagnosisRuleInfos,prescription,""));
        return ruleCheckResults;
    }

    /**
     * Maps the rule's diseases and the given diagnoses to CDSS data, then compares their range
     * codes. Returns a one-element list: a failure result, a filled rule result, or an OK result.
     */
    public List<RuleCheckResult> checkInfo(List<Diagnosis>  diagnosisList,DiagnosisRule diagnosisRule,Drug drug,
    List<DiagnosisRuleInfo> diagnosisRuleInfos,Prescription prescription,String msg){
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        RuleCheckResult ruleCheckResult =RuleCheckResult.ok();
        List<String> diagnosisCodes =new ArrayList<>();
        List<Diagnosis> ruleDiagnosisList =new ArrayList<>();
        // ICD-type detail rows carry the disease code in value; all other types carry it in code.
        for (DiagnosisRuleInfo diagnosisRuleInfo : diagnosisRuleInfos) {
            Diagnosis diagnosis =new Diagnosis();
            if(IcdTypeEnum.ICD.getType().equals(diagnosisRuleInfo.getType())){
                diagnosis.setCode(diagnosisRuleInfo.getValue());
            }else {
                diagnosis.setCode(diagnosisRuleInfo.getCode());
            }
            diagnosis.setName(diagnosisRuleInfo.getName());
            // Rule diseases are tagged with the current claim number, not with a related
            // prescription's number.
            diagnosis.setRequestNo(prescription.getJztClaimNo());
            ruleDiagnosisList.add(diagnosis);
        }
        List<CdssMatchingDatum> cdssMatchingDatumList =new ArrayList<>();
        StringBuilder str = new StringBuilder();
        // Any failure text from the rule-side lookup fails the check, whether or not this is a
        // union check.
        getCdssInfo(prescription, ruleDiagnosisList, diagnosisRule, cdssMatchingDatumList, msg, str);
        if(!StringUtils.isEmpty(str.toString())){
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),
                    ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail
                    (this,diagnosisRule,ruleCheckResult,drug,ruleCheckResults,str.toString());
        }

        log.info(prescription.getJztClaimNo() + "：ContraindicationRuleExecutor --> 禁忌症：自定义或通用规则，查询CDSS字典结果：{}", JsonUtil.toJSON(cdssMatchingDatumList));
        log.info(prescription.getJztClaimNo() + "：DiagnosisRuleExecutor --> 适应症：自定义或通用规则转换成CDSS字典结果：{}", JsonUtil.toJSON(cdssMatchingDatumList));
        StringBuilder nowStr = new StringBuilder();
        List<CdssMatchingDatum> datumList =new ArrayList<>();
        // The same msg is passed, so failure text for related diagnoses starts with the union
        // range name.
        getCdssInfo(prescription, diagnosisList, diagnosisRule, datumList, msg, nowStr);

        // For union checks (msg non-empty), lookup failures on the diagnoses are ignored, and the
        // comparison continues with whatever data did come back.
        if (!StringUtils.isEmpty(nowStr.toString()) && StringUtils.isEmpty(msg)) {
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),
                    ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail
                    (this, diagnosisRule, ruleCheckResult, drug, ruleCheckResults, nowStr.toString());
        }
        List<String> matchCodes =new ArrayList<>();
        // flag turns false as soon as any rule datum and any diagnosis datum share a range code,
        // meaning the drug's indication is covered.
        boolean flag =true;
        if(!CollectionUtils.isEmpty(cdssMatchingDatumList)){
            for (CdssMatchingDatum cdssMatchingDatum : cdssMatchingDatumList) {
                for (CdssMatchingDatum matchingDatum : datumList) {
                    // The continue skips recording this pair only, while the loops keep running;
                    // later non-matching pairs still add to matchCodes, but flag stays false.
                    if(cdssMatchingDatum.getRangeCode().equals(matchingDatum.getRangeCode()) ){
                        flag=false;
                        continue;
                    }
                    if (!StringUtils.isEmpty(matchingDatum.getRequestNo())) {
                        // Keeps the text after the last "-". For example, requestNo "RX001-3"
                        // gives "3". With no "-", lastIndexOf returns -1 and the whole string is
                        // kept.
                        matchCodes.add(matchingDatum.getRequestNo().substring(matchingDatum.getRequestNo().lastIndexOf("-")+1));
                    }
                }
            }
            log.info(prescription.getJztClaimNo()+"："+
                            "DiagnosisRuleExecutor --> 适应症：匹配参数:{},{}，匹配结果：{}",
                    JsonUtil.toJSON(diagnosisList),
                    JsonUtil.toJSON(diagnosisCodes),
                    JsonUtil.toJSON(matchCodes));
            // The rule result is filled only if no pair shared a range code and at least one
            // diagnosis datum had a requestNo. If datumList is empty, matchCodes stays empty and
            // the result is OK.
            if(flag && !CollectionUtils.isEmpty(matchCodes)){
                //匹配到返回信息
                matchCodes =matchCodes.stream().distinct().collect(Collectors.toList());
                String content =diagnosisRule.getDescription();
                if (!StringUtils.isEmpty(msg)) {
                    // For union checks the description is changed only for this call. For example,
                    // msg "M" with codes [3, 5] gives "(M 3,5) " followed by the original text.
                    diagnosisRule.setDescription("("+msg+" "+String.join(",",matchCodes)+") "+content);
                }
                CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, diagnosisRule, this);
                // Restores the original text so the shared rule object is not left with the prefix
                // for later checks.
                diagnosisRule.setDescription(content);
            }else {
                ruleCheckResult.setLevel(RuleTipsType.OK);
            }
            ruleCheckResults.add(ruleCheckResult);
            return ruleCheckResults;
        }
        // The rule side produced no CDSS data. This fails the current-prescription check but
        // passes a union check.
        if(StringUtils.isEmpty(msg)){
            StringBuffer sb =new StringBuffer();
            sb.append("调用cdss匹配诊断信息失败");
            log.info(prescription.getJztClaimNo()+"禁忌症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(diagnosisList));
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(),
                    ErrorLevelEnum.MATCH_CDSS_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail
                    (this, diagnosisRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        }
        ruleCheckResult.setLevel(RuleTipsType.OK);
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    /**
     * 获取CDSS匹配信息
     * @param prescription
     * @param ruleDiagnosisList
     * @param diagnosisRule
     * @param cdssMatchingDatum
     * @param msg
     * @param str
     */
    public void getCdssInfo(Prescription prescription,List<Diagnosis> ruleDiagnosisList,
                                           DiagnosisRule diagnosisRule,List<CdssMatchingDatum> cdssMatchingDatum,
                                           String msg,StringBuilder str){
        // Fills the caller's cdssMatchingDatum list with one entry per matched range, and appends
        // any failure text to str. The caller decides what to do with both.
        log.info(prescription.getJztClaimNo()+"：DiagnosisRuleExecutor --> 适应症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(ruleDiagnosisList));
        // notMatchList stays null if getCdssMatchingData throws, in which case the no-result
        // branch below is skipped.
        List<String> notMatchList =null;
        List<Diagnosis> notMatchDiagnList =new ArrayList<>();
        // If the CDSS call throws, the failure message goes into str, so the caller fails the check.
        try {
            List<DiseaseMatchResp> cdssMatchingData = cdssHttpUtil.getCdssMatchingData(prescription, ruleDiagnosisList, diagnosisRule.getRuleFromType());
            notMatchList =new ArrayList<>();
            if (!CollectionUtils.isEmpty(cdssMatchingData)) {
                for (DiseaseMatchResp diseaseMatchResp : cdssMatchingData) {
                    // A response with no disease data counts as unmatched and is reported as
                    // "（code）name".
                    if(CollectionUtils.isEmpty(diseaseMatchResp.getCdssDiseaseData())){
                        StringBuilder builder =new StringBuilder();
                        builder.append("（").append(diseaseMatchResp.getIcdCode()).append("）").append(diseaseMatchResp.getDiseaseName());
                        notMatchList.add(builder.toString());
                        // Links the unmatched response back to the first input diagnosis with the
                        // same code, so the exception record names it. If no input has that code,
                        // nothing is recorded for it.
                        Optional<Diagnosis> first = ruleDiagnosisList.stream().filter(v -> diseaseMatchResp.getIcdCode().equals(v.getCode())).findFirst();
                        if (first.isPresent()){
                            notMatchDiagnList.add(first.get());
                        }
                    }else {
                        // One datum is made per range entry, so a single diagnosis can yield
                        // several datums.
                        for (DiseaseMatchResp.CdssDiseaseResp cdssDiseaseResp : diseaseMatchResp.getCdssDiseaseData()) {
                            CdssMatchingDatum matchingDatum =new CdssMatchingDatum();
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
            // When msg is set, the text is prefixed with "(msg) " so the union range is visible in
            // the message.
            StringBuffer sb =new StringBuffer();
            if(!StringUtils.isEmpty(msg)){
                sb.append("("+msg+") ");
            }
            sb.append("诊断与CDSS疾病库无法对应，调用CDSS服务失败");
            str.append(sb);
            log.info(prescription.getJztClaimNo() + "适应症：自定义或通用规则，查询CDSS字典入参：{}", JsonUtil.toJSON(ruleDiagnosisList));
        }
        // If the exception struck partway through the loop, some unmatched entries may already be
        // listed, and both messages end up in str.
        if(!CollectionUtils.isEmpty(notMatchList)){
            // Entries are joined with "；". For example, two unmatched diagnoses give
            // "（A01）X；（B02）Y".
            String notMatchStr =org.apache.commons.lang.StringUtils.join(notMatchList, "；");
            if(!StringUtils.isEmpty(msg)){
                str.append("("+msg+") ");
            }
            str.append("诊断").append(notMatchStr).append("与CDSS疾病库无法对应，暂无结果");
            // Unmatched diagnoses are also recorded through the CDSS client with the no-result
            // exception type, in addition to the message in str.
            cdssHttpUtil.saveCdssWorkException(prescription,notMatchDiagnList,
                    diagnosisRule.getRuleFromType(),
                    WordNameExceptionTypeEnum.Exception_Type_NO_RESULT.getCode());
        }
        log.info(prescription.getJztClaimNo()+"：DiagnosisRuleExecutor --> 适应症：自定义或通用规则，查询CDSS字典结果：{}", JsonUtil.toJSON(cdssMatchingDatum));
    }

    /**
     * This rule type and the item type below identify which rules this executor handles.
     */
    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.DIAGNOSIS;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Loads the indication rule whose id is the relation's rule id.
        return ServiceUtils.getIDiagnosisService().getById(ruleOrganRelation.getRuleId());
    }

    /**
     * Builds a new Prescription from a fixed subset of fields. The result transcoding list,
     * prescription time and patient ID number are not set on it.
     */
    public Prescription getPrescription(Prescription px){
        Prescription prescription =new Prescription();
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
