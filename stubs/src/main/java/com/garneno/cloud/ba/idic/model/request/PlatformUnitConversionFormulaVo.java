// Stand-in for the dictionary service's PlatformUnitConversionFormulaVo request model (outside code, not available here).
package com.garneno.cloud.ba.idic.model.request;

import lombok.Data;

/**
 * Filter for listing unit-conversion formulas; an empty filter lists them all.
 */
@Data
public class PlatformUnitConversionFormulaVo {

    /** Conversion group name; null means any. */
    private String ucfName;
}
