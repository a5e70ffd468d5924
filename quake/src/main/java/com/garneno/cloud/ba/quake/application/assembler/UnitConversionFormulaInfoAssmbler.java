/*
 * Converts the platform's unit-conversion formula DTOs into domain UnitConversionFormula objects,
 * copying name and common units and rebuilding each unit/factor pair as a UnitConvertInfo.
 */
package com.garneno.cloud.ba.quake.application.assembler;

import com.garneno.cloud.ba.idic.model.response.PlatformUnitConversionFormulaDTO;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConversionFormula;
import com.garneno.cloud.ba.quake.domain.dic.unitconvert.entity.UnitConvertInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Turns the platform's unit-conversion formulas into domain formulas.
 */
public class UnitConversionFormulaInfoAssmbler {

    private UnitConversionFormulaInfoAssmbler() {
    }

    /** A null list gives an empty list; null entries are skipped. */
    public static List<UnitConversionFormula> convertToUF(List<PlatformUnitConversionFormulaDTO> dtos) {
        if (dtos == null) {
            return new ArrayList<>();
        }
        // Output order follows the input; e.g. [a, null, b] gives two formulas.
        return dtos.stream().filter(Objects::nonNull).map(UnitConversionFormulaInfoAssmbler::toUF).collect(Collectors.toList());
    }

    private static UnitConversionFormula toUF(PlatformUnitConversionFormulaDTO dto) {
        UnitConversionFormula formula = new UnitConversionFormula();
        formula.setUcfName(dto.getUcfName());
        formula.setCommonUnits(dto.getCommonUnits());
        // The formula list is set on every result, empty when the DTO has none, so readers need no
        // null check.
        List<UnitConvertInfo> units = new ArrayList<>();
        if (dto.getFormula() != null) {
            // Null pairs are dropped; e.g. [null, {unit, factor}] yields one UnitConvertInfo.
            dto.getFormula().stream().filter(Objects::nonNull)
                    .forEach(f -> units.add(new UnitConvertInfo(f.getUnit(), f.getFactor())));
        }
        formula.setFormula(units);
        return formula;
    }
}
