/*
 * Builds its two children in code and centres both vertically. The title has zero width with
 * weight 1, so it takes all the width the icon leaves over. setViewNew fills both, and the icon is
 * given as a drawable resource id.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单行：左边标题，右边图标（如箭头）。
 */
public class SettingMsgView extends LinearLayout {

    private final TextView titleTv;
    private final ImageView rightIv;

    public SettingMsgView(Context context) {
        this(context, null);
    }

    public SettingMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTv = new TextView(context);
        // 15 is in sp, the unit TextView uses by default.
        titleTv.setTextSize(15);
        titleTv.setTextColor(0xFF222222);
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIv = new ImageView(context);
        addView(rightIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setViewNew(String title, int rightIconRes) {
        titleTv.setText(title);
        rightIv.setImageResource(rightIconRes);
    }
}
