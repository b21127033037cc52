// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): there is no push
// server, so init has nothing to connect; setAlias answers its callback with code 0 and the alias
// on the main thread, as the SDK does once the alias is bound.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (debugMode) {
            Log.d(TAG, "setAlias \"" + alias + "\"");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, null);
                }
            }
        });
    }
}
