/*
 * Shows cities grouped by first character. Each row shows the city name, and the first row of each
 * group also shows a catalog header with that character and a divider line. A group starts only
 * where a row's first character differs from the previous row's. The list must therefore already
 * be ordered by first character for each character to get a single header. refresh swaps in a new
 * list, using an empty one for null, and notifies.
 */
package com.teltavo.ymjr.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.embeauty.R;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.regional.City;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<City> list;
    private Context context;

    public ContactAdapter(Context context, List<City> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    // 替换数据并刷新列表，null 时使用空列表
    public void refresh(List<City> datas) {
        // The adapter drops its reference to the old list instead of clearing it, so the caller's
        // old list keeps its contents.
        list = datas == null ? new ArrayList<City>(0) : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The city is read before the holder is set up because it is needed for the name and for
        // the grouping comparison.
        final City mContent = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_city, null);
            holder = new ViewHolder();
            holder.city_catalog = (TextView) convertView.findViewById(R.id.city_catalog);
            holder.city_title = (TextView) convertView.findViewById(R.id.city_title);
            holder.contact_line = (TextView) convertView.findViewById(R.id.contact_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LALogger.e("First----------:" + mContent.getPinyin());
        LALogger.e("First-----------Name:" + mContent.getName());

        holder.city_title.setText(mContent.getName());

        // 根据position获取分类的首字母
        if (position == 0) {
            // Position 0 always starts a group, because there is no previous row to compare with.
            holder.city_catalog.setVisibility(View.VISIBLE);
            holder.city_catalog.setText("" + mContent.getFirstChar());
            holder.contact_line.setVisibility(View.VISIBLE);
        } else {
            City preCity = list.get(position - 1);
            //与上一条进行比对 不等的话显示分类标签
            if (mContent.getFirstChar() != preCity.getFirstChar()) {
                holder.city_catalog.setVisibility(View.VISIBLE);
                holder.city_catalog.setText("" + mContent.getFirstChar());
                holder.contact_line.setVisibility(View.VISIBLE);
            } else {
                // Both views are hidden explicitly so that a recycled view that last showed a
                // header does not keep it.
                holder.city_catalog.setVisibility(View.GONE);
                holder.contact_line.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    class ViewHolder {
        private TextView city_catalog;
        private TextView city_title;
        private TextView contact_line;
    }
}
