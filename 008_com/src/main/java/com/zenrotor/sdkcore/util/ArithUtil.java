/*
 * Multiplies and subtracts doubles through BigDecimal values built from their decimal strings, so
 * mul(0.1, 3) gives 0.3 instead of 0.30000000000000004.
 */
package com.zenrotor.sdkcore.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money amounts.
 */
public class ArithUtil {
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
