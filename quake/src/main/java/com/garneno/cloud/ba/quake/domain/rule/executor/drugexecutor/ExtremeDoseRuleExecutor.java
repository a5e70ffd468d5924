/*
 * Checks one prescribed drug against an extreme dose rule's maximum and returns a list holding the
 * check result. innerExecutor fails the drug early when the frequency check fails, when the
 * frequency code has no platform data or coefficients, when the dose unit is blank, or when the
 * dose the rule needs is zero; otherwise it writes a daily dose onto the drug from the once dose
 * times frequency over duration. It then takes the combination-unit path when the rule's unit
 * contains "/", or the basic-unit path otherwise, and checkDosageUnit converts units before
 * comparing the once or daily dose with the maximum. The combination path first scales the maximum
 * by body weight or by a height and weight surface estimate. The drug object carries state between
 * steps: its daily dose is set before the unit checks read it.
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
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;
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

@Service
public class ExtremeDoseRuleExecutor extends AbstractRuleExecutor implements RuleGenProxy {

	private static final Logger log= LogManager.getLogger(ExtremeDoseRuleExecutor.class);

	/**
	 * Supplies the frequency and duration strings for a frequency code, which turn a once dose
	 * into a daily dose.
	 */
	@Autowired
	private PlatformUseDrugFrequencyClient platformUseDrugFrequencyClient;

	@Override
	protected List<RuleCheckResult> innerExecutor(Prescription px, Drug drug, Rule rule) {
		log.info("进入极量规则");
		List<RuleCheckResult> ruleCheckResults = new ArrayList<>();
		RuleCheckResult ruleCheckResult = new RuleCheckResult();

		ExtremeDoseRule extremeDoseRule = (ExtremeDoseRule) rule;
		String dosageType = extremeDoseRule.getDosageType();

		// A false result ends the check here, and the list is returned as the helper left it.
		if (!CheckRuleUtils.checkFrequencyConvertFail(drug,px, ruleCheckResult, ruleCheckResults, this, extremeDoseRule))
			return ruleCheckResults;

		// An empty lookup result means the drug cannot be checked, so a fail result naming the
		// frequency code is returned.
		PlatformUseDrugFrequencyDTO platformUseDrugFrequencyDTO = platformUseDrugFrequencyClient.getByCode(drug.getFrequencyCode()).getData();
		if (ObjectUtils.isEmpty( platformUseDrugFrequencyDTO )){
			StringBuffer sb=new StringBuffer();
			sb.append("用药频次").append(drug.getFrequencyCode()).append("没有匹配数据，无法审查极量规则!");
			return CheckRuleUtils.setRuleCheckResultInfoForFail(this, extremeDoseRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
		}
		String duration = platformUseDrugFrequencyDTO.getDuration();
		String frequency = platformUseDrugFrequencyDTO.getFrequency();
		// Both strings are needed for the coefficient; if either is empty, a frequency-calculation
		// error code is recorded and the check fails.
		if (StringUtils.isEmpty(duration) || StringUtils.isEmpty(frequency)) {
			StringBuffer sb=new StringBuffer();
			sb.append("用药频次").append(drug.getFrequencyCode()).append("没有对应系数，无法审查极量规则!");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
			return CheckRuleUtils.setRuleCheckResultInfoForFail(this, extremeDoseRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
		}else{
			// 将一次剂量转化为一天剂量
			BigDecimal dur = new BigDecimal(platformUseDrugFrequencyDTO.getDuration());
			BigDecimal freq = new BigDecimal(platformUseDrugFrequencyDTO.getFrequency());
			// The coefficient is doses per day: frequency over duration, to 5 places, rounded half
			// up. Frequency "3" over duration "1" gives 3.00000, so a once dose of 2 becomes a
			// daily dose of 6; "1" over "2" gives 0.50000. A non-numeric string makes the
			// BigDecimal constructor throw, and a zero duration makes divide throw
			// ArithmeticException.
			BigDecimal cof = freq.divide(dur,5,BigDecimal.ROUND_HALF_UP);
			float onceDose= drug.getOnceDose();
			// 一天剂量
			float dailyDose = onceDose * cof.floatValue();
			// The value is written back onto the drug so that the zero check and unit conversion
			// below read it, replacing any daily dose the drug held before.
			drug.setDailyDose(dailyDose);
		}
		
		// 开方没有写计量单位
		if(StringUtils.isEmpty(drug.getDoseUnit())){
			// Without a prescribed unit there is nothing to convert to the rule's unit, so the
			// check fails with the frequency-calculation error code.
			StringBuffer sb=new StringBuffer();
			sb.append("处方未填写剂量单位,无法审查极量规则！");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.CAL_FRE_FAIL.getCode());
			return CheckRuleUtils.setRuleCheckResultInfoForFail(this, extremeDoseRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
		}
		
		//如果处方没有写日用量并且规则是每日剂量 直接判错fail 
		if(drug.getDailyDose() == 0 && dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.DAILY))){
			StringBuffer sb=new StringBuffer();
			sb.append("处方未填写次用量或日用量,无法审查极量规则！");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_DOSE.getCode());
			return CheckRuleUtils.setRuleCheckResultInfoForFail(this, extremeDoseRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
		}
		
		//如果处方没有写次用量并且规则是每次剂量 直接判错fail 
		if(drug.getOnceDose() == 0 && dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.ONCE))){
			StringBuffer sb=new StringBuffer();
			sb.append("处方未填写次用量或日用量,无法审查极量规则！");
			CheckRuleUtils.setInvokeLogErrorType(ruleCheckResult,ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode(), ErrorLevelEnum.NONE_DOSE.getCode());
			return CheckRuleUtils.setRuleCheckResultInfoForFail(this, extremeDoseRule, ruleCheckResult, drug, ruleCheckResults, sb.toString());
		}
		// 规则单位为组合单位时按组合单位校验
		if(extremeDoseRule.getDoseUnit().contains("/")){
			// Here the rule's maximum is taken per unit of the patient's body, so it is scaled by
			// weight or surface area before the comparison.
			ruleCheckResult =checkDosageByCombinationUnit(px,drug,extremeDoseRule,ruleCheckResult);
			ruleCheckResults.add(ruleCheckResult);
			CheckRuleUtils.setDoseCheckFailInfo(drug,ruleCheckResult,rule);
			return ruleCheckResults;
		}
		// A rule unit without "/" is compared directly with the maximum after unit conversion.
		ruleCheckResult =checkDosageByBasicUnit(px,drug,extremeDoseRule,ruleCheckResult);
		CheckRuleUtils.setDoseCheckFailInfo(drug,ruleCheckResult,rule);
		ruleCheckResults.add(ruleCheckResult);
		return ruleCheckResults;
	}
	/**
	 * A true result, meaning the dose is in range or the dosage type is neither daily nor once,
	 * leaves the result untouched. A false result, from a unit mismatch or an exceeded maximum,
	 * makes setRuleCheckResultInfo fill it in.
	 */
	private RuleCheckResult checkDosageByBasicUnit(Prescription px,Drug drug,ExtremeDoseRule extremeDoseRule,RuleCheckResult ruleCheckResult){
		if(checkDosageUnit(px,drug,extremeDoseRule,ruleCheckResult,true)) return ruleCheckResult;
		CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult,drug,extremeDoseRule,this);

		return ruleCheckResult;
	}

	/**
	 * Works like checkDosageByBasicUnit but uses the combination-unit conversion and comparison.
	 */
	private RuleCheckResult checkDosageByCombinationUnit(Prescription px,Drug drug,ExtremeDoseRule extremeDoseRule,RuleCheckResult ruleCheckResult){
		if(checkDosageUnit(px,drug,extremeDoseRule,ruleCheckResult,false)) return ruleCheckResult;
		CheckRuleUtils.setRuleCheckResultInfo(ruleCheckResult,drug,extremeDoseRule,this);
		return ruleCheckResult;
	}

	/**
	 * Returns true when the dose passes, and false on a unit mismatch or an exceeded maximum; only
	 * a mismatch sets the FAIL level here. The dosage type picks the daily or once branch. In
	 * either branch the unit conversion runs first, then the dose read from the drug's ForEtRule
	 * getter is compared. A type that is neither daily nor once skips both branches and returns
	 * the initial true.
	 */
	private Boolean checkDosageUnit(Prescription px,Drug drug,ExtremeDoseRule extremeDoseRule,RuleCheckResult ruleCheckResult,Boolean isBasicUnit){
		String dosageType = extremeDoseRule.getDosageType();
		boolean matchFlag = true;
		if(dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.DAILY))){
			if(isBasicUnit)
			{
				matchFlag =UnitConvertUtils.convertUnitForBasicUnit(px,extremeDoseRule ,drug);
			}else{
				matchFlag =UnitConvertUtils.convertUnitForCombinationUnit(px,extremeDoseRule ,drug);
			}
			// 单位不匹配
			if(!matchFlag){
				UnitConvertUtils.setCheckErrorLevelInfoForDoseOrExtre(drug, ruleCheckResult);
				ruleCheckResult.setLevel(RuleTipsType.FAIL);
				return false;
				 
			}
			if(matchFlag){
				if(isBasicUnit)
				{
					// With basic units the converted daily dose meets the rule maximum unchanged;
					// with combination units the maximum is scaled for the patient first.
					return checkDialyDose(drug.getDailyDoseForEtRule(), extremeDoseRule);
				}
				if(!isBasicUnit){
					return checkDialyDoseForCombinationUnit(px,drug,extremeDoseRule);
				}
			}
		}
		// Mirrors the daily branch, using the once dose and the once-dose comparisons.
		if(dosageType.equals(FrequencyType.getFrequencyTyp(FrequencyType.ONCE))){
			if(isBasicUnit)
			{
				matchFlag =UnitConvertUtils.convertUnitForBasicUnit(px,extremeDoseRule ,drug);
			}else{
				matchFlag =UnitConvertUtils.convertUnitForCombinationUnit(px,extremeDoseRule ,drug);
			}
			// 单位不匹配
			if(!matchFlag){
				ruleCheckResult.setLevel(RuleTipsType.FAIL);
				UnitConvertUtils.setCheckErrorLevelInfoForDoseOrExtre(drug, ruleCheckResult);
				return false;
			}
			if(matchFlag){
				if(isBasicUnit)
				{
					return checkEachDose(drug.getOnceDoseForEtRule(), extremeDoseRule);
				}
				if(!isBasicUnit){
					return checkEachDoseForCombinationUnit(px,drug,extremeDoseRule);
				}
			}
		}
		return matchFlag;
	}

	// 组合单位：分母为重量单位时按体重计算最大剂量，否则按体表面积计算
	private Boolean checkDialyDoseForCombinationUnit(Prescription px,Drug drug,ExtremeDoseRule extremeDoseRule ){
		// The part after "/" is the denominator. If its lower-case form contains "g", as in "kg",
		// the weight branch is used; any other denominator, such as "m2", uses the surface-area
		// branch.
		String[] unitArr = extremeDoseRule.getDoseUnit().split("/");
		Float maxDose = null;
		Float dailyDose = null;
		if(unitArr[1].toLowerCase().contains("g")){
			// Per-weight maximum: a rule maximum of 5 in "mg/kg" with a body weight of 20 gives
			// 100.
			maxDose = extremeDoseRule.gtEtMaxDose() * px.getBodyWeight();
			dailyDose = drug.getDailyDoseForEtRule();
		}else{
			// Surface estimate from height and weight: height 170 and weight 60 give 1.037 + 0.744
			// - 0.0099 = 1.7711, so a rule maximum of 10 becomes about 17.711.
			Double surface = 0.0061*px.getHeight() + 0.0124*px.getBodyWeight() - 0.0099;
			maxDose = (float)BigDecimalUtils.mul(extremeDoseRule.gtEtMaxDose().floatValue(), surface);
			dailyDose = drug.getDailyDoseForEtRule();
		}
		boolean flag = true;
		// 最大剂量为0时不校验
		if(extremeDoseRule.gtEtMaxDose() != 0){
			// The bound is inclusive, so a daily dose equal to the scaled maximum passes.
			flag = dailyDose <=  maxDose;
		}
		return flag;
	}
	// 组合单位：分母为重量单位时按体重计算最大剂量，否则按体表面积计算
	private Boolean checkEachDoseForCombinationUnit(Prescription px,Drug drug,ExtremeDoseRule extremeDoseRule ){
		// Uses the same denominator split and scaling as the daily version, applied to the
		// converted once dose.
		String[] unitArr = extremeDoseRule.getDoseUnit().split("/");
		Float maxDose = null;
		Float oneDose = null;
		if(unitArr[1].toLowerCase().contains("g")){
			maxDose = extremeDoseRule.gtEtMaxDose() * px.getBodyWeight();
			oneDose = drug.getOnceDoseForEtRule();
		}else{
			Double surface = 0.0061*px.getHeight() + 0.0124*px.getBodyWeight() - 0.0099;
			maxDose = (float)BigDecimalUtils.mul(extremeDoseRule.gtEtMaxDose().floatValue(), surface);
			 oneDose = drug.getOnceDoseForEtRule();
		}
		boolean flag = true;
		// 最大剂量为0时不校验
		if(extremeDoseRule.gtEtMaxDose() != 0){
			flag = oneDose <=  maxDose;
		}
		return flag;
	}

	
	// 基本单位：直接与最大剂量比较
	private boolean checkEachDose(float oneDose,ExtremeDoseRule extremeDoseRule ){
		// The bound is inclusive: with a maximum of 4, a once dose of 4 passes and 4.5 fails.
		boolean flag = true;
		// 最大剂量为0时不校验
		if(extremeDoseRule.gtEtMaxDose() != 0){
			flag = oneDose <=  extremeDoseRule.gtEtMaxDose();
		}
		return flag;
	} 
	
	/**
	 * Daily counterpart of checkEachDose, used only on the basic-unit path.
	 */
	private boolean checkDialyDose(float dailyDose,ExtremeDoseRule extremeDoseRule ){
		boolean flag = true;
		// 最大剂量为0时不校验
		if(extremeDoseRule.gtEtMaxDose() != 0){
			flag = dailyDose <=  extremeDoseRule.gtEtMaxDose();
		}
		return flag;
	} 
	
	
	
	/**
	 * Whether this rule applies is decided entirely by AbstractRuleExecutor.
	 */
	@Override
	public boolean condition(Prescription px, Drug drug, Rule rule) {
		return super.condition(px, drug, rule);
	}

	/**
	 * Together with getItemType, this value tags the executor as the drug rule of the extreme dose
	 * item type.
	 */
	@Override
	public RuleType getRuleType() {
		return RuleType.DRUG_RULE;
	}

	@Override
	public RuleItemType getItemType() {
		return RuleItemType.EXTREMEDOSERULE;
	}

	@Override
	public Rule genRulesByRuleType(RuleOrganRelation ruleOrganRelation,RuleEngine ruleEngine) {
		// The rule is loaded by the relation's rule id.
		return ServiceUtils.getIExtremeDoseRuleService().getById(ruleOrganRelation.getRuleId());
	}

}
