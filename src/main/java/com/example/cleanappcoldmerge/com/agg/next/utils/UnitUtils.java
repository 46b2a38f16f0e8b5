package com.example.cleanappcoldmerge.com.agg.next.utils;

import java.util.Locale;

/**
 * Formats byte counts with binary units up to TB and splits such text back into its number and its
 * unit.
 */
public class UnitUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** e.g. "512B", "12.3MB". */
    public static String formatSize(long bytes) {
        return format(bytes, "%.1f");
    }

    /** e.g. "0.00MB", "12.34MB". */
    public static String formatSizeWithPoint(long bytes) {
        return format(bytes, "%.2f");
    }

    /** Whole numbers below a GB ("123MB"), one decimal from a GB up ("1.2GB"). */
    public static String formatFileSizeHybird(long bytes) {
        return format(bytes, bytes < 1024L * 1024 * 1024 ? "%.0f" : "%.1f");
    }

    /** The number part of a formatted size: "12.3MB" -> "12.3". */
    public static String getValue(String formatted) {
        return formatted.substring(0, splitIndex(formatted));
    }

    /** The unit part of a formatted size: "12.3MB" -> "MB". */
    public static String getUnit(String formatted) {
        return formatted.substring(splitIndex(formatted));
    }

    private static int splitIndex(String s) {
        int i = 0;
        // Takes the leading run of digits, '.' and '-'; the rest, for example MB, is the unit.
        while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.' || s.charAt(i) == '-')) {
            i++;
        }
        return i;
    }

    private static String format(long bytes, String pattern) {
        // Below 1 KB there is never a decimal part: 512 gives 512B in every format.
        if (bytes < 1024) {
            return bytes + UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB: 12897484 bytes
        // becomes 12595.2 KB, then 12.3 MB, printed as 12.3MB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a '.', which splitIndex relies on when parsing the
        // text back.
        return String.format(Locale.US, pattern, value) + UNITS[unit];
    }
}
