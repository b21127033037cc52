/*
 * Writes error messages under one fixed tag; a null message logs as "null".
 */
package com.teltavo.util;

import android.util.Log;

/**
 * 日志。
 */
public class LALogger {

    private static final String TAG = "LALogger";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
