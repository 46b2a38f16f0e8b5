/*
 * Static string helpers: splitting at the first occurrence of a separator, literal replacement, an
 * all-digit test and reading a TextView's trimmed text.
 */
package com.teltezo;

import android.widget.TextView;

public class StringUtils {

    /** The part of s before the first separator; s itself when the separator is absent. */
    public static String getStringForward(String s, String separator) {
        int index = s.indexOf(separator);
        // e.g. "a=b=c" with "=" gives "a".
        return index < 0 ? s : s.substring(0, index);
    }

    /** The part of s after the first separator; empty when the separator is absent. */
    public static String getStringRear(String s, String separator) {
        int index = s.indexOf(separator);
        // The whole separator is skipped, so "a=b=c" with "=" gives "b=c".
        return index < 0 ? "" : s.substring(index + separator.length());
    }

    public static String stringReplacement(String s, String target, String replacement) {
        // String.replace replaces every literal occurrence and does not treat target as a regex.
        return s.replace(target, replacement);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String s) {
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0–9.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
