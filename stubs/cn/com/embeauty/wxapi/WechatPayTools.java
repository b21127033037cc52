// Stand-in for the app's WeChat Pay wrapper (cn.com.embeauty.wxapi.WechatPayTools). Billing is
// not rebuilt: WeChat reports a payment only when it succeeds, as the "onSucessPay" broadcast, so
// an unpaid order gets no answer at all. Only a test may call setTestPaid(true) to have
// wechatPay send that broadcast.
package cn.com.embeauty.wxapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WechatPayTools {

    private static WechatPayTools instance;
    private static boolean testPaid;
    private final Context context;

    private WechatPayTools(Context context) {
        this.context = context;
    }

    public static synchronized WechatPayTools getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPayTools(context.getApplicationContext());
        }
        return instance;
    }

    /** 仅供测试：true 时之后的 wechatPay 视为支付成功并发出广播。 */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** totalFee 单位为分。 */
    public void wechatPay(String orderNo, String body, int totalFee) {
        Log.i("WechatPayTools", "wechatPay " + orderNo + " " + body + " " + totalFee + (testPaid ? " paid" : " unpaid"));
        if (testPaid) {
            context.sendBroadcast(new Intent("onSucessPay").setPackage(context.getPackageName()));
        }
    }
}
