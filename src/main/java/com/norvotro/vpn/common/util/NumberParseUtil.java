/*
 * Parses a decimal int and returns the default for null, empty or malformed text, so
 * parseInt("12a", 0) gives 0.
 */
package com.norvotro.vpn.common.util;

public class NumberParseUtil {
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
