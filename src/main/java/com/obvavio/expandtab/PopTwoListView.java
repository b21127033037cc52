/*
 * Shows a two-level filter: a parent list on the left and, on the right, the children of the
 * highlighted parent, taken by index from a list parallel to the parent list. Both lists use
 * PopOneListView.ItemAdapter. Defaults are matched by text when setCallBackAndData runs; clicking
 * a parent swaps in its children with none selected, and clicking a child highlights it, relabels
 * and collapses the tab, then reports the child's text with both keys.
 */
package com.obvavio.expandtab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级筛选列表（如 区域 → 商圈）：点父项在右侧列出它的子项，选中子项后把子项文字显示到标签上、
 * 收起，并回调 getValue(子项文字, 父项 key, 子项 key)。
 */
public class PopTwoListView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childrenKey);
    }

    private ListView parentListView;
    private ListView childListView;
    private PopOneListView.ItemAdapter parentAdapter;
    private PopOneListView.ItemAdapter childAdapter;
    /**
     * Entry i holds the children of parent i; a missing entry is treated as an empty list.
     */
    private List<ArrayList<KeyValueBean>> childrenLists;
    private String defaultParentValue;
    private String defaultChildValue;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.expand_tab_popview2_layout, this, true);
        parentListView = (ListView) findViewById(R.id.parent_listView);
        childListView = (ListView) findViewById(R.id.child_listView);
    }

    /** 默认选中的父项和子项（按显示文字，先于 setCallBackAndData 调用） */
    public void setDefaultSelectByValue(String parentValue, String childValue) {
        defaultParentValue = parentValue;
        defaultChildValue = childValue;
    }

    public void setCallBackAndData(final ExpandPopTabView expandPopTabView, final List<KeyValueBean> parentList,
            List<ArrayList<KeyValueBean>> childrenList, final OnSelectListener listener) {
        childrenLists = childrenList;
        parentAdapter = new PopOneListView.ItemAdapter(getContext(), parentList,
                R.drawable.pop_listview_parent_selector, R.drawable.expand_tab_parent_item_selected);
        childAdapter = new PopOneListView.ItemAdapter(getContext(), null,
                R.drawable.expand_tab_popview2_chilred_item_selector, R.drawable.expand_tab_popview1_select);
        parentListView.setAdapter(parentAdapter);
        childListView.setAdapter(childAdapter);

        int parentPos = parentAdapter.selectByValue(defaultParentValue);
        // The child default is looked up only when the parent default matched; otherwise the right
        // list stays empty.
        if (parentPos >= 0) {
            childAdapter.setList(childrenAt(parentPos));
            childAdapter.selectByValue(defaultChildValue);
        }

        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentAdapter.setSelected(position);
                // setList clears the child highlight, so a child chosen under a different parent
                // is not carried over.
                childAdapter.setList(childrenAt(position));
            }
        });
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                childAdapter.setSelected(position);
                // The child list only has rows after a parent is highlighted, so getSelected here
                // is never -1.
                KeyValueBean p = parentAdapter.getItem(parentAdapter.getSelected());
                KeyValueBean c = childAdapter.getItem(position);
                expandPopTabView.setToggleButtonText(c.getValue());
                expandPopTabView.onExpandPopView();
                if (listener != null) {
                    listener.getValue(c.getValue(), p.getKey(), c.getKey());
                }
            }
        });
    }

    private List<KeyValueBean> childrenAt(int position) {
        // Null, negative or past-the-end positions yield null, which setList turns into an empty
        // list.
        if (childrenLists == null || position < 0 || position >= childrenLists.size()) {
            return null;
        }
        return childrenLists.get(position);
    }
}
