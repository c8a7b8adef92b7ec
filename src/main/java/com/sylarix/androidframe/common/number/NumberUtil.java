/*
 * Parses int, long and double from text, trimming it first and turning any failure into 0 or the
 * given default.
 */
package com.sylarix.androidframe.common.number;

/**
 * Numbers from server text: null, blank or malformed text gives 0 (or the default given).
 */
public class NumberUtil {

    public static int toInt(String str) {
        try {
            // Trimming lets " 42 " parse as 42. A null str throws here and is caught, as is text
            // out of range such as "3000000000", so both give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseNumber(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String str) {
        // Delegates with 0 as the default.
        return toDoubleWithDefault(0, str);
    }

    public static double toDoubleWithDefault(double defaultValue, String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
