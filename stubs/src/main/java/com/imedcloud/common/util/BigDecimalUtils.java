// Stand-in for the shared library's BigDecimalUtils (outside code, not available here).
package com.imedcloud.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal-exact multiply and divide of doubles.
 */
public final class BigDecimalUtils {

    private static final int DIV_SCALE = 10;

    private BigDecimalUtils() {
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** Division rounded half-up to 10 decimals; a zero divisor throws ArithmeticException. */
    public static double div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
