package com.garneno.cloud.ba.quake.domain.common.util;

import com.garneno.cloud.ba.quake.domain.common.enums.DoseCheckEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.ErrorLevelEnum;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConversionFormula;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConversionFormulaInfo;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConvertInfo;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.util.StringUtils;

/**
 * Unit conversion for the dose and extreme-dose checks: static entry points over
 * IUnitConversionFormulaService, and the error codes of a failed conversion.
 */
public class UnitConvertUtils {

    private UnitConvertUtils() {
    }

    /**
     * Cache form of a formula: units trimmed, entries without unit or positive factor dropped, each
     * unit kept once (first wins), never a null list.
     */
    public static UnitConversionFormulaInfo convert2Info(UnitConversionFormula u) {
        UnitConversionFormulaInfo info = new UnitConversionFormulaInfo();
        info.setUcfName(Objects.toString(u.getUcfName(), ""));
        info.setCommonUnits(u.getCommonUnits() == null ? null : u.getCommonUnits().trim());
        Map<String, UnitConvertInfo> units = new LinkedHashMap<>();
        if (u.getFormula() != null) {
            for (UnitConvertInfo e : u.getFormula()) {
                if (e == null || !StringUtils.hasText(e.getUnit()) || e.getFactor() == null || e.getFactor() <= 0) {
                    continue;
                }
                String unit = e.getUnit().trim();
                units.putIfAbsent(unit, new UnitConvertInfo(unit, e.getFactor()));
            }
        }
        info.getFormula().addAll(units.values());
        return info;
    }

    /**
     * Brings the rule's basic unit (e.g. g) and the drug's dose unit together; false when they
     * cannot be converted (reason written to rule description and drug check flags).
     */
    public static boolean convertUnitForBasicUnit(Prescription px, Rule rule, Drug drug) {
        clearCheckFail(drug);
        return Boolean.TRUE.equals(ServiceUtils.getIUnitConversionFormulaService().convertBasicUnit(rule, drug, px, null));
    }

    /**
     * Same for a combination unit (e.g. mg/kg); false also when weight or height is missing. The
     * rule's unit is the full combination unit again afterwards.
     */
    public static boolean convertUnitForCombinationUnit(Prescription px, Rule rule, Drug drug) {
        clearCheckFail(drug);
        String ruleUnit = rule.gtDoseUnit();
        try {
            return Boolean.TRUE.equals(ServiceUtils.getIUnitConversionFormulaService().convertCombinationUnit(px, rule, drug));
        } finally {
            rule.stDoseUnit(ruleUnit);
        }
    }

    /**
     * Error codes of a failed conversion from the drug's check flags: missing weight, missing
     * height or no unit conversion.
     */
    public static void setCheckErrorLevelInfoForDoseOrExtre(Drug drug, RuleCheckResult result) {
        // The conversion writes unit failures to the dose flag for both rule kinds, weight and
        // height failures of extreme rules to the extreme flag.
        String checkFail = StringUtils.hasText(drug.getDoseCheckFail()) ? drug.getDoseCheckFail() : drug.getExtremeCheckFail();
        if (!StringUtils.hasText(checkFail)) {
            return;
        }
        String first = ErrorLevelEnum.CHECK_PRESCRIPTION_FAIL.getCode();
        if (checkFail.equals(DoseCheckEnum.WEIGHT_EMPTY.getType())) {
            CheckRuleUtils.setInvokeLogErrorType(result, first, ErrorLevelEnum.NONE_WEIGHT_INFO.getCode());
        } else if (checkFail.equals(DoseCheckEnum.HEIGHT_EMPTY.getType())) {
            CheckRuleUtils.setInvokeLogErrorType(result, first, ErrorLevelEnum.NONE_HEIGHT_INFO.getCode());
        } else if (checkFail.equals(DoseCheckEnum.CONVERT_EMPTY.getType())) {
            CheckRuleUtils.setInvokeLogErrorType(result, first, ErrorLevelEnum.UNIT_CONVERT_FAIL.getCode());
        }
    }

    // The flags describe this conversion only, not an earlier check of the same drug.
    private static void clearCheckFail(Drug drug) {
        drug.setDoseCheckFail(null);
        drug.setExtremeCheckFail(null);
    }
}
