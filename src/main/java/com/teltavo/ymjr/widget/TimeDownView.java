/*
 * Shows a number of seconds as hh:mm:ss and lowers it by one each second, using a Runnable posted
 * on the view itself. setTimes cancels any running tick before it restarts, and detaching the view
 * stops the tick.
 */
package com.teltavo.ymjr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 倒计时文字：FindAdapter 把剩余的 [时, 分, 秒] 交给 setTimes，之后每秒减一秒，到 0 为止。
 */
public class TimeDownView extends TextView {

    private long secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // At 0 the tick stops reposting, so the text stays at 00:00:00.
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
                postDelayed(this, 1000);
            }
        }
    };

    public TimeDownView(Context context) {
        super(context);
    }

    public TimeDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** times: [时, 分, 秒]；空表示没有剩余时间。 */
    public void setTimes(List<Integer> times) {
        removeCallbacks(tick);
        // E.g. [1, 2, 3] gives 3723 seconds; fewer than three entries give 0. The long literals
        // make the sum a long.
        secondsLeft = times.size() < 3 ? 0 : times.get(0) * 3600L + times.get(1) * 60L + times.get(2);
        show();
        postDelayed(tick, 1000);
    }

    private void show() {
        // Hours do not wrap at 24; e.g. 90000 seconds shows 25:00:00.
        setText(String.format("%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
