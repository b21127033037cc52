/*
 * Counts down and posts each tick and the finish to a Handler as messages tagged IN_RUNNING or
 * END_RUNNING, each carrying a string payload.
 */
package com.teltavo.util;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 倒计时控件
 *
 */
public class VerifyCodeTimer extends CountDownTimer {

    // 正在运行
    public static final int IN_RUNNING = 1001;
    // 运行结束
    public static int END_RUNNING = 1002;

    private Handler mHandler;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onFinish() {
        if (mHandler != null) {
            mHandler.obtainMessage(END_RUNNING, "获取验证码").sendToTarget();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mHandler != null) {
            // Remaining time is sent in whole seconds, truncated: 4999 ms left posts "4".
            mHandler.obtainMessage(IN_RUNNING, millisUntilFinished / 1000 + "").sendToTarget();
        }
    }

}
