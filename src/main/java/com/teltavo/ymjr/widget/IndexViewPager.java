/*
 * Both touch hooks return false, so swipes never reach the pager's own paging code and pages
 * change only through calls in code; touches still reach the views inside the pages.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手动滑动的 ViewPager：SkinTestActivity 自己记录当前题号，只用 setCurrentItem 翻页。
 */
public class IndexViewPager extends ViewPager {

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
