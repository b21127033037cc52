// Stand-in for the app's Alipay wrapper (com.aliipay.sdk.AlipayTools). Billing is not rebuilt:
// pay() answers the caller's Handler (what 1, obj = Alipay's result string) with the status of a
// payment that did not go through ("4000", 订单支付失败). Only a test may set another answer,
// through setTestResultStatus.
package com.aliipay.sdk;

import android.app.Activity;
import android.os.Handler;

public class AlipayTools {

    /** 支付结果消息的 what。 */
    public static final int SDK_PAY_FLAG = 1;
    private static final String UNPAID = "4000";
    private static final AlipayTools instance = new AlipayTools();
    private static String testResultStatus;

    public static AlipayTools getInstance() {
        return instance;
    }

    /** 仅供测试：之后的 pay() 都回答这个状态（如 "9000"）；null 恢复为未支付。 */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public void pay(Activity activity, String subject, String body, String price, String orderNo, Handler handler) {
        String status = testResultStatus != null ? testResultStatus : UNPAID;
        String memo = UNPAID.equals(status) ? "订单支付失败" : "";
        String result = "resultStatus={" + status + "};memo={" + memo + "};result={}";
        handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
    }
}
