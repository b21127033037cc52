/*
 * Builds a dialog with no title whose content is laid out in code: an indeterminate ProgressBar
 * followed by a message TextView in one horizontal row. Touches outside do not cancel it, but the
 * default cancelable setting still lets the back key do so.
 */
package com.teltavo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字。
 */
public class ProgressLoading extends Dialog {

    private final TextView messageTv;

    public ProgressLoading(Context context) {
        super(context);
        // The platform requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels; e.g. density 2 gives 32px of padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageTv = new TextView(context);
        messageTv.setPadding(pad, 0, 0, 0);
        layout.addView(messageTv);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
