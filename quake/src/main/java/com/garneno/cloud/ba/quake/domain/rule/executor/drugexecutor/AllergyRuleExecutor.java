/*
 * Flags a drug when an allergy code on the prescription matches an allergy listed by the rule. A
 * prescription whose allergy transcoding failed gets a fail result. So does one whose allergy
 * information type is "2" but which lists no allergies. Otherwise, when allergies are present, the
 * rule's child items are loaded and turned into platform allergy codes through either the platform
 * or the organisation dictionary client. These codes are then intersected with the prescription's
 * allergy codes. With no allergies and another information type, the method returns an empty list.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.imedcloud.common.protocol.Result;
import com.imedcloud.common.util.JsonUtil;
import com.garneno.cloud.ba.idic.api.OrgAllergyInfoClient;
import com.garneno.cloud.ba.idic.api.PlatformAllergyInfoClient;
import com.garneno.cloud.ba.idic.model.response.OrgAllergyInfoDTO;
import com.garneno.cloud.ba.idic.model.response.PlatformAllergyInfoDTO;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.enums.TranscodingEnum;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.allergy.entity.Allergy;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyInfoRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rule.service.IAllergyInfoService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.response.rulecheck.PrescriptionResultTranscoding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AllergyRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

    private static final Logger log = LogManager.getLogger(AllergyRuleExecutor.class);
    /**
     * Reads the rule's allergy items, which are linked to the rule by parent_id.
     */
    @Autowired
    private IAllergyInfoService iAllergyInfoService;

    /**
     * Maps organisation allergy codes to their platform allergy codes.
     */
    @Autowired
    private OrgAllergyInfoClient orgAllergyInfoClient;

    /**
     * Looks up platform allergy codes, which map onto themselves.
     */
    @Autowired
    private PlatformAllergyInfoClient platformAllergyInfoClient;


    @Override
    protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
        log.info(px.getJztClaimNo() + "AllergyRuleExecutor过敏史规则执行器：px--> {}", px.getAllergyList());
        log.info(px.getJztClaimNo() + "AllergyRuleExecutor过敏史规则执行器：rule--> {}", rule);
        List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
        // The single result starts as OK and is changed in place when the rule hits.
        RuleCheckResult ruleCheckResult = RuleCheckResult.ok();

        AllergyRule allergyRule = (AllergyRule) rule;
        //判断是否有过敏信息转码失敗
        List<PrescriptionResultTranscoding> pr = null;

        // Only transcoding entries whose title value equals the allergy transcoding code count
        // here; other transcoding failures do not stop this rule.
        if(!CollectionUtils.isEmpty(px.getResultTranscodingList())){
            pr = px.getResultTranscodingList().stream().filter(t-> TranscodingEnum.ALLERGY.getCode().equals(t.getTitleValue())).collect(Collectors.toList());
        }
        if (!CollectionUtils.isEmpty(pr)) {
            StringBuffer sb = new StringBuffer();
            sb.append("过敏信息转码失败！");
            // The error category is set on the result before it is turned into a fail, so the fail
            // carries the transcoding error codes.
            CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.TRANSCODING_FAIL.getCode(), ErrorLevelEnum.DIC_TRANSCODING_FAIL.getCode());
            return CheckRuleUtils.setRuleCheckResultInfoForFail(this, allergyRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
        }else{
            // Only the information type "2" makes an empty allergy list a failure; for any other
            // type an empty list skips the matching block below.
            if("2".equals( px.getAllergyInformationType()) && org.apache.dubbo.common.utils.CollectionUtils.isEmpty(px.getAllergyList())){
                StringBuffer sb = new StringBuffer();
                sb.append("处方未填写过敏信息！");
                CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_ALLERY_INFO.getCode());
                return CheckRuleUtils.setRuleCheckResultInfoForFail(this, allergyRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
            }
        }
        if(org.apache.dubbo.common.utils.CollectionUtils.isNotEmpty(px.getAllergyList())){
            List<AllergyInfoRule> allergyInfoRules = this.iAllergyInfoService.list(new QueryWrapper<AllergyInfoRule>().eq("parent_id", allergyRule.getId()));
            Map<String, String> matchPlatformMap = null;
            // A rule with no allergy items cannot match, so it yields one OK result.
            if (org.apache.dubbo.common.utils.CollectionUtils.isEmpty(allergyInfoRules)) {
                log.info(px.getJztClaimNo() + "AllergyRuleExecutor过敏史规则执行器: --> 过敏规则为空");
                ruleCheckResults.add(ruleCheckResult);
                return ruleCheckResults;
            }
            List<String> allegyInfoRuleCodes = allergyInfoRules.stream().map(AllergyInfoRule::getCode).collect(Collectors.toList());
            log.info(px.getJztClaimNo() + "AllergyRuleExecutor --> 过敏史：自定义或通用规则，查询字典入参：{}", JsonUtil.toJSON(allegyInfoRuleCodes));
            // The rule's origin picks the dictionary. Both branches build a map from the rule item
            // code to a platform code, so the matching below always works in platform codes.
            if (rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {

                Result<List<PlatformAllergyInfoDTO>> resultPlat = platformAllergyInfoClient.getByCodes(allegyInfoRuleCodes);
                // If the response has null data, the map stays null, no rule code resolves, and
                // the result ends as OK.
                Optional<List<PlatformAllergyInfoDTO>> optionalPlat = Optional.ofNullable(resultPlat.getData());
                if (optionalPlat.isPresent()) {
                    // toConcurrentMap throws IllegalStateException on a duplicate code in the
                    // response; it also throws NullPointerException on a null value, because the
                    // backing map rejects nulls.
                    matchPlatformMap = optionalPlat.get().stream().collect(Collectors.toConcurrentMap(PlatformAllergyInfoDTO::getCode, PlatformAllergyInfoDTO::getCode));
                }
            } else {
                Result<List<OrgAllergyInfoDTO>> resultOrg = orgAllergyInfoClient.getByCodes(allegyInfoRuleCodes);
                Optional<List<OrgAllergyInfoDTO>> optionalOrg = Optional.ofNullable(resultOrg.getData());
                if (optionalOrg.isPresent()) {
                    matchPlatformMap = optionalOrg.get().stream().collect(Collectors.toConcurrentMap(OrgAllergyInfoDTO::getCode, OrgAllergyInfoDTO::getPlatformAllergyCode));
                }
            }
            log.info(px.getJztClaimNo() + "AllergyRuleExecutor --> 过敏史：自定义或通用规则，查询字典结果：{}", JsonUtil.toJSON(matchPlatformMap));
            List<String> platformAllergyCodes = new ArrayList<>();
            // Rule items with an empty code, or a code the dictionary did not return, are dropped.
            // Duplicate items give duplicate platform codes, which do not change the match.
            for (AllergyInfoRule allergyInfoRule : allergyInfoRules) {
                if (!ObjectUtils.isEmpty(allergyInfoRule.getCode()) && (!CollectionUtils.isEmpty(matchPlatformMap) && matchPlatformMap.containsKey(allergyInfoRule.getCode()))) {
                    platformAllergyCodes.add(matchPlatformMap.get(allergyInfoRule.getCode()));
                }
            }
            log.info(px.getJztClaimNo() + "AllergyRuleExecutor --> 过敏史：自定义或通用规则转换成平台字典结果：{}", JsonUtil.toJSON(platformAllergyCodes));
            List<String> matchCodes = new ArrayList<>();
            // Allergies with a blank code are skipped. For example, rule items A and B map to P1
            // and P2; prescription allergies P2 and P9 give matchCodes [P2], so the rule hits.
            for (Allergy allergy : px.getAllergyList()) {
                if (!StringUtils.isEmpty(allergy.getCode())) {

                    String allergyCode = allergy.getCode();
                    List<String> matchedRuleCodes = platformAllergyCodes.stream().filter(d -> d.equals(allergy.getCode())).collect(Collectors.toList());
                    if (!org.apache.dubbo.common.utils.CollectionUtils.isEmpty(matchedRuleCodes)) {
                        matchCodes.add(allergyCode);
                    }
                }
            }
            if (org.apache.dubbo.common.utils.CollectionUtils.isEmpty(matchCodes)) {
                // Set explicitly, although the result was created as OK.
                ruleCheckResult.setLevel(RuleTipsType.OK);
            } else {
                // Any single matching allergy is enough to mark the rule as hit for this drug.
                CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult, drug, allergyRule, this);
            }
            ruleCheckResults.add(ruleCheckResult);
        }
        return ruleCheckResults;
    }

    @Override
    public boolean condition(Prescription px, Drug drug, Rule rule) {
        // Overridden only to delegate, so allergy rules keep the base precondition check.
        return super.condition(px, drug, rule);
    }

    @Override
    public RuleType getRuleType() {
        return RuleType.DRUG_RULE;
    }

    @Override
    public RuleItemType getItemType() {
        return RuleItemType.ALLERGY;
    }

    @Override
    public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
        // Loads the AllergyRule whose id innerExecutor later uses as parent_id to fetch its
        // allergy items.
        return ServiceUtils.getIAllergyService().getById(ruleOrganRelation.getRuleId());
    }
}
