/*
 * Converts dose units so that a dosage or extreme-dose rule and a prescribed drug can be compared
 * in one unit, rewriting the rule's limits and the drug's comparison doses in place. A cache maps
 * each lowercased unit name to the conversion formula group that contains it; load() fills it at
 * startup, every five minutes and at the start of each convertBasicUnit call. convertBasicUnit
 * uses the cache when both units belong to one group, and otherwise falls back to the
 * organisation's package data for the drug, fetched on each call. convertCombinationUnit handles
 * per-kilogram and per-square-metre units by checking weight and height, then delegates to
 * convertBasicUnit with the numerator as the rule unit. Each false return also sets a fail type on
 * the drug and writes the reason into the rule's description.
 */
package com.garneno.cloud.ba.quake.domain.dic.unitconvert.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.imedcloud.common.protocol.Result;
import com.imedcloud.common.util.BigDecimalUtils;
import com.garneno.cloud.ba.idic.api.PlatformUnitConversionFormulaClient;
import com.garneno.cloud.ba.idic.model.request.PlatformUnitConversionFormulaVo;
import com.garneno.cloud.ba.idic.model.response.PlatformUnitConversionFormulaDTO;
import com.garneno.cloud.ba.quake.application.assembler.UnitConversionFormulaInfoAssmbler;
import com.garneno.cloud.ba.quake.config.UrlConfig;
import com.garneno.cloud.ba.quake.domain.common.enums.DoseCheckEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.FrequencyType;
import com.garneno.cloud.ba.quake.domain.common.util.UnitConvertUtils;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConversionFormula;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConversionFormulaInfo;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConvertInfo;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.service.IUnitConversionFormulaService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DosageRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonJntdrugsService;
import com.garneno.cloud.ba.quake.model.response.dic.DrugInfoDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 单位换算formula
 */
@Service
public class UnitConversionFormulaServiceImpl implements IUnitConversionFormulaService  {

    private static final Logger log = LoggerFactory.getLogger(UnitConversionFormulaServiceImpl.class);

    @Autowired
    private UrlConfig urlConfig;
    /**
     * Source of the formula groups that load() puts into the cache.
     */
    @Autowired
    private PlatformUnitConversionFormulaClient platformUnitConversionFormulaClient;
    /**
     * Returns, as a JSON string, the package data of a drug for one organisation; convertBasicUnit
     * reads its "Data" map.
     */
    @Autowired
    private ICommonJntdrugsService commonJntdrugsService;

    /**
     * k 单位名称
     * v 单位转换信息 UnitConversionFormulaInfo
     */
    private Map<String, UnitConversionFormulaInfo> ucfCache = new ConcurrentHashMap<>();

    /**
     * Fills the cache when the bean is created, so the scheduled refresh is not needed before
     * first use.
     */
    @PostConstruct
    public void init() {
        load();
    }

    /**
     * The cron fires at second zero of every fifth minute.
     */
    @Scheduled(cron = "0 */5 * * * ?")
    public void refresh() {
        load();
    }

    private void load() {
        // Starting from a success result keeps result non-null when the client call throws.
        Result<List<PlatformUnitConversionFormulaDTO>> result = Result.success();
        PlatformUnitConversionFormulaVo platformUnitConversionFormulaVo = new PlatformUnitConversionFormulaVo();
        try {
            result = platformUnitConversionFormulaClient.list(platformUnitConversionFormulaVo);
        } catch (JsonProcessingException e1) {
            // After a JSON failure the method goes on with the default result instead of stopping.
            e1.printStackTrace();
        }
        List<PlatformUnitConversionFormulaDTO> info = result.getData();

        List<UnitConversionFormula> us = UnitConversionFormulaInfoAssmbler.convertToUF(info);
        // An empty conversion keeps the existing cache as it is rather than clearing it.
        if (CollectionUtils.isEmpty(us)) {
            return;
        }

        // A unit listed in two groups ends up mapped to whichever group is processed last.
        us.stream().forEach(u -> {
            UnitConversionFormulaInfo uci = UnitConvertUtils.convert2Info(u);
            uci.getFormula().forEach(e -> {
                ucfCache.put(e.getUnit().toLowerCase(), uci);
            });
        });
    }
    /**
     * Order matters: the raw doses are first copied into the comparison fields and then scaled, so
     * repeated calls start from the raw values and do not compound. There are three cases: both
     * units are in the cache, neither is, or exactly one is. The last two rely on the
     * organisation's DoseUnit, MinUnit and PackUnit with PackNum and BaseDose.
     */
    @Override
    public Boolean convertBasicUnit(Rule rule, Drug drug, Prescription px, String convertUnit) {
        // The whole formula list is fetched again on every conversion, not only on the schedule.
        load();
        //在配置基础单位之前 首先要设置换算单位
        //如果是极量规则单独设置极量
        if (rule instanceof ExtremeDoseRule) {
            this.setCompareExUnitInfo(drug);
        }

        //如果是用药剂量规则单独设置用药剂量
        if (rule instanceof DosageRule) {
            this.setCompareUnitInfo(drug);
        }

        // Lowercased to match the cache keys written by load().
        String doseUnit = rule.gtDoseUnit().trim().toLowerCase();
        String drugUnit = drug.getDoseUnit().trim().toLowerCase();
        DrugInfoDTO drugInfoDto = new DrugInfoDTO();
        drugInfoDto.setDrugCoding(drug.getDrugCode());
        drugInfoDto.setOrganCode(px.getHospitalCode());
        String result = commonJntdrugsService.getCommonJntdrugByParam(drugInfoDto);
        Map<String, Object> resultMap = (Map<String, Object>) JSONArray.parse(result);
        Map<String, String> organDrugInfo = (Map<String, String>) resultMap.get("Data");
        // Built before the emptiness check because an empty map simply yields an empty list.
        List<String> unitConvertList = this.setConvertInfoIntoMap(organDrugInfo);
        // Without package data, neither of the fallback branches below can work, so the check
        // fails early.
        if (CollectionUtils.isEmpty(organDrugInfo)) {
            StringBuffer sb = new StringBuffer();
            sb.append("机构编码为:").append(px.getHospitalCode()).append("下药品编码为").append(drug.getDrugCode()).append("的药品未能找到包装信息!");
            rule.stDescription(sb.toString());
            drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
            return false;
        }

        UnitConversionFormulaInfo drInfo = ucfCache.get(doseUnit);
        UnitConversionFormulaInfo diInfo = ucfCache.get(drugUnit);
        if (!ObjectUtils.isEmpty(drInfo) && !ObjectUtils.isEmpty(diInfo)) {
                // Units from different formula groups cannot be converted into each other.
                if (!drInfo.getUcfName().equals(diInfo.getUcfName())) {
                    this.setUnRelationMsg(rule,drug,convertUnit);
                    drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                    return false;
                } else {
                    if (!doseUnit.equals(drugUnit)) {
                        // Both sides are converted into the group's common unit by multiplying
                        // with commonFactor divided by their own factor.
                        String commonUnit = drInfo.getCommonUnits();
                        List<UnitConvertInfo> unitConvertInfos = drInfo.getFormula();
                        // The map keys are the formula's units lowercased, as doseUnit and drugUnit
                        // are; of two spellings of one unit the first is kept.
                        Map<String, Double> factorMap = unitConvertInfos.stream().collect(Collectors.toMap(u -> u.getUnit().toLowerCase(), UnitConvertInfo::getFactor, (first, second) -> first));
                        // A null common unit does not throw here.
                        Double commonUnitFactor = factorMap.get(Optional.ofNullable(commonUnit).orElse("").toLowerCase());
                        //规避 因为大小写问题规则配置 极容配置的单位通配符不规则的情况
                        Double drInfoFactor = (ObjectUtils.isEmpty(factorMap.get(doseUnit))) ? factorMap.get(doseUnit.toUpperCase()) : factorMap.get(doseUnit);
                        if (ObjectUtils.isEmpty(drInfoFactor)) {
                            drInfoFactor = (ObjectUtils.isEmpty(factorMap.get(doseUnit))) ? factorMap.get(doseUnit.toLowerCase()) : factorMap.get(doseUnit);
                        }
                        Double diInfoFactor = (ObjectUtils.isEmpty(factorMap.get(drugUnit))) ? factorMap.get(drugUnit.toUpperCase()) : factorMap.get(drugUnit);
                        if (ObjectUtils.isEmpty(diInfoFactor)) {
                            diInfoFactor = (ObjectUtils.isEmpty(factorMap.get(drugUnit))) ? factorMap.get(drugUnit.toLowerCase()) : factorMap.get(drugUnit);
                        }
                        this.setCompareUnitForBaseUnit(rule,drug,drInfoFactor,diInfoFactor,commonUnitFactor);
                    } else {
                        //规则单位与药品单位相同时，按频次类型直接取规则剂量
                        if (rule instanceof DosageRule) {
                            DosageRule dosageRule = (DosageRule) rule;
                            // A daily dosage type compares against the daily limits; any other
                            // type compares against the per-dose limits.
                            if (dosageRule.getDosagetype().equals(FrequencyType.getFrequencyTyp(FrequencyType.DAILY))) {
                                dosageRule.stMaxDose(dosageRule.getDailyMaxDose());
                                dosageRule.stMinDose(dosageRule.getDailyMinDose());
                            } else {
                                dosageRule.stMaxDose(dosageRule.getEachMaxDose());
                                dosageRule.stMinDose(dosageRule.getEachMinDose());
                            }
                        }
                        if (rule instanceof ExtremeDoseRule) {
                            ExtremeDoseRule extremeDoseRule = (ExtremeDoseRule) rule;
                            extremeDoseRule.stEtMaxDose(extremeDoseRule.getMaxDose());
                        }
                    }
                    return true;
                }
            } else if (ObjectUtils.isEmpty(drInfo) && ObjectUtils.isEmpty(diInfo)) {
                // Both unknown but equal units count as comparable and return true, yet the drug
                // is still marked CONVERT_EMPTY.
                if (doseUnit.equals(drugUnit)) {
                    //若药品单位和说明书单位一致，且均未获取到，则按照一致处理
                    drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                    return true;
                } else {
                    if (!CollectionUtils.isEmpty(unitConvertList)) {
                        // Both units must name one of the organisation's package units, compared
                        // ignoring case; null entries in the list never match.
                        if ((unitConvertList.stream().anyMatch(doseUnit::equalsIgnoreCase)) && (unitConvertList.stream().anyMatch(drugUnit::equalsIgnoreCase))) {
                            Double drInfoFactor = this.getUnitFactor(doseUnit, organDrugInfo);
                            Double diInfoFactor = this.getUnitFactor(drugUnit, organDrugInfo);
                            this.setCompareUnitForSpecialUnit(rule,drug,drInfoFactor,diInfoFactor);
                            return true;
                        } else {
                            this.setUnRelationMsg(rule,drug,convertUnit);
                            drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                            return false;
                        }
                    } else {
                        this.setUnRelationMsg(rule,drug,convertUnit);
                        drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                        return false;
                    }
                }
            } else {
                //将换算表中获取到的一个单位作为标准化单位
                String standardInfoUnit = (ObjectUtils.isEmpty(drInfo)) ? drugUnit : doseUnit;
                String unstandardInfoUnit = (ObjectUtils.isEmpty(drInfo)) ? doseUnit : drugUnit;
                // The organisation's DoseUnit is the bridge between the cached group and the
                // package units, so it must be present.
                if (ObjectUtils.isEmpty(organDrugInfo.get("DoseUnit"))) {
                    this.setUnRelationMsg(rule,drug,convertUnit);
                    drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                    return false;
                }
                if (!(unitConvertList.stream().anyMatch(unstandardInfoUnit::equalsIgnoreCase))) {
                    this.setUnRelationMsg(rule,drug,convertUnit);
                    drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                    return false;
                } else {
                    UnitConversionFormulaInfo stInfo = ucfCache.get(standardInfoUnit);
                    String drugDoseUnit = String.valueOf(organDrugInfo.get("DoseUnit"));
                    //规避 因为大小写问题规则配置 极容配置的单位通配符不规则的情况
                    UnitConversionFormulaInfo drugInfo = (ObjectUtils.isEmpty(ucfCache.get(drugDoseUnit))) ? ucfCache.get(drugDoseUnit.toLowerCase()) : ucfCache.get(drugDoseUnit);
                    if (ObjectUtils.isEmpty(drugInfo)) {
                        this.setUnRelationMsg(rule,drug,convertUnit);
                        drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                        return false;
                    }
                    // The organisation's dose unit must be in the same group as the standard unit,
                    // or no factor links them.
                    if (!(drugInfo.getUcfName().equals(stInfo.getUcfName()))) {
                        this.setUnRelationMsg(rule,drug,convertUnit);
                        drug.setDoseCheckFail(DoseCheckEnum.CONVERT_EMPTY.getType());
                        return false;
                    } else {
                        if (!(standardInfoUnit.equalsIgnoreCase(drugDoseUnit))) {
                            List<UnitConvertInfo> unitConvertInfos = stInfo.getFormula();
                            Map<String, Double> factorMap = unitConvertInfos.stream().collect(Collectors.toMap(u -> u.getUnit().toLowerCase(), UnitConvertInfo::getFactor, (first, second) -> first));
                            // perFactor converts from the standard unit into the organisation's
                            // dose unit. With factors 1 for the standard unit and 1000 for the
                            // dose unit, perFactor is 1000, and a drug once dose of 0.5 becomes
                            // 500.
                            Double standardInfoUnitFactor = factorMap.get(standardInfoUnit);
                            Double drugUnitFactor = factorMap.get(drugDoseUnit.toLowerCase());
                            Double perFactor = BigDecimalUtils.div(drugUnitFactor,standardInfoUnitFactor);
                            //进行药品以规则为最小单位折算
                            if (standardInfoUnit.equalsIgnoreCase(drugUnit)) {
                                drug.setDoseUnit(drugDoseUnit);
                                this.scaleDrugDose(rule, drug, perFactor);
                            } else {
                                //进行规则以药品最小单位折算
                                rule.stMaxDose((float) (BigDecimalUtils.mul(rule.gtMaxDose().floatValue(), perFactor)));
                                rule.stMinDose((float) (BigDecimalUtils.mul(rule.gtMinDose().floatValue(), perFactor)));
                            }

                            // The local doseUnit and drugUnit are still the original names, not
                            // the renamed drug unit, when picking package factors.
                            Double drInfoFactor = this.getUnitFactor(doseUnit, organDrugInfo);
                            Double diInfoFactor = this.getUnitFactor(drugUnit, organDrugInfo);
                            this.setCompareUnitForSpecialUnit(rule,drug,drInfoFactor,diInfoFactor);
                            return true;
                        } else {
                            Double drInfoFactor = this.getUnitFactor(doseUnit, organDrugInfo);
                            Double diInfoFactor = this.getUnitFactor(drugUnit, organDrugInfo);
                            this.setCompareUnitForSpecialUnit(rule,drug,drInfoFactor,diInfoFactor);
                            return true;
                        }
                    }
                }
            }
    }

    /**
     * The message uses the rule's current dose unit, which during a combination conversion is only
     * the numerator part.
     */
    private void setUnRelationMsg(Rule rule,Drug drug,String convertUnit){
        StringBuffer sb = new StringBuffer();
        if(StringUtils.isEmpty(convertUnit)){
            sb.append("规则单位").append(rule.gtDoseUnit()).append("与药品单位").append(drug.getDoseUnit()).append("没有映射关系！");
        }else {
            sb.append("规则单位").append(rule.gtDoseUnit()).append("与药品单位").append(drug.getDoseUnit()).append("没有映射关系！");
        }
        rule.stDescription(sb.toString());
    }

    /**
     * Both sides are brought into the organisation's dose unit by multiplying with their package
     * factors. For an extreme rule both the max dose and the extreme max are set from the extreme
     * max. Example: with PackNum 10 and BaseDose 0.25, a rule max of 2 in the pack unit becomes 5,
     * and a drug once dose of 4 in the minimum unit becomes 1.
     */
    private void setCompareUnitForSpecialUnit(Rule rule,Drug drug, Double drInfoFactor, Double diInfoFactor) {
        if(rule instanceof  ExtremeDoseRule){
            rule.stMaxDose((float) (BigDecimalUtils.mul(rule.gtEtMaxDose().floatValue(), drInfoFactor)));
            rule.stEtMaxDose((float) (BigDecimalUtils.mul(rule.gtEtMaxDose().floatValue(), drInfoFactor)));
        }else{
            rule.stMaxDose((float) (BigDecimalUtils.mul(rule.gtMaxDose().floatValue(), drInfoFactor)));
            rule.stMinDose((float) (BigDecimalUtils.mul(rule.gtMinDose().floatValue(), drInfoFactor)));
        }
        this.scaleDrugDose(rule, drug, diInfoFactor);
    }

    // Extreme rules compare the ForEtRule doses, dosage rules the ForRule doses.
    private void scaleDrugDose(Rule rule, Drug drug, Double factor) {
        // Once and daily doses are always scaled together with the same factor.
        if (rule instanceof ExtremeDoseRule) {
            drug.setOnceDoseForEtRule((float) BigDecimalUtils.mul(drug.getOnceDoseForEtRule(), factor));
            drug.setDailyDoseForEtRule((float) BigDecimalUtils.mul(drug.getDailyDoseForEtRule(), factor));
        } else {
            drug.setOnceDoseForRule((float) BigDecimalUtils.mul(drug.getOnceDoseForRule(), factor));
            drug.setDailyDoseForRule((float) BigDecimalUtils.mul(drug.getDailyDoseForRule(), factor));
        }
    }

    /**
     * Example for a dosage rule: common factor 1 and rule factor 1000 turn a rule max of 500 into
     * 0.5, while a drug factor of 1 leaves the drug doses unchanged. Every rule that is not a
     * DosageRule takes the extreme-dose fields.
     */
    private void setCompareUnitForBaseUnit(Rule rule,Drug drug,Double drInfoFactor, Double diInfoFactor,Double commonUnitFactor) {
        if (rule instanceof DosageRule) {
            rule.stMaxDose((float) (BigDecimalUtils.mul(rule.gtMaxDose().floatValue(), BigDecimalUtils.div(commonUnitFactor, drInfoFactor))));
            rule.stMinDose((float) (BigDecimalUtils.mul(rule.gtMinDose().floatValue(), BigDecimalUtils.div(commonUnitFactor, drInfoFactor))));

            drug.setOnceDoseForRule((float) (BigDecimalUtils.mul(drug.getOnceDoseForRule(), BigDecimalUtils.div(commonUnitFactor, diInfoFactor))));
            drug.setDailyDoseForRule((float) (BigDecimalUtils.mul(drug.getDailyDoseForRule(), BigDecimalUtils.div(commonUnitFactor, diInfoFactor))));
        } else {
            rule.stEtMaxDose((float) (BigDecimalUtils.mul(rule.gtEtMaxDose().floatValue(), BigDecimalUtils.div(commonUnitFactor,drInfoFactor))));
            drug.setOnceDoseForEtRule((float) (BigDecimalUtils.mul(drug.getOnceDoseForEtRule(), BigDecimalUtils.div(commonUnitFactor,diInfoFactor))));
            drug.setDailyDoseForEtRule((float) (BigDecimalUtils.mul(drug.getDailyDoseForEtRule(), BigDecimalUtils.div(commonUnitFactor, diInfoFactor))));
        }
    }
    /**
     * Returns how many organisation dose units one of the given unit holds. The DoseUnit match is
     * checked first, so it wins when the dose unit also equals the pack or minimum unit. A unit
     * that matches none of the three also gets 1.
     */
    private Double getUnitFactor(String unit, Map<String, String> organDrugInfo) {
        log.info("药品编码为：{}，其包装数量为：{}，基本剂量为：{}", organDrugInfo.get("DrugStandardCode"), organDrugInfo.get("PackNum"), organDrugInfo.get("BaseDose"));
        // A missing PackNum or BaseDose becomes 0, so the pack and minimum factors are then 0. A
        // value that is not numeric makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal packNum = new BigDecimal(String.valueOf(Optional.ofNullable(organDrugInfo.get("PackNum")).orElse("0")));
        BigDecimal baseDose = new BigDecimal(String.valueOf(Optional.ofNullable(organDrugInfo.get("BaseDose")).orElse("0")));
        if (unit.equalsIgnoreCase(organDrugInfo.get("DoseUnit"))) {
            return 1D;
        } else {
            if (unit.equalsIgnoreCase(organDrugInfo.get("PackUnit"))) {
                // One pack holds PackNum minimum units of BaseDose each; for example 10 × 0.25
                // gives 2.5.
                return BigDecimalUtils.mul(packNum.doubleValue(), baseDose.doubleValue());
            } else {
                if (unit.equalsIgnoreCase(organDrugInfo.get("MinUnit"))) {
                    return baseDose.doubleValue();
                } else {
                    return 1D;
                }
            }
        }
    }

    /**
     * The list order is minimum, dose, pack unit; entries may be null. A null or empty map gives
     * an empty list.
     */
    private List<String> setConvertInfoIntoMap(Map<String, String> organDrugInfo) {
        List<String> list = new ArrayList<>();
        if (!ObjectUtils.isEmpty(organDrugInfo)) {
            list.add(organDrugInfo.get("MinUnit"));
            list.add(organDrugInfo.get("DoseUnit"));
            list.add(organDrugInfo.get("PackUnit"));
        }
        return list;
    }

    /**
     * Resets the dosage-rule comparison doses to the raw prescription doses before any scaling.
     */
    public void setCompareUnitInfo(Drug drug) {
        drug.setOnceDoseForRule(drug.getOnceDose());
        drug.setDailyDoseForRule(drug.getDailyDose());
    }

    /**
     * Resets the extreme-rule comparison doses to the raw prescription doses before any scaling.
     */
    public void setCompareExUnitInfo(Drug drug){
        drug.setOnceDoseForEtRule(drug.getOnceDose());
        drug.setDailyDoseForEtRule(drug.getDailyDose());
    }


    /**
     * Precondition: the rule dose unit contains a slash, since element 1 of the split is read. For
     * "mg/kg" the rule unit is set to "mg" for the conversion and then put back. A failed weight
     * or height check returns before it is put back. If the denominator is neither kg nor square
     * metres, no conversion runs, true is returned and the rule unit stays as the numerator.
     */
    @Override
    public Boolean convertCombinationUnit(Prescription px, Rule rule, Drug drug) {
        Boolean matchFlag = true;
        StringBuffer sb = new StringBuffer();
        String[] ruleUnitArr = rule.gtDoseUnit().split("/");
        String realRuleUnit = rule.gtDoseUnit();
        rule.stDoseUnit(ruleUnitArr[0]);
        // The denominator is compared after lowercasing, so "KG" also matches.
        if ("kg".equals(ruleUnitArr[1].toLowerCase())){
            if(ObjectUtils.isEmpty(px.getBodyWeight())){
                if(rule instanceof DosageRule) {
                    sb.append("无患者体重信息，无法计算用药剂量范围");
                    drug.setDoseCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                }else{
                    sb.append("无患者体重信息，无法计算用药极量");
                    drug.setExtremeCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                }
                rule.stDescription(sb.toString());
                return false;
            }else{
                // A weight of zero counts as missing, just like a null weight.
                if(0f == px.getBodyWeight()){
                    if(rule instanceof DosageRule) {
                        sb.append("无患者体重信息，无法计算用药剂量范围");
                        drug.setDoseCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                    }else{
                        sb.append("无患者体重信息，无法计算用药极量");
                        drug.setExtremeCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                    }
                    rule.stDescription(sb.toString());
                    return false;
                }
            }
            // Passing the full unit as convertUnit marks this as a combination conversion.
            matchFlag =  this.convertBasicUnit(rule,drug,px,realRuleUnit);
            rule.stDoseUnit(realRuleUnit);
        }
        // Both the two-character and the single-character square-metre spellings are accepted.
        if("m²".equals(ruleUnitArr[1].toLowerCase()) || "㎡".equals(ruleUnitArr[1].toLowerCase())){
            // Body surface needs both weight and height; when both are missing, the message names
            // the weight.
            if(ObjectUtils.isEmpty(px.getBodyWeight()) || ObjectUtils.isEmpty(px.getHeight())){
                if(rule instanceof DosageRule) {
                    if(ObjectUtils.isEmpty(px.getBodyWeight())){
                        sb.append("处方中无体重信息,无法计算剂量");
                        drug.setDoseCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                    }else{
                        sb.append("处方中无身高信息,无法计算剂量");
                        drug.setDoseCheckFail(DoseCheckEnum.HEIGHT_EMPTY.getType());
                    }
                }else{
                    if(ObjectUtils.isEmpty(px.getBodyWeight())){
                        sb.append("处方中无体重信息,无法计算极量");
                        drug.setExtremeCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                    }else{
                        sb.append("处方中无身高信息,无法计算极量");
                        drug.setExtremeCheckFail(DoseCheckEnum.HEIGHT_EMPTY.getType());
                    }
                }
                 rule.stDescription(sb.toString());
                return false;
            }else{
                if(0f == px.getBodyWeight() || 0 == px.getHeight() ){
                    if(rule instanceof DosageRule) {
                        if(0f == px.getBodyWeight()){
                            sb.append("处方中无体重信息,无法计算剂量");
                            drug.setDoseCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                        }else{
                            sb.append("处方中无身高信息,无法计算剂量");
                            drug.setDoseCheckFail(DoseCheckEnum.HEIGHT_EMPTY.getType());
                        }
                    }else{
                        if(0f == px.getBodyWeight()){
                            sb.append("处方中无体重信息,无法计算极量");
                            drug.setExtremeCheckFail(DoseCheckEnum.WEIGHT_EMPTY.getType());
                        }else{
                            sb.append("处方中无身高信息,无法计算极量");
                            drug.setExtremeCheckFail(DoseCheckEnum.HEIGHT_EMPTY.getType());
                        }
                    }
                    rule.stDescription(sb.toString());
                    return false;
                }
            }
            matchFlag = this.convertBasicUnit(rule,drug,px,realRuleUnit);
            rule.stDoseUnit(realRuleUnit);
        }
        // Holds the last convertBasicUnit result, or true if no conversion ran.
        return matchFlag;
    }

}
