/*
 * Shows a single-level list of filter options inside an ExpandPopTabView popup. setCallBackAndData
 * creates the adapter, applies any default stored earlier by setDefaultSelectByValue, and wires
 * item clicks; a click highlights the row, writes its text onto the open tab, collapses the popup
 * and then passes the key and text to the listener. ItemAdapter is shared with the two-level list
 * and tracks one selected position, with -1 meaning none.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级筛选列表：选中一项后把它的文字显示到标签上、收起，并回调 getValue(key, value)。
 */
public class PopOneListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String key, String value);
    }

    private ListView listView;
    private ItemAdapter adapter;
    private String defaultValue;

    public PopOneListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.expand_tab_popview1_layout, this, true);
        listView = (ListView) findViewById(R.id.expand_tab_popview1_listView);
    }

    /** 默认选中 value 等于该值的一项（先于 setCallBackAndData 调用） */
    public void setDefaultSelectByValue(String value) {
        // Stored so a default given before the adapter exists is applied when setCallBackAndData
        // creates it; given afterwards, it is applied at once.
        defaultValue = value;
        if (adapter != null) {
            adapter.selectByValue(value);
        }
    }

    public void setCallBackAndData(List<KeyValueBean> list, final ExpandPopTabView expandPopTabView,
            final OnSelectListener listener) {
        adapter = new ItemAdapter(getContext(), list, R.drawable.expand_tab_popview_item_selector,
                R.drawable.expand_tab_popview1_select);
        // A null default or a text absent from the list leaves nothing highlighted.
        adapter.selectByValue(defaultValue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean bean = adapter.getItem(position);
                adapter.setSelected(position);
                // The tab is relabelled and collapsed before the listener runs, so the listener
                // sees the popup already closed.
                expandPopTabView.setToggleButtonText(bean.getValue());
                expandPopTabView.onExpandPopView();
                // listener may be null; the row is still selected and the tab relabelled.
                if (listener != null) {
                    listener.getValue(bean.getKey(), bean.getValue());
                }
            }
        });
    }

    /** 筛选列表的适配器，选中项换背景、文字变红；PopTwoListView 也用它 */
    static class ItemAdapter extends BaseAdapter {
        private final Context context;
        private List<KeyValueBean> list;
        private final int normalBg;
        private final int selectedBg;
        /**
         * Index into list of the highlighted row, or -1 for none; setList resets it because old
         * positions mean nothing in a new list.
         */
        private int selected = -1;

        ItemAdapter(Context context, List<KeyValueBean> list, int normalBg, int selectedBg) {
            this.context = context;
            // A null list is replaced with an empty one so getCount and the lookups never
            // dereference null.
            this.list = list == null ? new ArrayList<KeyValueBean>() : list;
            this.normalBg = normalBg;
            this.selectedBg = selectedBg;
        }

        void setList(List<KeyValueBean> list) {
            this.list = list == null ? new ArrayList<KeyValueBean>() : list;
            selected = -1;
            notifyDataSetChanged();
        }

        void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        int getSelected() {
            return selected;
        }

        /** 按显示文字选中，返回位置，没有则 -1 */
        int selectByValue(String value) {
            selected = -1;
            // Stops at the first row whose text equals value: for rows with texts "A", "B", "B"
            // and value "B" it returns 1. A null value skips the loop and returns -1.
            for (int i = 0; value != null && i < list.size(); i++) {
                if (value.equals(list.get(i).getValue())) {
                    selected = i;
                    break;
                }
            }
            notifyDataSetChanged();
            return selected;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public KeyValueBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused directly, which relies on the item layout's root being a
            // TextView.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = (TextView) LayoutInflater.from(context).inflate(R.layout.expand_tab_popview_item1_layout,
                        parent, false);
            }
            tv.setText(list.get(position).getValue());
            // Background and text color are set in both branches because a recycled row may carry
            // the other state.
            boolean isSelected = position == selected;
            tv.setBackgroundResource(isSelected ? selectedBg : normalBg);
            tv.setTextColor(context.getResources().getColor(isSelected ? R.color.red : R.color.black));
            return tv;
        }
    }
}
