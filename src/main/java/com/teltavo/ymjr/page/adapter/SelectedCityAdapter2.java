/*
 * Shows each City's name as one row built in code, with no layout file; the row style is set once
 * per new view.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltavo.ymjr.entity.regional.City;

import java.util.List;

/**
 * CitySelectActivity2 的城市列表：每行一个城市名。列表由调用方持有并在变化后 notifyDataSetChanged。
 */
public class SelectedCityAdapter2 extends BaseAdapter {

    private final Context context;
    private final List<City> list;

    public SelectedCityAdapter2(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public City getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a city when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a plain TextView, so a recycled convertView can be cast and reused, and
        // only its text is reset.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            // Sizes are dp scaled by density: at density 2.0 a row is 96 px tall with 32 px of
            // side padding.
            float density = context.getResources().getDisplayMetrics().density;
            tv = new TextView(context);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            tv.setTextSize(15);
            tv.setTextColor(0xFF222222);
        }
        tv.setText(list.get(position).getName());
        return tv;
    }
}
