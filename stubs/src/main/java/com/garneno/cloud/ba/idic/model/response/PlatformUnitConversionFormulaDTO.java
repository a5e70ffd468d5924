// Stand-in for the dictionary service's PlatformUnitConversionFormulaDTO response model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.response;

import lombok.Data;

import java.util.List;

/**
 * One unit-conversion group: its common unit and each unit's factor.
 */
@Data
public class PlatformUnitConversionFormulaDTO {

    /** Group name; units convert into each other only within one group. */
    private String ucfName;

    /** The group's common unit; equals one formula unit exactly. */
    private String commonUnits;

    private List<UnitFactor> formula;

    /**
     * A unit and how many of it make one reference unit (e.g. mg 1, μg 1000, g 0.001).
     */
    @Data
    public static class UnitFactor {

        private String unit;

        private Double factor;
    }
}
