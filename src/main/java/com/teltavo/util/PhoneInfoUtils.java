/*
 * Looks up the running app's own package in PackageManager and returns that package's version
 * code.
 */
package com.teltavo.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息。
 */
public class PhoneInfoUtils {

    /** 版本号，取不到时返回 -1 */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no optional package data, because only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
