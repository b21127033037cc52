/*
 * Adds load-more to SwipeRefreshLayout. At layout time it finds the first nested ListView, becomes
 * that list's scroll listener and passes every scroll event on to OnListViewScrollListener. A load
 * starts when scrolling reaches the last row, triggered only on arrival through wasAtEnd, or when
 * an upward drag ends while the last row is visible. Both paths go through load(), which refuses
 * while a load or refresh is running, and the caller ends a load with setLoading(false), which
 * removes the footer.
 */
package com.teltavo.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;

/**
 * 下拉刷新（继承 SwipeRefreshLayout）加上拉加载更多：列表滑到最后一项时显示"加载中..."并回调
 * OnLoadListener.onLoad() 一次，直到调用方 setLoading(false)；列表本来就显示完整时，
 * 在底部向上拖动也会加载。列表的滚动事件转给 OnListViewScrollListener。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnListViewScrollListener {
        void onListViewScrol(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onListViewScrollStateChanged(AbsListView view, int scrollState);
    }

    /**
     * Minimum upward finger travel, in pixels, for a release to count as a drag.
     */
    private final int touchSlop;
    private ListView listView;
    private TextView footerView;
    private OnLoadListener onLoadListener;
    private OnListViewScrollListener onListViewScrollListener;
    private boolean isLoading;
    /** 上一次滚动回调时是否已在底部，只在"到达"底部的那一刻加载 */
    private boolean wasAtEnd;
    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP.
     */
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs only until a list is found, so the list is hooked once and a ListView
        // added after that is not picked up.
        if (listView == null) {
            listView = findListView(this);
            if (listView != null) {
                // 在布局时才接管，调用方在 initListeners 里设的 OnScrollListener 会被替换
                listView.setOnScrollListener(this);
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView met; the children of a
     * ListView are not searched.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnListViewScrollListener(OnListViewScrollListener listener) {
        onListViewScrollListener = listener;
    }

    /** true 时在列表底部显示"加载中..."，加载完成后调用方传 false */
    public void setLoading(boolean loading) {
        // Returns early when there is no list yet or the state is unchanged, so the footer is
        // never added twice; setLoading(true) before layout is dropped and isLoading stays false.
        if (listView == null || isLoading == loading) {
            return;
        }
        isLoading = loading;
        if (loading) {
            // The footer view is created once and reused for every load.
            if (footerView == null) {
                footerView = new TextView(getContext());
                footerView.setText(R.string.ua_rlv_list_footer_loading);
                footerView.setGravity(Gravity.CENTER);
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                footerView.setPadding(pad, pad, pad, pad);
            }
            // false makes the footer row unselectable.
            listView.addFooterView(footerView, null, false);
        } else {
            listView.removeFooterView(footerView);
        }
    }

    private boolean isAtEnd() {
        int count = listView.getCount();
        // The count includes header and footer rows, so this checks the list's final row, whatever
        // it holds; an empty list never counts as at the end.
        return count > 0 && listView.getLastVisiblePosition() == count - 1;
    }

    /** 内容超出一屏、已经滚动过 */
    private boolean isScrolled() {
        // True when content has moved past the top, e.g. the first row is 0 but its top sits 10px
        // above the top padding.
        return listView.getFirstVisiblePosition() > 0
                || (listView.getChildCount() > 0 && listView.getChildAt(0).getTop() < listView.getPaddingTop());
    }

    private void load() {
        // Blocks overlapping loads and any load during a pull-to-refresh.
        if (onLoadListener != null && !isLoading && !isRefreshing()) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onListViewScrollListener != null) {
            onListViewScrollListener.onListViewScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onListViewScrollListener != null) {
            onListViewScrollListener.onListViewScrol(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Returning while loading leaves wasAtEnd true, so after setLoading(false) with no new
        // rows the list must leave the end and come back before scrolling loads again.
        if (listView == null || isLoading) {
            return;
        }
        // isScrolled keeps a list shorter than the screen from loading on every scroll callback;
        // the touch path covers that case.
        boolean atEnd = isAtEnd() && isScrolled();
        if (atEnd && !wasAtEnd) {
            load();
        }
        wasAtEnd = atEnd;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 已在底部时向上拖动：列表不足一屏或上次加载没有新数据时也能再加载
                if (listView != null && downY - event.getY() >= touchSlop && isAtEnd()) {
                    load();
                }
                break;
            default:
                break;
        }
        // The checks above run before dispatch, so they see the gesture even when the child list
        // consumes it.
        return super.dispatchTouchEvent(event);
    }
}
