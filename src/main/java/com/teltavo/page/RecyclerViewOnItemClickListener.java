/*
 * Callback given the tapped row's view and its adapter position.
 */
package com.teltavo.page;

import android.view.View;

/**
 * RecyclerView 条目点击回调。
 */
public interface RecyclerViewOnItemClickListener {

    void onItemClick(View view, int position);
}
