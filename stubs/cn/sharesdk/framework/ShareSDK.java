// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): sharing goes through Android's own
// share sheet (see OnekeyShare), so there is no platform list to load.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
