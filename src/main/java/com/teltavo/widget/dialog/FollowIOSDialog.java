/*
 * Shows a confirmation dialog with a message and one or two buttons, sized to 70% of the screen
 * width. Callers store the text with one of the setText overloads before the dialog is first
 * shown, because onCreate copies the stored strings into the views only once. onClick dismisses
 * the dialog and then forwards the press to the optional DialogClickListener.
 */
package com.teltavo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.embeauty.R;

/**
 * 跟随iOS的Dialog
 */
public class FollowIOSDialog extends Dialog implements View.OnClickListener {
    private TextView tvMessage;
    private TextView tvLeft;
    private TextView tvRight;
    private String message;
    private String leftText;
    private String rightText;
    /**
     * When true the right button is shown; the two-argument setText clears this flag, which hides
     * the right button with GONE so it takes no space.
     */
    private boolean isTwo = true;

    private DialogClickListener listener;

    public FollowIOSDialog(Context context, int theme) {
        super(context, theme);
    }
    public FollowIOSDialog(Context context) {
        this(context, R.style.lavender_dialog);
    }

    /**
     * Only this constructor sets the listener; with the other two it stays null, so either button
     * simply dismisses the dialog.
     */
    public FollowIOSDialog(Context context, DialogClickListener listener) {
        this(context, R.style.lavender_dialog);
        this.listener = listener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lavender_dialog_delete);
        tvMessage = (TextView) findViewById(R.id.message);
        tvLeft = (TextView) findViewById(R.id.btn_left);
        tvRight = (TextView) findViewById(R.id.btn_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        tvMessage.setText(message);
        tvLeft.setText(leftText);
        if (isTwo) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 70% of the display width in pixels, truncated to an int; for example, a
        // 1080-pixel-wide display gives 756.
        params.width = (int) (dm.widthPixels * 0.7);
        getWindow().setAttributes(params);
    }

    public void setText(String message, String leftText, String rightText) {
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        isTwo = true;
    }

    public void setText(String message, String leftText) {
        this.message = message;
        this.leftText = leftText;
        isTwo = false;
    }

    public interface DialogClickListener {
        void left();
        void right();
    }

    @Override
    public void onClick(View v) {
        // Each button requests dismiss first and then calls the listener, so the callback runs
        // after the close has been asked for.
        switch (v.getId()) {
            case R.id.btn_left:
                dismiss();
                if (listener != null) {
                    listener.left();
                }
                break;
            case R.id.btn_right:
                dismiss();
                if (listener != null) {
                    listener.right();
                }
                break;
        }
    }
}
