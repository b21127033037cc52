/*
 * Filter panel that stacks two single-choice grids over a confirm button. The setters only store
 * the lists and the listener. build() creates the views from whatever is stored at that moment, so
 * it must run last, and calling it again replaces the old views. On confirm, the listener gets
 * positions and texts read from the grids at click time.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.inter.OnFilterDoneListener;

/**
 * 上下两组单选格子加一个确定按钮的筛选面板，用法：
 * new BetterDoubleGridView(ctx).setmTopGridData(..).setmBottomGridList(..).setOnFilterDoneListener(..).build()。
 * 点确定回调 onFilterDone(上组选中位置, 上组选中文字, 下组选中文字)，未选的一组位置为 -1、文字为 ""。
 */
public class BetterDoubleGridView extends LinearLayout {

    /**
     * The setter replaces this list rather than copying it, and the top grid's adapter is built
     * over the stored list.
     */
    private List<String> mTopGridData = new ArrayList<String>();
    private List<String> mBottomGridList = new ArrayList<String>();
    private OnFilterDoneListener onFilterDoneListener;
    private GridView topGrid;
    private GridView bottomGrid;

    public BetterDoubleGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Takes effect only the next time build() runs.
     */
    public BetterDoubleGridView setmTopGridData(List<String> mTopGridData) {
        this.mTopGridData = mTopGridData;
        return this;
    }

    public BetterDoubleGridView setmBottomGridList(List<String> mBottomGridList) {
        this.mBottomGridList = mBottomGridList;
        return this;
    }

    public BetterDoubleGridView setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
        return this;
    }

    public BetterDoubleGridView build() {
        // Clears the views of an earlier build so that repeat calls do not stack panels.
        removeAllViews();
        topGrid = createGrid(mTopGridData);
        bottomGrid = createGrid(mBottomGridList);
        addView(topGrid);
        addView(bottomGrid);
        Button confirm = new Button(getContext());
        confirm.setText("确定");
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterDoneListener != null) {
                    // getCheckedItemPosition gives -1 when nothing is checked, and that -1 selects
                    // the "" branch below.
                    int top = topGrid.getCheckedItemPosition();
                    int bottom = bottomGrid.getCheckedItemPosition();
                    // Example: top list ["A","B"], the user picks B and nothing below, giving
                    // onFilterDone(1, "B", ""). Only the top position is passed on; the bottom
                    // choice arrives as text alone.
                    onFilterDoneListener.onFilterDone(top, top < 0 ? "" : mTopGridData.get(top),
                            bottom < 0 ? "" : mBottomGridList.get(bottom));
                }
            }
        });
        addView(confirm);
        return this;
    }

    private GridView createGrid(List<String> data) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        // 单选模式：点击即选中，确定时读取
        grid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The activated item layout lets the checked cell show as highlighted in single-choice
        // mode.
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_activated_1, data));
        return grid;
    }
}
