/*
 * A plain View with only the two standard constructors; it neither draws nor handles anything of
 * its own.
 */
package com.teltavo.ymjr.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件。应用里只作为 OnWheel*Listener 回调的参数类型出现，没有布局或代码创建它。
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
