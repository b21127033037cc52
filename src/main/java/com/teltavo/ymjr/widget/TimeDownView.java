package com.teltavo.ymjr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字。FindAdapter 只把它从布局里取出来，没有设置倒计时，所以它就是一个普通 TextView。
 */
public class TimeDownView extends TextView {

    public TimeDownView(Context context) {
        super(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
