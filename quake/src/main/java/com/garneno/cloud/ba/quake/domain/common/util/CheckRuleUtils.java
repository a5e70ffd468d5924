/*
 * Fills RuleCheckResult objects for drug rule checks. It covers both normal rule outcomes and the
 * failure cases where a check cannot run. hasCompositions asks the platform drug-ingredient client
 * whether a drug has linked ingredients, and setResultOfDDIOrDupRule records a FAIL result for a
 * drug that has none. setRuleCheckResultInfo maps the executor's rule type, its item type and the
 * rule's origin onto the result's type codes and texts; the executor-aware
 * setRuleCheckResultInfoForFail reuses it and then forces FAIL. The two conversion checks scan a
 * prescription's transcoding list; on a hit they append a FAIL result with transcoding error codes
 * and return false, so the caller can stop.
 */
package com.garneno.cloud.ba.quake.domain.common.util;

import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.idic.model.request.UnionPreCheckVO;
import com.garneno.cloud.ba.quake.domain.common.enums.DoseCheckEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.ResultTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.TranscodingEnum;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.AbstractRuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RuleExecutor;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * All members are static and the class holds no fields. Results are written into objects the
 * caller passes in, except where a method builds a new one.
 */
public class CheckRuleUtils {

    /**
     * 判断是否有关联成分
     * @param drug
     */
    public static Boolean hasCompositions(Drug drug) {
        // Builds a one-element request from the drug's standard code, drug code, prescription
        // number and name. Returns true when the client's data list holds at least one entry; an
        // empty list gives false.
        List<UnionPreCheckVO> upcs = new ArrayList<>();
        UnionPreCheckVO unionPreCheckVO = new UnionPreCheckVO();
        unionPreCheckVO.setDrugCscCode(drug.getDrugCscCode());
        unionPreCheckVO.setDrugCoding(drug.getDrugCode());
        unionPreCheckVO.setPrescriptionNo(drug.getPrescriptionNo());
        unionPreCheckVO.setDrugName(drug.getDrugName());
        upcs.add(unionPreCheckVO);
        Result<List> result = ServiceUtils.getIPlatformDrugIngredientClient().drugRefChemicalListByDrugStandardCode(upcs);
        // Only the size of the returned list matters here; its map entries are never read.
        List<LinkedHashMap<String, Object> > drugRefVoS = (List<LinkedHashMap<String, Object> >) result.getData();
        if(drugRefVoS.size()>0){
            return true;
        }
        return false;
    }

    /**
     *  设置结果信息
     * @param ruleCheckResults
     * @param result
     * @param drug
     * @param ruleItemType
     * @return
     */
    public static List<RuleCheckResult> setResultOfDDIOrDupRule(List<RuleCheckResult> ruleCheckResults
            ,RuleCheckResult result,Drug drug, RuleItemType ruleItemType){
        // Appends one FAIL result for a drug with no linked ingredients. UNION_DDI gets the
        // interaction message and any other item type gets the duplicate-therapy message. The same
        // text fills both ruleMsgText and msg, and the list passed in is returned after the add.
        StringBuffer sb = new StringBuffer();
        if(ruleItemType.getType().equals(RuleItemType.UNION_DDI.getType())){
            sb.append("该药品无关联成分，无法审查相互作用规则");
        }else{
            sb.append("该药品无关联成分，无法审查重复用药规则");
        }
        // The first-level code marks a failed prescription check; the second-level code gives the
        // cause, here missing ingredient data.
        setInvokeLogErrorType(result, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_COMPOSITON_INFO.getCode());
        result.setRuleType(ResultTypeEnum.TYGZ.getIndex());
        result.setResultType(ResultTypeEnum.PTGZ.getIndex());
        result.setRuleTypeText(ResultTypeEnum.TYGZ.getName());
        // Unlike setRuleCheckResultInfo, the item type is stored as passed, so UNION_DDI is not
        // folded to DDI here.
        result.setDrugResultType(ruleItemType);
        result.setLevel(RuleTipsType.FAIL);
        result.setRuleMsgText(sb.toString());
        result.setMsg(sb.toString());
        result.setDrugName(drug.getDrugName());
        result.setDrugSpec(drug.getDrugSpec());
        ruleCheckResults.add(result);
        return ruleCheckResults;
    }

    /**
     * 设置一级、二级错误码
     * @param ruleCheckResult
     * @param firstTypeCode
     * @param secondTypeCode
     */
    public static void setInvokeLogErrorType(RuleCheckResult ruleCheckResult, String firstTypeCode, String secondTypeCode){
        // Each call overwrites both levels together, for example CHECK_PRESCRIPTION_FAIL with
        // NONE_WEIGHT_INFO.
        ruleCheckResult.setFirstLeverErrorCode(firstTypeCode);
        ruleCheckResult.setSecondLeverErrorCode(secondTypeCode);
    }

    /**
     * 极量规则和剂量传规则 处理 设置结果
     */
    public static void setDoseCheckFailInfo(Drug drug ,RuleCheckResult ruleCheckResult , Rule rule){
        // An ExtremeDoseRule reads the drug's extreme-dose failure marker, and any other rule
        // reads the ordinary dose marker. A marker equal to WEIGHT_EMPTY, HEIGHT_EMPTY or
        // CONVERT_EMPTY sets the matching second-level code under CHECK_PRESCRIPTION_FAIL. An
        // empty or unrecognised marker leaves the result's codes untouched.
        String checkStr = "";
        if (rule instanceof ExtremeDoseRule){
            checkStr = drug.getExtremeCheckFail();
        } else {
            checkStr = drug.getDoseCheckFail();
        }
        if(!StringUtils.isEmpty(checkStr)){
            if(checkStr.equals(DoseCheckEnum.WEIGHT_EMPTY.getType())){
                setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_WEIGHT_INFO.getCode());

            }
            if(checkStr.equals(DoseCheckEnum.HEIGHT_EMPTY.getType())){
                setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_HEIGHT_INFO.getCode());
            }
            if(checkStr.equals(DoseCheckEnum.CONVERT_EMPTY.getType())){
                setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.UNIT_CONVERT_FAIL.getCode());
            }
        }
    }

    public static List<RuleCheckResult> setConvertResInfo(RuleCheckResult ruleCheckResult,
                                                           Drug drug,
                                                           List<RuleCheckResult> ruleCheckResults,
                                                           String msg,
                                                           String ruleItemType) {
        // Fills a FAIL result with the drug's name, spec and code and the given message, then
        // appends it and returns the same list. ruleItemType is a string here: only an exact match
        // with DDI's type gives DDI, and anything else, including null, becomes DUPLICATE_THERAPY.
        ruleCheckResult.setDrugName(drug.getDrugName());
        ruleCheckResult.setDrugSpec(drug.getDrugSpec());
        ruleCheckResult.setDrugCoding(drug.getDrugCode());
        ruleCheckResult.setLevel(RuleTipsType.FAIL);
        ruleCheckResult.setRuleType(ResultTypeEnum.TYGZ.getIndex());
        ruleCheckResult.setResultType(ResultTypeEnum.PTGZ.getIndex());
        ruleCheckResult.setRuleTypeText(ResultTypeEnum.TYGZ.getName());
        if (RuleItemType.DDI.getType().equals(ruleItemType)) {
            ruleCheckResult.setDrugResultType(RuleItemType.DDI);
        } else {
            ruleCheckResult.setDrugResultType(RuleItemType.DUPLICATE_THERAPY);
        }
        ruleCheckResult.setRuleMsgText(msg);
        ruleCheckResult.setMsg(msg);
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }

    public static RuleCheckResult setRuleCheckResultInfoForFail(Drug drug) {
        // Creates a new FAIL result carrying only the drug name, the spec and a fixed "no audit
        // content or audit settings not configured" message. Type fields and msg are not set here.
        RuleCheckResult ruleCheckResult = new RuleCheckResult();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("该药品无审方内容或未能正确配置审方设置");
        ruleCheckResult.setDrugName(drug.getDrugName());
        ruleCheckResult.setDrugSpec(drug.getDrugSpec());
        ruleCheckResult.setLevel(RuleTipsType.FAIL);
        ruleCheckResult.setRuleMsgText(stringBuffer.toString());
        return ruleCheckResult;
    }

    public static void setRuleCheckResultInfo(RuleCheckResult ruleCheckResult,
                                              Drug drug,
                                              Rule rule,
                                              RuleExecutor ruleExecutor){
        // The result's level must already be set, since its code is read. An OK level is replaced
        // by the rule's warning level when one is configured. RuleTipsType.valueOf requires that
        // text to match a constant name exactly, or it throws IllegalArgumentException.
        ruleCheckResult.setDrugName(drug.getDrugName());
        ruleCheckResult.setDrugSpec(drug.getDrugSpec());
        if(ruleCheckResult.getLevel().getCode().equals(RuleTipsType.OK.getCode()) && !StringUtils.isEmpty(rule.gtWarningLevel())){
            ruleCheckResult.setLevel(RuleTipsType.valueOf(rule.gtWarningLevel()));
        }
        // UNION_CHECK executors store DRUG_RULE's type as the result type, and others use
        // RuleType.getRuleType of the executor's type. For DRUG_RULE and MANAGER_CHECK, the
        // branches below then overwrite this value with a ResultTypeEnum index.
        if(ruleExecutor.getRuleType().getType().equals(RuleType.UNION_CHECK.getType())){
            ruleCheckResult.setResultType(RuleType.DRUG_RULE.getType());
        }else{
            ruleCheckResult.setResultType(RuleType.getRuleType(ruleExecutor.getRuleType()));
        }
        // Union item types are folded to their plain counterparts, e.g. UNION_DUPLICATE_THERAPY
        // becomes DUPLICATE_THERAPY; other item types pass through unchanged.
        if(ruleExecutor.getItemType().getType().equals(RuleItemType.UNION_DDI.getType())){
            ruleCheckResult.setDrugResultType(RuleItemType.DDI);
        }else if(ruleExecutor.getItemType().getType().equals(RuleItemType.UNION_DUPLICATE_THERAPY.getType())){
            ruleCheckResult.setDrugResultType(RuleItemType.DUPLICATE_THERAPY);
        }else{
            ruleCheckResult.setDrugResultType(ruleExecutor.getItemType());
        }
        //设置结果类型
        if(ruleExecutor.getRuleType().getType().equals(RuleType.DRUG_RULE.getType())){
            ruleCheckResult.setResultType(ResultTypeEnum.PTGZ.getIndex());
        }
        if(ruleExecutor.getRuleType().getType().equals(RuleType.MANAGER_CHECK.getType())){
            ruleCheckResult.setResultType(ResultTypeEnum.GLGZ.getIndex());
        }
        // Only DRUG_RULE executors look at the rule's origin: ORG maps to ZDYGZ, PLATFORM to TYGZ
        // and DEPARTMENT to KSGZ. Any other origin leaves ruleType and its text unchanged.
        // UNION_CHECK executors skip this branch even though their result type was set to
        // DRUG_RULE's type above.
        if(ruleExecutor.getRuleType().getType().equals(RuleType.DRUG_RULE.getType())){
            // getRuleFromType must be non-null for drug rules, because equals is called on it.
            if(rule.getRuleFromType().equals(RuleFromType.ORG.getType())){
                //机构自定义规则

                ruleCheckResult.setRuleType(ResultTypeEnum.ZDYGZ.getIndex());
                ruleCheckResult.setRuleTypeText(ResultTypeEnum.ZDYGZ.getName());
            }else if (rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())){
                //平台通用
                ruleCheckResult.setRuleType(ResultTypeEnum.TYGZ.getIndex());
                ruleCheckResult.setRuleTypeText(ResultTypeEnum.TYGZ.getName());
            }else if (rule.getRuleFromType().equals(RuleFromType.DEPARTMENT.getType())){
                //科室自定义
                ruleCheckResult.setRuleType(ResultTypeEnum.KSGZ.getIndex());
                ruleCheckResult.setRuleTypeText(ResultTypeEnum.KSGZ.getName());
            }
        }
        if(ruleExecutor.getRuleType().getType().equals(RuleType.MANAGER_CHECK.getType())){
            //管理规则
            ruleCheckResult.setRuleType(ResultTypeEnum.GLGZ.getIndex());
            ruleCheckResult.setRuleTypeText(ResultTypeEnum.GLGZ.getName());
        }
        // The message is taken from the rule's description, so a caller wanting custom text sets
        // it on the rule first, as the failure overload below does.
        ruleCheckResult.setRuleMsgText(rule.gtDescription());
        ruleCheckResult.setMsg(rule.gtDescription());

    }

    public static List<RuleCheckResult> setRuleCheckResultInfoForFail(AbstractRuleExecutor abstractRuleExecutor, Rule rule, RuleCheckResult ruleCheckResult, Drug drug, List<RuleCheckResult> ruleCheckResults, String desc) {
        // Writes desc into the rule's description before delegating, so the shared setter already
        // sees it; the rule keeps that description afterwards. The level is then forced to FAIL,
        // whatever warning level the setter chose, and the result is appended to the returned
        // list.
        rule.stDescription(desc);
        setRuleCheckResultInfo(ruleCheckResult, drug, rule, abstractRuleExecutor);
        ruleCheckResult.setLevel(RuleTipsType.FAIL);
        ruleCheckResult.setRuleMsgText(desc);
        ruleCheckResult.setMsg(desc);
        ruleCheckResults.add(ruleCheckResult);
        return ruleCheckResults;
    }


    /**
     *  判断给药途径转码失败是否存在
     * @param drug
     * @param px
     * @param result
     */
    public static boolean checkRouteConvertFail(Drug drug, Prescription px, RuleCheckResult result, List<RuleCheckResult> ruleCheckResults, String ruleItemType) {
        // Looks for transcoding records whose title is ROUTE and whose drug code equals this
        // drug's code. A null or empty transcoding list leaves pr null, and the method returns
        // true so the check may proceed. On any match it appends one FAIL result through
        // setConvertResInfo with TRANSCODING_FAIL and DIC_TRANSCODING_FAIL codes, then returns
        // false.
        List<PrescriptionResultTranscoding> pr = null;
        if (!CollectionUtils.isEmpty(px.getResultTranscodingList())){
            pr = px.getResultTranscodingList().stream().filter(t -> TranscodingEnum.ROUTE.getCode().equals(t.getTitleValue())
                    && drug.getDrugCode().equals(t.getDrugCoding())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(pr)){
            StringBuffer sb = new StringBuffer();
            sb.append("给药途径转码失败！");
            setInvokeLogErrorType(result, ErrorLevelEnum.TRANSCODING_FAIL.getCode(), ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
            setConvertResInfo(result, drug, ruleCheckResults, sb.toString(), ruleItemType);
            return false;
        }
        return true;
    }

    /**
     *  判断给药频次转码失败是否存在
     * @param drug
     * @param px
     * @param ruleCheckResult
     */
    public static boolean checkFrequencyConvertFail(Drug drug, Prescription px, RuleCheckResult ruleCheckResult, List<RuleCheckResult> ruleCheckResults, AbstractRuleExecutor ex, Rule rule) {
        // Unlike the route check, no drug filter is applied: a FREQUENCY record for any drug in
        // the prescription makes this return false. The failure goes through the executor-aware
        // setter, so its type fields follow the executor and rule rather than fixed TYGZ/PTGZ
        // values.
        List<PrescriptionResultTranscoding> pr = null;
        if (!CollectionUtils.isEmpty(px.getResultTranscodingList())){
            pr = px.getResultTranscodingList().stream().filter(t -> TranscodingEnum.FREQUENCY.getCode().equals(t.getTitleValue())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(pr)){
            StringBuffer sb = new StringBuffer();
            sb.append("给药频次转码失败！");
            setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.TRANSCODING_FAIL.getCode(), ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
            setRuleCheckResultInfoForFail(ex, rule, ruleCheckResult, drug, ruleCheckResults ,sb.toString());
            return false;
        }
        return true;
    }
}
