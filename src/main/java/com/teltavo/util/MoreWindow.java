/*
 * Builds a full-screen popup menu over the activity with a skin-test item and a close item stacked
 * at the bottom. init must run once before showMoreWindow, since it creates menuLayout and its
 * FrameLayout parameters. Choosing the skin-test item closes the menu and starts the IsTesting
 * query for the cached login info; the close item and any tap on the empty area only close it.
 */
package com.teltavo.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.net.IsTesting;

/**
 * 测试页的弹出菜单：选“皮肤测试”后用 IsTesting 查询肤质测试的状态（type "0"：只问肤质测试 1-4，
 * 都做过为 null；type "1" 还问护理卡，是总结果页的事），结果由 TestActivity 的回调决定进入哪个页面。
 * 点空白处或“×”关闭。
 */
public class MoreWindow extends PopupWindow {

    private final Activity activity;
    private final IsTesting isTesting;
    private LinearLayout menuLayout;

    public MoreWindow(Activity activity, IsTesting isTesting) {
        super(activity);
        this.activity = activity;
        this.isTesting = isTesting;
    }

    public void init() {
        FrameLayout root = new FrameLayout(activity);
        // Taps that no menu item consumes reach this full-screen root and close the window.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView skinTest = menuItem("皮肤测试", 18);
        skinTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the query starts, so the menu is gone whatever the result.
                dismiss();
                isTesting.execute(YmjrCache.getUserLoginInfo(activity), "0");
            }
        });
        TextView close = menuItem("×", 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        menuLayout.addView(skinTest);
        menuLayout.addView(close);
        root.addView(menuLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with outside touch lets the back key and outside taps dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        // Mostly opaque white behind the whole screen.
        setBackgroundDrawable(new ColorDrawable(0xE6FFFFFF));
    }

    private TextView menuItem(String text, int textSize) {
        TextView item = new TextView(activity);
        int pad = LADeviceUtil.dp2px(activity, 12);
        item.setPadding(pad, pad, pad, pad);
        item.setText(text);
        item.setTextSize(textSize);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER);
        return item;
    }

    /** 在 anchor 所在窗口底部弹出，菜单距底部 bottomMargin dp */
    public void showMoreWindow(View anchor, int bottomMargin) {
        // The cast holds because init added menuLayout with FrameLayout params; calling this
        // before init throws NullPointerException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
        params.bottomMargin = LADeviceUtil.dp2px(activity, bottomMargin);
        menuLayout.setLayoutParams(params);
        // The window is full height, so BOTTOM with no offset just fills the screen and the margin
        // positions the menu.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
