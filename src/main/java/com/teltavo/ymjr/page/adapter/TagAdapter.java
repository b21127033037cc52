/*
 * Turns a list of items into rounded tag views for FlowTagLayout. onlyAddAll appends data and
 * refreshes. getView styles each tag once with a state-based text color and background, so the
 * selected state alone switches a tag between the main color and grey. Later calls on a recycled
 * view only reset its text.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.ymjr.entity.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的标签适配器：每项一个圆角标签，选中（setSelected）时变主题色。
 * 文字取 Option.getText()，其他类型用 toString()。
 */
public class TagAdapter<T> extends BaseAdapter {

    /**
     * Text color of unselected tags.
     */
    private static final int TEXT_COLOR = 0xFF666666;

    private final Context context;
    private final List<T> dataList = new ArrayList<T>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /** 追加数据并刷新 */
    public void onlyAddAll(List<T> datas) {
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Styling happens only when a new view is created; recycled views already carry it.
            int mainColor = context.getResources().getColor(R.color.mainColor);
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            // State lists use the first entry whose states match, so the selected entry must come
            // first and the empty set catches every other state.
            tv.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
                    new int[] { mainColor, TEXT_COLOR }));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[] { android.R.attr.state_selected }, tagShape(mainColor, density));
            bg.addState(new int[] {}, tagShape(0xFFDDDDDD, density));
            tv.setBackground(bg);
        }
        T item = dataList.get(position);
        // Items that are not Option go through String.valueOf, so a null item shows as "null".
        tv.setText(item instanceof Option ? ((Option) item).getText() : String.valueOf(item));
        return tv;
    }

    /**
     * White fill, 15 dp corner radius, and a border in the given color.
     */
    private static GradientDrawable tagShape(int strokeColor, float density) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFFFFFFF);
        shape.setCornerRadius(15 * density);
        // The border is density px wide but at least 1 px: density 0.75 gives 1 px, density 3.0
        // gives 3 px.
        shape.setStroke((int) Math.max(1, density), strokeColor);
        return shape;
    }
}
