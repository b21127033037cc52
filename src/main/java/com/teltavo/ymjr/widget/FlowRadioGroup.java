/*
 * RadioGroup that wraps its children into rows and keeps a single checked button even when the
 * buttons sit inside nested layouts. addView marks each added layout subtree to report child state
 * changes upward. childDrawableStateChanged then finds a newly checked button in that subtree,
 * unchecks every other checked button in the whole group, and remembers it in checkedButton.
 * Measuring and layout both go through FlowTagLayout.flow.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 流式排列的 RadioGroup：子 View 从左到右排，排不下换行。RadioButton 可以放在子布局里
 * （AppointmentActivity 每行一个 LinearLayout），整组仍然只能选中一个。
 */
public class FlowRadioGroup extends RadioGroup {

    /**
     * The button last made the single checked one; it is null before any choice and after that
     * button is unchecked.
     */
    private RadioButton checkedButton;
    /**
     * Set while uncheckOthers runs, so the state changes it causes do not re-enter the checking
     * logic.
     */
    private boolean protectFromCheckedChange;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only layouts are marked, and only the subtree present at this moment; views added to a
        // nested layout later are not marked.
        if (child instanceof ViewGroup) {
            addStatesFromChildren((ViewGroup) child);
        }
    }

    /** 子布局把子 View 的状态变化（含选中）上报到本组的 childDrawableStateChanged */
    private static void addStatesFromChildren(ViewGroup group) {
        group.setAddStatesFromChildren(true);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                addStatesFromChildren((ViewGroup) group.getChildAt(i));
            }
        }
    }

    @Override
    public void childDrawableStateChanged(View child) {
        super.childDrawableStateChanged(child);
        // Changes from a direct child that is not a layout stop here, after the RadioGroup
        // handling in super.
        if (protectFromCheckedChange || !(child instanceof ViewGroup)) {
            return;
        }
        // A remembered button that was unchecked elsewhere is dropped, so it can be found again as
        // the new choice.
        if (checkedButton != null && !checkedButton.isChecked()) {
            checkedButton = null;
        }
        // Searches depth-first and skips the remembered button, so only a different, newly checked
        // button counts.
        RadioButton newChecked = findChecked((ViewGroup) child, checkedButton);
        if (newChecked != null) {
            protectFromCheckedChange = true;
            // Example: rows hold buttons A and B and A is remembered; checking B finds B, unchecks
            // A, and B becomes the remembered button.
            uncheckOthers(this, newChecked);
            protectFromCheckedChange = false;
            checkedButton = newChecked;
        }
    }

    private static RadioButton findChecked(ViewGroup group, RadioButton except) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof RadioButton && v != except && ((RadioButton) v).isChecked()) {
                return (RadioButton) v;
            }
            if (v instanceof ViewGroup) {
                RadioButton found = findChecked((ViewGroup) v, except);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void uncheckOthers(ViewGroup group, RadioButton keep) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Any checked button other than keep is unchecked, and layouts are searched
            // recursively, so the whole tree is covered.
            if (v instanceof RadioButton && v != keep && ((RadioButton) v).isChecked()) {
                ((RadioButton) v).setChecked(false);
            } else if (v instanceof ViewGroup) {
                uncheckOthers((ViewGroup) v, keep);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Last argument false computes the desired width and height; resolveSize then fits each to
        // the parent's spec.
        int[] size = FlowTagLayout.flow(this, widthMeasureSpec, heightMeasureSpec, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays out the children with the final width r - l as an EXACTLY spec and the last
        // argument true.
        FlowTagLayout.flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 0, true);
    }
}
