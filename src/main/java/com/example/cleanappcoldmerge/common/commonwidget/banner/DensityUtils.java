/*
 * Converts dp to pixels for the banner widget by handing the call straight to DisplayUtil.dp2px.
 */
package com.example.cleanappcoldmerge.common.commonwidget.banner;

import android.content.Context;

import com.example.cleanappcoldmerge.common.commonutils.DisplayUtil;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtil.dp2px(context, dp);
    }
}
