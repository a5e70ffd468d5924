/*
 * Checks whether a prescribed drug's dosing frequency lies between a rule's minimum and maximum
 * frequency codes. After a conversion check in CheckRuleUtils and checks for blank codes, the
 * prescription's code is looked up in the platform dictionary and turned into a
 * frequency-over-duration ratio. The rule's bounds are either looked up directly, for platform
 * rules, or first mapped from organisation codes to platform codes, and then turned into ratios
 * the same way. An in-range or unpriced prescription yields RuleCheckResult.ok(), and the other
 * paths fill the shared ruleCheckResult through CheckRuleUtils. genRulesByRuleType supplies the
 * rule by id, and getRuleType and getItemType register the executor as the drug-level frequency
 * item.
 */
package com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor;

import com.imedcloud.common.protocol.Result;
import com.garneno.cloud.ba.idic.api.OrgUseDrugFrequencyClient;
import com.garneno.cloud.ba.idic.api.PlatformUseDrugFrequencyClient;
import com.garneno.cloud.ba.idic.model.response.OrgUseDrugFrequencyDTO;
import com.garneno.cloud.ba.idic.model.response.PlatformUseDrugFrequencyDTO;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleType;
import com.garneno.cloud.ba.quake.domain.common.util.CheckRuleUtils;
import com.garneno.cloud.ba.quake.domain.common.util.ServiceUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.FrequencyRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.proxy.RuleGenProxy;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Drug-level check that the prescribed dosing frequency falls between the rule's minimum and
 * maximum frequency codes. Codes are compared by the ratio of frequency to duration.
 */
@Service
public class FrequencyRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

	private static final Logger log = LoggerFactory.getLogger(FrequencyRuleExecutor.class);

	/**
	 * Maps organisation frequency codes to platform codes, and is used only when the rule is not
	 * from the platform.
	 */
	@Autowired
	private OrgUseDrugFrequencyClient orgUseDrugFrequencyClient;

	/**
	 * Platform frequency dictionary, queried for the prescription's code and for both rule bounds.
	 */
	@Autowired
	private PlatformUseDrugFrequencyClient platformUseDrugFrequencyClient;


	@Override
	protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
		log.info("进入频次审方规则，处方号为：{}", px.getJztClaimNo());
		List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
		// One result object is shared by every failure path below, and each path fills it and adds
		// it once before returning.
		RuleCheckResult ruleCheckResult = new RuleCheckResult();
		// The cast throws ClassCastException if a Rule of another subtype is passed in.
		FrequencyRule frequencyRule = (FrequencyRule) rule;
		// Read once and used both for the blank check and as the platform lookup key.
		String frequencyCode = drug.getFrequencyCode();
		//处方字段转码
		boolean isPass = CheckRuleUtils.checkFrequencyConvertFail(drug, px, ruleCheckResult, ruleCheckResults, this, frequencyRule);
		if(!isPass){
			// The list is returned as CheckRuleUtils left it, so the rest of the checks are
			// skipped.
			return ruleCheckResults;
		}
		if(StringUtils.isEmpty(frequencyCode)) {
			// The description is written onto the rule object before the result info is filled
			// from that same rule.
			frequencyRule.setDescription("处方未填写给药频次！");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_FER_CODE.getCode());
			CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult,drug,frequencyRule, this);
			ruleCheckResult.setLevel(RuleTipsType.FAIL);
			ruleCheckResults.add(ruleCheckResult);
			return ruleCheckResults;
		}
		// Both bounds are required, because the comparison needs a lower and an upper ratio.
		if(StringUtils.isEmpty(frequencyRule.getMaxFrequencyCode())
					|| StringUtils.isEmpty(frequencyRule.getMinFrequencyCode())){
			frequencyRule.setDescription("规则无频次编码！");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_FER_COFFI_CODE.getCode());
			CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult,drug,frequencyRule, this);
			ruleCheckResult.setLevel(RuleTipsType.FAIL);
			ruleCheckResults.add(ruleCheckResult);
			return ruleCheckResults;
		}
		// Assigned on every branch that does not return early, and decides pass or out-of-range at
		// the end.
		boolean flag;
		PlatformUseDrugFrequencyDTO platformUseDrugFrequencyDTO = platformUseDrugFrequencyClient.getByCode(frequencyCode).getData();
		//判断给药频次平台系数是否为空
		if(ObjectUtils.isEmpty(platformUseDrugFrequencyDTO)){
			// With no platform entry for the prescription's code there is no ratio to compare, so
			// the check passes.
			flag = true;
		}else{
			String duration = platformUseDrugFrequencyDTO.getDuration();
			String frequency = platformUseDrugFrequencyDTO.getFrequency();
			// A blank duration or frequency, or a zero duration, cannot be computed, so it is reported
			// as a calculation failure that names the prescription code.
			if(StringUtils.isEmpty(duration) || StringUtils.isEmpty(frequency) || new BigDecimal(duration).signum() == 0){
				StringBuilder message = new StringBuilder();
				message.append("处方用药频次").append(frequencyCode).append("系数为空，无法计算频次，暂无结果!");
				CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
				return CheckRuleUtils.setRuleCheckResultInfoForFail(this, frequencyRule, ruleCheckResult, drug, ruleCheckResults, message.toString());
			}
			// Both strings are non-blank and the duration is non-zero here, but new BigDecimal
			// still throws NumberFormatException on non-numeric text.
			BigDecimal dur = new BigDecimal(platformUseDrugFrequencyDTO.getDuration());
			BigDecimal freq = new BigDecimal(platformUseDrugFrequencyDTO.getFrequency());
			// The ratio is scaled to 5 decimals, rounding half up. For example, frequency 3 over
			// duration 1 gives 3.00000, and frequency 1 over duration 3 gives 0.33333.
			BigDecimal count = freq.divide(dur, 5, BigDecimal.ROUND_HALF_UP);
			//非平台来源的规则，先将机构频次编码映射为平台频次编码
			if (!rule.getRuleFromType().equals(RuleFromType.PLATFORM.getType())) {
				// A null Result is replaced by Result.success(), so getData can still be called on
				// it.
				Result<OrgUseDrugFrequencyDTO> minResult = Optional.ofNullable(orgUseDrugFrequencyClient.getByCode(frequencyRule.getMinFrequencyCode())).orElseGet(Result::success);
				Result<OrgUseDrugFrequencyDTO> maxResult = Optional.ofNullable(orgUseDrugFrequencyClient.getByCode(frequencyRule.getMaxFrequencyCode())).orElseGet(Result::success);
				// A code with no organisation entry counts as one without a platform code.
				OrgUseDrugFrequencyDTO minODF = Optional.ofNullable(minResult.getData()).orElseGet(OrgUseDrugFrequencyDTO::new);
				OrgUseDrugFrequencyDTO maxODF = Optional.ofNullable(maxResult.getData()).orElseGet(OrgUseDrugFrequencyDTO::new);
				// Both bounds need a platform mapping, because each ratio is read from the
				// platform dictionary.
				if(StringUtils.isEmpty(minODF.getPlatformCode()) || StringUtils.isEmpty(maxODF.getPlatformCode())){
					StringBuilder message = new StringBuilder();
					// If both mappings are blank, the message names the min code.
					String pCode = StringUtils.isEmpty(minODF.getPlatformCode()) ? frequencyRule.getMinFrequencyCode() : frequencyRule.getMaxFrequencyCode();
					message.append("规则用药频次").append(pCode).append("系数为空，无法计算频次，暂无结果!");
					CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
					return CheckRuleUtils.setRuleCheckResultInfoForFail(this, frequencyRule, ruleCheckResult, drug, ruleCheckResults, message.toString());
				}
				// Looked up by the mapped platform codes, not by the rule's own organisation
				// codes.
				PlatformUseDrugFrequencyDTO minPOF = platformUseDrugFrequencyClient.getByCode(minODF.getPlatformCode()).getData();
				PlatformUseDrugFrequencyDTO maxPOF = platformUseDrugFrequencyClient.getByCode(maxODF.getPlatformCode()).getData();
				// isCalculable rejects a null entry, blank values and a zero duration before any
				// division can run.
				if(!isCalculable(minPOF) || !isCalculable(maxPOF)){
					StringBuilder message = new StringBuilder();
					// If both platform entries are missing or not computable, the message names the
					// min side's platform code.
					String pCode = !isCalculable(minPOF) ? minODF.getPlatformCode() : maxODF.getPlatformCode();
					message.append("规则用药频次").append(pCode).append("系数为空，无法计算频次，暂无结果!");
					CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
					return CheckRuleUtils.setRuleCheckResultInfoForFail(this, frequencyRule, ruleCheckResult, drug, ruleCheckResults, message.toString());
				}
				BigDecimal minDur = new BigDecimal(minPOF.getDuration());
				BigDecimal minFreq = new BigDecimal(minPOF.getFrequency());
				// Same 5-decimal half-up scale as the prescription ratio, so the values are
				// compared at one precision.
				BigDecimal minCof = minFreq.divide(minDur, 5, BigDecimal.ROUND_HALF_UP);
				BigDecimal maxDur = new BigDecimal(maxPOF.getDuration());
				BigDecimal maxFreq = new BigDecimal(maxPOF.getFrequency());
				BigDecimal maxCof = maxFreq.divide(maxDur, 5, BigDecimal.ROUND_HALF_UP);
				// Both bounds are inclusive. Values are compared as float after the 5-decimal
				// division, so a count equal to a bound passes.
				flag = count.floatValue() >= minCof.floatValue() && count.floatValue() <= maxCof.floatValue();
			} else {
				// Platform rules already hold platform codes, so no mapping step is needed.
				PlatformUseDrugFrequencyDTO minPOF = platformUseDrugFrequencyClient.getByCode(frequencyRule.getMinFrequencyCode()).getData();
				PlatformUseDrugFrequencyDTO maxPOF = platformUseDrugFrequencyClient.getByCode(frequencyRule.getMaxFrequencyCode()).getData();
				if(!isCalculable(minPOF) || !isCalculable(maxPOF)){
					StringBuilder message = new StringBuilder();
					String pCode = !isCalculable(minPOF) ? frequencyRule.getMinFrequencyCode() : frequencyRule.getMaxFrequencyCode();
					message.append("规则用药频次").append(pCode).append("系数为空，无法计算频次，暂无结果!");
					CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult, ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
					return CheckRuleUtils.setRuleCheckResultInfoForFail(this, frequencyRule, ruleCheckResult, drug, ruleCheckResults, message.toString());
				}
				BigDecimal minDur = new BigDecimal(minPOF.getDuration());
				BigDecimal minFreq = new BigDecimal(minPOF.getFrequency());
				BigDecimal minCof = minFreq.divide(minDur, 5, BigDecimal.ROUND_HALF_UP);
				BigDecimal maxDur = new BigDecimal(maxPOF.getDuration());
				BigDecimal maxFreq = new BigDecimal(maxPOF.getFrequency());
				BigDecimal maxCof = maxFreq.divide(maxDur, 5, BigDecimal.ROUND_HALF_UP);
				// Example: min entry frequency 1 over duration 1 gives 1.00000, and max entry 3
				// over 1 gives 3.00000. A prescription of 2 over 1 gives 2.00000 and passes, and 1
				// over 7 gives 0.14286 and fails.
				flag = count.floatValue() >= minCof.floatValue() && count.floatValue() <= maxCof.floatValue();
			}
		}
		if(flag){
			// The shared ruleCheckResult is not used on a pass, and a fresh ok result is added
			// instead.
			ruleCheckResults.add(RuleCheckResult.ok());
			return ruleCheckResults;
		}
		// The count is outside the range, so the result carries the rule's details for the drug.
		CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult,drug,frequencyRule, this);
		// No level is set here, unlike the blank-code paths that set FAIL explicitly, so the level
		// is whatever setRuleCheckResultInfo leaves.
		ruleCheckResults.add(ruleCheckResult);
		return ruleCheckResults;
	}


	// A platform entry is computable with a frequency and a non-zero duration.
	private static boolean isCalculable(PlatformUseDrugFrequencyDTO dto) {
		// The order of the checks matters, because the null check must come before the getters and
		// the blank checks must come before parsing, since new BigDecimal throws on an empty
		// string.
		return !ObjectUtils.isEmpty(dto) && !StringUtils.isEmpty(dto.getFrequency()) && !StringUtils.isEmpty(dto.getDuration())
				&& new BigDecimal(dto.getDuration()).signum() != 0;
	}

	@Override
	public boolean condition(Prescription px, Drug drug, Rule rule) {
		// Adds nothing to the base class condition.
		return super.condition(px, drug, rule);
	}

	@Override
	public RuleType getRuleType() {
		return RuleType.DRUG_RULE;
	}

	@Override
	public RuleItemType getItemType() {
		return RuleItemType.FREQUENCY;
	}

	@Override
	public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation, RuleEngine ruleEngine) {
		// The rule is loaded by the id on the relation, and innerExecutor later casts it to
		// FrequencyRule.
		return ServiceUtils.getIFrequencyRuleService().getById(ruleOrganRelation.getRuleId());
	}
}
