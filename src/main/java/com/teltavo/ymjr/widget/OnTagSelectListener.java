/*
 * Called after each click in single or multi mode; the list may be empty.
 */
package com.teltavo.ymjr.widget;

import java.util.List;

/**
 * FlowTagLayout 选中项变化，selectedList 为所有选中标签的位置（升序）。
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
