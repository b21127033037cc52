/*
 * Shows a toast from a string resource id or literal text; duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.teltavo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示。
 */
public class LAToastUtil {

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
