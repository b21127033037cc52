/*
 * Reads screen density and width from the context's display metrics and converts dp to pixels.
 */
package com.teltavo.util;

import android.content.Context;

/**
 * 设备屏幕信息。
 */
public class LADeviceUtil {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds: 5 dp at density 1.5 is 7.5, giving 8.
        return (int) (dp * getDeviceDesity(context) + 0.5f);
    }

    /** 屏幕密度 */
    public static float getDeviceDesity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** 屏幕宽度（px） */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
