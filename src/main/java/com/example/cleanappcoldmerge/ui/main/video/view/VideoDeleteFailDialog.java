/*
 * Dialog without a title bar whose layout supplies the title, content and two buttons. Callers
 * fill in the texts through the setters and handle the answer through OnDialogClickListener.
 * Exactly one listener method runs per answer.
 */
package com.example.cleanappcoldmerge.ui.main.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.cleanappcoldmerge.R;

/**
 * Asks whether to grant SD-card access after a video there could not be deleted. The sure button
 * calls sure() and closes; the cancel button, back and a touch outside call cancel().
 */
public class VideoDeleteFailDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvSure;

    public interface OnDialogClickListener {
        void sure();

        void cancel();
    }

    public VideoDeleteFailDialog(Context context, final OnDialogClickListener listener) {
        super(context);
        // Must come before setContentView, because window features can't be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.video_dialog_delete_fail);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvTitle = findViewById(R.id.video_dialog_title);
        tvContent = findViewById(R.id.video_dialog_content);
        tvSure = findViewById(R.id.video_dialog_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure();
                // The sure path uses dismiss rather than cancel, so the cancel listener does not
                // fire as well and the listener gets only sure().
                dismiss();
            }
        });
        findViewById(R.id.video_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls cancel() rather than dismiss so this button goes through the same
                // OnCancelListener as back and a touch outside.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.cancel();
            }
        });
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDialogContent(String content) {
        tvContent.setText(content);
    }

    public void setBtnSureText(String text) {
        tvSure.setText(text);
    }
}
