/*
 * Builds one child view per adapter item and places the children left to right, starting a new row
 * when the next one would pass the right padding edge. The adapter observer rebuilds every child
 * on any data change. Each rebuilt child takes its selected state from checkedTagArray, which is
 * keyed by adapter position. A click reports the tag to the click listener first; in single or
 * multi mode it then updates checkedTagArray, repaints the selection and reports every checked
 * position. Measuring and placing share the static flow routine.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签：adapter 的每一项是一个标签，从左到右排，排不下换行。
 * 选择模式 setTagCheckedMode：0 不可选，1 单选（再点已选的取消），2 多选（点一下切换）。
 * 选中的标签 setSelected(true)；点标签回调 OnTagClickListener，单选/多选时再以所有选中位置回调
 * OnTagSelectListener。setMcheckedTagArray 预设选中项，在数据到来前后设置都有效。
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * Values for setTagCheckedMode; onTagClicked acts only on 1 and 2, so any other value behaves
     * like NONE.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    /**
     * Both notifications rebuild every tag, so selection survives a data change only through
     * checkedTagArray, not through the old views.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Checked state by adapter position; a position never put reads as false. setMcheckedTagArray
     * replaces this reference and clicks change it in place, so the array passed in is the one
     * that changes.
     */
    private SparseBooleanArray checkedTagArray = new SparseBooleanArray();
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Five dp converted to pixels, e.g. 10 px at density 2.0; it is applied on all four sides of
     * every tag.
     */
    private final int tagMargin;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagMargin = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregister from the previous adapter so its later changes no longer rebuild this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuild at once; with a null adapter this only empties the layout.
        reloadData();
    }

    /**
     * Takes effect on the next click; the current selection is kept as it is.
     */
    public void setTagCheckedMode(int tagMode) {
        tagCheckMode = tagMode;
    }

    public void setMcheckedTagArray(SparseBooleanArray checkedTagArray) {
        // null resets to no selection. If tags already exist they are repainted now; otherwise
        // reloadData applies the array when it builds them.
        this.checkedTagArray = checkedTagArray == null ? new SparseBooleanArray() : checkedTagArray;
        refreshSelected();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    private void reloadData() {
        // getView below gets null as convertView, so every tag view is built fresh and none is
        // reused.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copies so each click listener keeps its own tag and position.
            final int position = i;
            final View tag = adapter.getView(i, null, this);
            // MarginLayoutParams, because flow casts every child's params to that type.
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(tagMargin, tagMargin, tagMargin, tagMargin);
            addView(tag, lp);
            // Applies any preset selection, so a selection given before the data arrived still
            // shows.
            tag.setSelected(checkedTagArray.get(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tag, position);
                }
            });
        }
    }

    /**
     * The click listener runs in every mode and before the selection changes; in NONE mode nothing
     * else happens.
     */
    private void onTagClicked(View tag, int position) {
        if (onTagClickListener != null) {
            onTagClickListener.onItemClick(this, tag, position);
        }
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Remember the old state, clear everything, then re-check only if it was unchecked.
            // E.g. with {2} checked, tapping 2 leaves none checked and tapping 4 gives {4}.
            boolean wasChecked = checkedTagArray.get(position);
            checkedTagArray.clear();
            if (!wasChecked) {
                checkedTagArray.put(position, true);
            }
        } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Stores false rather than deleting the key; e.g. with {1, 3} checked, tapping 3 gives
            // {1}.
            checkedTagArray.put(position, !checkedTagArray.get(position));
        } else {
            return;
        }
        refreshSelected();
        if (onTagSelectListener != null) {
            List<Integer> selectedList = new ArrayList<Integer>();
            // Scans positions in order up to the child count, so the list is ascending and leaves
            // out checked keys beyond the last tag.
            for (int i = 0; i < getChildCount(); i++) {
                if (checkedTagArray.get(i)) {
                    selectedList.add(i);
                }
            }
            onTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    private void refreshSelected() {
        // Child index equals adapter position, because reloadData adds one child per item in
        // order.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checkedTagArray.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // flow measures every child against these specs and returns the content size; resolveSize
        // then caps it under AT_MOST or replaces it under EXACTLY.
        int[] size = flow(this, widthMeasureSpec, heightMeasureSpec, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reuses the measured sizes; the width is passed as EXACTLY the final width so rows wrap
        // at the view's real edge. The height spec is read only when measuring, so 0 is ignored
        // here.
        flow(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), 0, true);
    }

    /**
     * 流式排列 group 的子 View（子 View 的 LayoutParams 须为 MarginLayoutParams），FlowRadioGroup 也用。
     * layout 为 false 时测量子 View，为 true 时按已测尺寸摆放；返回含内边距的 {宽, 高}。
     */
    static int[] flow(ViewGroup group, int widthSpec, int heightSpec, boolean layout) {
        // Rows start at left/top. maxRight is the furthest a row may reach, and it is unlimited
        // when the width is UNSPECIFIED, so everything lands on one row.
        int left = group.getPaddingLeft(), top = group.getPaddingTop();
        int maxRight = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthSpec) - group.getPaddingRight();
        // x, y is the next slot's top-left corner, margins included; lineHeight is the tallest
        // item in the current row; usedRight is the furthest row end so far.
        int x = left, y = top, lineHeight = 0, usedRight = left;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // GONE children take no space and are not measured.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!layout) {
                // Padding plus the child's margins count as used, so a MATCH_PARENT child gets the
                // content width less its margins.
                child.measure(getChildMeasureSpec(widthSpec, left + group.getPaddingRight() + lp.leftMargin
                        + lp.rightMargin, lp.width), getChildMeasureSpec(heightSpec, top
                        + group.getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only if the row already holds something, so a tag wider than the row sits
            // alone on its own row. E.g. maxRight 300, x 250, w 80: 330 > 300, so x returns to
            // left and y moves down by lineHeight.
            if (x > left && x + w > maxRight) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                // The child is placed inside its margins at its measured size.
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            usedRight = Math.max(usedRight, x);
        }
        // E.g. top padding 10, rows 40 and 50 high, bottom padding 10: y ends at 50, giving a
        // height of 50 + 50 + 10 = 110. With no visible child the result is just the padding.
        return new int[] { usedRight + group.getPaddingRight(), y + lineHeight + group.getPaddingBottom() };
    }

    /**
     * Together with the methods below, this makes every child added from XML or without params
     * carry MarginLayoutParams, which flow depends on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
