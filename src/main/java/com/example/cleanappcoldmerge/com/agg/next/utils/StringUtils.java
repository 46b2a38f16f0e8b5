package com.example.cleanappcoldmerge.com.agg.next.utils;

/**
 * Parses the leading decimal digits of a string into a long.
 */
public class StringUtils {

    /**
     * The whole number at the start of a formatted text: "12个" -> 12, "12.5MB" -> 12; 0 if none.
     */
    public static long getStringNumber(String s) {
        long number = 0;
        // Stops at the first non-digit, so "-5" and " 7" both give 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            number = number * 10 + (s.charAt(i) - '0');
        }
        return number;
    }
}
