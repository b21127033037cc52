/*
 * Offers a one-call network availability check that just forwards to LANetworkUtil.
 */
package com.teltavo.ymjr.httpasync;

import android.content.Context;

import com.teltavo.util.LANetworkUtil;

/**
 * 网络是否可用（同 LANetworkUtil）。
 */
public class InternetUtil {

    public static boolean isNetWorking(Context context) {
        return LANetworkUtil.isNetworkAvailable(context);
    }
}
