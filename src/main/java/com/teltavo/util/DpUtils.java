package com.teltavo.util;

import android.content.Context;

/**
 * dp 转 px（参数顺序与 LADeviceUtil.dp2px 相反）。
 */
public class DpUtils {

    /**
     * Same rounding as LADeviceUtil.dp2px; only the argument order differs.
     */
    public static int dp2px(int dp, Context context) {
        return LADeviceUtil.dp2px(context, dp);
    }
}
