/*
 * Builds a bottom sheet in code on each showPupListView call: a header with the project name and
 * price, then a row of equal-width buttons for home service, shop service and cancel. The home and
 * shop buttons pass taps to listeners set through the two setters, and those taps leave the window
 * open; only cancel dismisses it. One PopupWindow is kept at a time, because each show dismisses
 * the previous window before it replaces the field.
 */
package com.teltavo.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltavo.ymjr.entity.Project;

/**
 * 预约方式弹窗：显示项目名称和价格，选择上门服务或到店服务。
 * type 为 "0" 只给上门，"1" 只给到店，其他两者都给；项目未开通（is_service / is_lbs 为 "0"）的方式不显示。
 */
public class PupwindowManager {

    /**
     * Context for every view the sheet creates.
     */
    private final Activity activity;
    private Project project;
    /**
     * Null until the first showPupListView call; closePupwindow checks for that before dismissing.
     */
    private PopupWindow popupWindow;
    /**
     * Either listener may be null, and its button then does nothing when tapped.
     */
    private OnGoHomeListener goHomeListener;
    private OnGoShopListener goShopListener;

    public PupwindowManager(Activity activity) {
        this.activity = activity;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setGoHomeLislis(OnGoHomeListener listener) {
        this.goHomeListener = listener;
    }

    public void setGoShoplis(OnGoShopListener listener) {
        this.goShopListener = listener;
    }

    /**
     * The anchor only supplies the window token for showAtLocation; the sheet sits at the bottom
     * of the screen, not next to the button.
     */
    public void showPupListView(Button anchor, Project project, String type) {
        // Replaces any project given to setProject, so the argument is what the sheet shows.
        this.project = project;
        int pad = LADeviceUtil.dp2px(activity, 15);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView name = new TextView(activity);
        name.setText(project.getProject_name());
        name.setTextSize(16);
        name.setTextColor(Color.BLACK);
        root.addView(name);
        TextView price = new TextView(activity);
        price.setText("¥" + project.getProject_price());
        price.setTextColor(Color.RED);
        root.addView(price);

        LinearLayout choices = new LinearLayout(activity);
        choices.setPadding(0, pad, 0, 0);
        // A null is_service still counts as offered, since only the exact string "0" hides the
        // button; e.g. type "0", is_service "1" and is_lbs "1" give home and cancel only.
        if (!"1".equals(type) && !"0".equals(project.getIs_service())) {
            addChoice(choices, "上门服务", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goHomeListener != null) {
                        goHomeListener.goHome();
                    }
                }
            });
        }
        if (!"0".equals(type) && !"0".equals(project.getIs_lbs())) {
            addChoice(choices, "到店服务", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goShopListener != null) {
                        goShopListener.goShop();
                    }
                }
            });
        }
        // Cancel is always added, so the row holds one to three buttons.
        addChoice(choices, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePupwindow();
            }
        });
        root.addView(choices);

        // Dismissing before reassigning keeps an older window from staying on screen with no
        // reference left to close it.
        closePupwindow();
        // The last argument makes the window focusable, so it takes touches and the back key from
        // the activity.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because older platform versions ignore setOutsideTouchable
        // when the window has none.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void addChoice(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the row evenly; e.g. three buttons each take a third of
        // the width.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Does nothing when no window exists or it is already hidden, so it can be called repeatedly.
     */
    public void closePupwindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface OnGoHomeListener {
        void goHome();
    }

    public interface OnGoShopListener {
        void goShop();
    }
}
