/*
 * Starts system activities from the given activity: the dialer with a number filled in, and the
 * wireless settings screen.
 */
package com.teltavo.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统功能：拨号、网络设置。
 */
public class LASystemUtil {

    /** 打开拨号界面并填入号码 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only prefills the number, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 打开系统网络设置 */
    public static void openNetworkSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
