/*
 * Reads and writes single values in a private SharedPreferences file named by the caller, opening
 * it by name on every call.
 */
package com.teltavo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（指定文件名）。
 */
public class LASharedPreferenceUtil {

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }

    public static void setBooleanValue(Context context, String fileName, String key, boolean value) {
        // commit writes synchronously and its success result is discarded.
        sp(context, fileName).edit().putBoolean(key, value).commit();
    }

    /** 没有保存时返回 null */
    public static String getStringValue(Context context, String fileName, String key) {
        return sp(context, fileName).getString(key, null);
    }

    public static void setStringValue(Context context, String fileName, String key, String value) {
        // Same synchronous commit as the boolean setter; a null value is equivalent to removing
        // the key.
        sp(context, fileName).edit().putString(key, value).commit();
    }
}
