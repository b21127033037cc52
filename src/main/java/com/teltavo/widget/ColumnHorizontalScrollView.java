/*
 * Watches the scroll position of a horizontal column strip and shows or hides two edge shadow
 * images to mark whether more content lies past either edge. setParam must run first to supply the
 * content view and the shadows; until then scroll changes are ignored. The shadows keep their
 * starting visibility until the first scroll.
 */
package com.teltavo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 栏目标签的横向滚动条：滚动时按是否还有内容在左/右侧外面，显示或隐藏左右两侧的阴影图。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private View content;
    private ImageView leftImage;
    private ImageView rightImage;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param content 栏目容器
     * @param leftImage 左侧阴影（可为 null）
     * @param rightImage 右侧阴影（可为 null）
     * @param moreView 更多栏目按钮（TabColumnView 不用，传 null）
     * @param columnLayout 整个栏目布局
     */
    public void setParam(Activity activity, int screenWidth, View content, ImageView leftImage,
            ImageView rightImage, View moreView, View columnLayout) {
        this.content = content;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (content == null) {
            return;
        }
        if (leftImage != null) {
            // Any positive scroll offset means some content is hidden past the left edge.
            leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightImage != null) {
            // e.g. content 1000px wide, view 400px and scroll 600: 1000 > 1000 fails, so the right
            // shadow hides at the far end.
            rightImage.setVisibility(content.getWidth() > l + getWidth() ? View.VISIBLE : View.GONE);
        }
    }
}
