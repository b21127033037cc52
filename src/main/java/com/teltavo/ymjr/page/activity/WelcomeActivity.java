/*
 * Splash screen that initializes JPush in debug mode, then, after a 2000 ms delay posted to a
 * Handler, opens HomeActivity and finishes itself. The first-launch flag picks which message is
 * sent, but both messages lead to the same HomeActivity start. onDestroy clears any pending
 * message.
 */
package com.teltavo.ymjr.page.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.embeauty.R;
import cn.jpush.android.api.JPushInterface;

import com.teltavo.ymjr.YmjrCache;
import com.teltavo.ymjr.page.YmjrBaseActivity;

public class WelcomeActivity extends YmjrBaseActivity {

    private static final int SWITCH_MAIN_ACTIVITY = 1000;

    private static final int SWITCH_WELCOME_ACTIVITY = 1001;
    // 延迟时间
    private static final int duration = 2000;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SWITCH_MAIN_ACTIVITY:
                    startActivity(HomeActivity.class);
                    break;
                case SWITCH_WELCOME_ACTIVITY:
                    startActivity(HomeActivity.class);
                    break;
                default:
                    break;
            }
            // activity结束
            finish();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.act_welcome);
    }

    @Override
    public void initViews(View layout) {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Both branches use the same delay, so the only difference between them is the message
        // code.
        boolean mFirst = YmjrCache.isFirstLaunch(this);
        if (mFirst) {
            // onDestroy removes the message, so it cannot start home after the splash screen is
            // gone.
            mHandler.sendEmptyMessageDelayed(SWITCH_WELCOME_ACTIVITY, duration);
        } else {
            mHandler.sendEmptyMessageDelayed(SWITCH_MAIN_ACTIVITY, duration);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

}
