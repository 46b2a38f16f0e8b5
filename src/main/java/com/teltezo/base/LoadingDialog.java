/*
 * A dialog without a title that shows R.layout.teltezo_dialog_loading in a transparent window, so
 * only the layout's own shape is seen. A touch outside it does not dismiss it, and setTV_Loading
 * changes its text line.
 */
package com.teltezo.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;

/**
 * A small spinner with a line of text.
 */
public class LoadingDialog extends Dialog {
    private final TextView tvLoading;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The feature request has to come first, because the framework throws if a window feature
        // is requested after the content is set.
        setContentView(R.layout.teltezo_dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        tvLoading = findViewById(R.id.clean_loading_text);
    }

    public void setTV_Loading(String text) {
        tvLoading.setText(text);
    }
}
