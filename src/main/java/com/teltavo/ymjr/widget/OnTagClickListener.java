/*
 * Called before any selection change; position is the tag's adapter index.
 */
package com.teltavo.ymjr.widget;

import android.view.View;

/**
 * 点击 FlowTagLayout 中的标签。
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
