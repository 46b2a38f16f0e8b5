/*
 * Full-screen confirm dialog that hands taps on its two views to a RestDialogListener. One view
 * reports onClose and the other onOk, and either one dismisses the dialog after its callback
 * returns.
 */
package com.example.cleanappcoldmerge.ui.permissionrepair.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.cleanappcoldmerge.R;

public class RestDialog extends Dialog {

    /**
     * Must not be null, because both click handlers call it without a check.
     */
    RestDialogListener listener;

    public RestDialog(Context context, RestDialogListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_repair_rest);
        // Stretched to fill the screen, with a translucent status bar, the same as TipsDialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        findViewById(R.id.a8i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
                RestDialog.this.dismiss();
            }
        });

        findViewById(R.id.a8f).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOk();
                RestDialog.this.dismiss();
            }
        });

    }

    public interface RestDialogListener {
        void onOk();

        void onClose();

    }
}
