/*
 * Saves each value as its toString() text in the "share_data" preference file through
 * LASharedPreferenceUtil, so values come back as strings and not in their original types.
 */
package com.teltavo.util;

import android.content.Context;

/**
 * 以字符串保存参数（城市名、地区 JSON 等）。
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        // e.g. setParam(ctx, "n", 5) stores "5", and getParam then returns the String "5", not an
        // Integer.
        LASharedPreferenceUtil.setStringValue(context, FILE_NAME, key, object == null ? null : object.toString());
    }

    /** 没有保存时返回 defaultObject */
    public static Object getParam(Context context, String key, Object defaultObject) {
        String value = LASharedPreferenceUtil.getStringValue(context, FILE_NAME, key);
        // defaultObject is returned as given, so its type can differ from the type of stored
        // values.
        return value != null ? value : defaultObject;
    }
}
