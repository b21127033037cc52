/*
 * Combines a pull-to-refresh header and a load-more footer in one ListView subclass; the
 * constructor adds both, each wrapped in a LinearLayout. Touch handling grows the header while the
 * finger drags down from the top and starts a refresh on a release past the threshold. The list's
 * own scroll callback, registered on itself, starts load-more once each time the footer row comes
 * into view. The isRefreshing and isLoadingMore flags block each other's callbacks, and only
 * onRefreshComplete and onLoadMoreComplete clear them.
 */
package com.teltavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.embeauty.R;

/**
 * 带下拉刷新头（第 0 行，所以调用方用 position - 1 取数据）和加载更多脚 footerViewTv 的 ListView。
 * 在顶部下拉超过头部高度后松手回调 onRefresh()；滑到最后（脚可见时）回调 onLoadMore() 一次，
 * 直到 onLoadMoreComplete()。调用方在没有更多数据时把 footerViewTv 设为 GONE，加载更多随之停止，
 * 下拉刷新时脚重新显示。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Public so callers can change its text or visibility; GONE turns off load-more, because
     * isAtEnd requires VISIBLE.
     */
    public TextView footerViewTv;

    private final TextView headerView;
    /**
     * 50dp threshold the header must reach for a release to refresh; the header is also held at
     * this height during a refresh.
     */
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean wasAtEnd;
    /**
     * Holds -1 until the first ACTION_DOWN records a real position.
     */
    private float downY = -1;
    /**
     * Set once a downward pull starts in the current gesture, so MOVE events keep resizing the
     * header even after the finger reverses.
     */
    private boolean pulling;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int pad = (int) (12 * density);

        // 头部文字包在 LinearLayout 里，高度 0 时不占位（ListView 对高度 0 的行不按 0 测量）
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerViewTv = new TextView(context);
        footerViewTv.setGravity(Gravity.CENTER);
        footerViewTv.setPadding(pad, pad, pad, pad);
        footerViewTv.setText(R.string.ua_rlv_list_footer_loading);
        // 包一层，footerViewTv 设为 GONE 时脚不再占位
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerViewTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling; a later setOnScrollListener call replaces this
        // listener and stops load-more.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onRefreshComplete() {
        isRefreshing = false;
        // Collapses the header back to zero height.
        setHeaderHeight(0);
    }

    public void onLoadMoreComplete() {
        isLoadingMore = false;
    }

    private void setHeaderHeight(int height) {
        headerView.getLayoutParams().height = height;
        headerView.requestLayout();
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    /** 脚（最后一行）可见且未隐藏，且有数据行 */
    private boolean isAtEnd() {
        int count = getCount();
        // e.g. with no data rows the count is 2 (header and footer), and 2 > 2 fails, so an empty
        // list never loads more.
        return footerViewTv.getVisibility() == VISIBLE && count > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == count - 1;
    }

    private void loadMore() {
        if (onLoadMoreListener != null && !isLoadingMore && !isRefreshing) {
            isLoadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isLoadingMore) {
            return;
        }
        // !isAtTop keeps a list that fits on screen from loading on every scroll callback; upward
        // drags cover that case.
        boolean atEnd = isAtEnd() && !isAtTop();
        if (atEnd && !wasAtEnd) {
            loadMore();
        }
        wasAtEnd = atEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!isRefreshing && onRefreshListener != null && (pulling || (dy > touchSlop && isAtTop()))) {
                    pulling = true;
                    // The header grows at half the finger distance; e.g. density 2 gives a 100px
                    // threshold, reached after 200px of drag, and upward drags clamp to 0.
                    int height = (int) Math.max(0, dy / 2);
                    setHeaderHeight(height);
                    headerView.setText(height >= headerHeight ? "松开刷新" : "下拉刷新");
                    // Consuming the event keeps the list from scrolling while the header is
                    // pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (headerView.getLayoutParams().height >= headerHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        isRefreshing = true;
                        setHeaderHeight(headerHeight);
                        headerView.setText("正在刷新...");
                        // Showing the footer again turns load-more back on after a caller hid it
                        // because no more data was left.
                        footerViewTv.setVisibility(VISIBLE);
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                // 已在底部时向上拖动也加载（列表不足一屏时）
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getY() >= touchSlop && isAtEnd()) {
                    loadMore();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
