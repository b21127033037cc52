/*
 * Keeps the application context in a static field once the process starts; it is null before
 * onCreate runs.
 */
package com.teltavo;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存全局 Context，供网络层（BaseEngine）检查网络时使用。
 */
public class LavenderApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
