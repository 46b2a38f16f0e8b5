/*
 * Wraps a string in a SpannableString and marks every regex match with a foreground color, and in
 * highLight also with an absolute text size.
 */
package com.example.cleanappcoldmerge.com.agg.next.utils.battery;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {

    /**
     * @param src     原字符串数据
     * @param pattern 正则表达式
     * @param color   高亮部分的颜色
     * @return SpannableString
     */
    public static SpannableString highlight(String src, String pattern, String color) {
        SpannableString ss = new SpannableString(src);
        // The pattern is compiled on each call; an invalid regex throws PatternSyntaxException,
        // and an unparseable color throws from Color.parseColor once a match is found, either way
        // reaching the caller.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);
        while (m.find()) {//查找符合pattern的字符串
            // Each match gets its own new span; exclusive bounds mean text later inserted at
            // either edge is not colored.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString highLight(String src, String pattern, String color, int size) {
        SpannableString ss = new SpannableString(src);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(src);
        while (m.find()) {//查找符合pattern的字符串
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes size a dp value, so 16 means 16dp, scaled by screen density.
            ss.setSpan(new AbsoluteSizeSpan(size, true), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
