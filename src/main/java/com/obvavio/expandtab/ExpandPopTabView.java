/*
 * Builds a horizontal filter bar where each added item becomes a ToggleButton in the bar and a
 * FrameLayout holding that item's filter view, kept at the same index in two parallel lists. One
 * PopupWindow, created on first open, is shared by all items; opening a button unchecks the
 * previous one, swaps the window's content to the matching container and drops it below the bar.
 * Filter views report a choice through setToggleButtonText and onExpandPopView, which relabel and
 * collapse whichever button was opened last. Style attributes are read once in the constructor and
 * applied to each button as it is added.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏：每个 addItemToExpandTab 加一个 ToggleButton，点开时在栏下方弹出该项的筛选视图，
 * 再点一次或选中一项后收起。
 */
public class ExpandPopTabView extends LinearLayout {

    /**
     * Parallel to popViews: the button at index i opens the container at index i.
     */
    private final List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
    private final List<View> popViews = new ArrayList<View>();
    private PopupWindow popupWindow;
    /**
     * The button whose popup was opened last; it stays set after collapsing, so
     * setToggleButtonText still relabels it then.
     */
    private ToggleButton selectedButton;

    // 来自布局属性，未设置时为 null
    private Integer toggleBtnBackground, toggleBtnBackgroundColor, toggleTextColor, popViewBackgroundColor;
    private Float toggleTextSize;

    public ExpandPopTabView(Context context) {
        this(context, null);
    }

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attrs is null when built from code, leaving every style field null and the inflated
        // defaults in place.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandPopTabView);
            if (a.hasValue(R.styleable.ExpandPopTabView_tab_toggle_btn_bg)) {
                toggleBtnBackground = a.getResourceId(R.styleable.ExpandPopTabView_tab_toggle_btn_bg, 0);
            }
            if (a.hasValue(R.styleable.ExpandPopTabView_tab_toggle_btn_color)) {
                toggleBtnBackgroundColor = a.getColor(R.styleable.ExpandPopTabView_tab_toggle_btn_color, 0);
            }
            if (a.hasValue(R.styleable.ExpandPopTabView_tab_toggle_btn_font_color)) {
                toggleTextColor = a.getColor(R.styleable.ExpandPopTabView_tab_toggle_btn_font_color, 0);
            }
            if (a.hasValue(R.styleable.ExpandPopTabView_tab_toggle_btn_font_size)) {
                // getDimension already returns pixels, which is why the size is later applied with
                // COMPLEX_UNIT_PX.
                toggleTextSize = a.getDimension(R.styleable.ExpandPopTabView_tab_toggle_btn_font_size, 0);
            }
            if (a.hasValue(R.styleable.ExpandPopTabView_tab_pop_bg_color)) {
                popViewBackgroundColor = a.getColor(R.styleable.ExpandPopTabView_tab_pop_bg_color, 0);
            }
            a.recycle();
        }
    }

    /** 加一个标签：title 是按钮文字，view 是点开后弹出的筛选视图 */
    public void addItemToExpandTab(String title, View view) {
        final ToggleButton button = (ToggleButton) LayoutInflater.from(getContext())
                .inflate(R.layout.expand_tab_toggle_button, this, false);
        // A background resource wins over a background color when both attributes are set.
        if (toggleBtnBackground != null) {
            button.setBackgroundResource(toggleBtnBackground);
        } else if (toggleBtnBackgroundColor != null) {
            button.setBackgroundColor(toggleBtnBackgroundColor);
        }
        if (toggleTextColor != null) {
            button.setTextColor(toggleTextColor);
        }
        if (toggleTextSize != null) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, toggleTextSize);
        }
        setButtonText(button, title);
        addView(button);

        FrameLayout container = new FrameLayout(getContext());
        if (popViewBackgroundColor != null) {
            container.setBackgroundColor(popViewBackgroundColor);
        }
        // The view gets full width and its own height inside the container; like any addView, this
        // fails if view already has a parent.
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toggleButtons.add(button);
        popViews.add(container);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its checked state before the click listener runs, so checked
                // here means the user just opened this tab and unchecked means they closed it.
                if (button.isChecked()) {
                    showPopView(button);
                } else {
                    onExpandPopView();
                }
            }
        });
    }

    /** 选中项的文字显示到当前展开的标签上 */
    public void setToggleButtonText(String text) {
        if (selectedButton != null) {
            setButtonText(selectedButton, text);
        }
    }

    /** 收起弹出的筛选视图 */
    public void onExpandPopView() {
        if (selectedButton != null) {
            // Unchecking makes the button show its off text, which setButtonText keeps equal to
            // the current label.
            selectedButton.setChecked(false);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showPopView(ToggleButton button) {
        // Only one tab is open at a time; the previously open button is unchecked without touching
        // its label.
        if (selectedButton != null && selectedButton != button) {
            selectedButton.setChecked(false);
        }
        selectedButton = button;
        if (popupWindow == null) {
            popupWindow = new PopupWindow(getContext());
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background, so the container's own color, if any, is what shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        }
        // Switching directly from one tab to another re-shows the same window with new content, so
        // it is dismissed first.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        View content = popViews.get(toggleButtons.indexOf(button));
        popupWindow.setContentView(content);
        popupWindow.showAsDropDown(this);
    }

    private static void setButtonText(ToggleButton button, String text) {
        // ToggleButton replaces its text with textOn or textOff whenever the checked state
        // changes, so all three are set to keep the label after toggling.
        button.setTextOn(text);
        button.setTextOff(text);
        button.setText(text);
    }
}
