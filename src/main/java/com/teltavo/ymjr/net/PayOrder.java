/*
 * Sends a VIP pay-order request. The user's uid and authorization code, the order id, and the
 * coupon and package lists go into one parameter map, which is posted to vip/pay_order through the
 * inherited doAsynPostRequest. The class is abstract, so it is used through a subclass.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购买优惠方案
 *
 */
public abstract class PayOrder extends YmjrBaseEngine {

    public static final String ACTION = "vip/pay_order";

    public void execute(UserLoginInfo userLoginInfo, String orderid,
                        String coupon_list, String package_list) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("uid", userLoginInfo.getUid());
        data.put("authorizationcode", userLoginInfo.getAuthorizationcode());
        data.put("orderid", orderid);
        data.put("coupon_list", coupon_list);
        data.put("package_list", package_list);
        // The logged copy drops the authorization code. Copying first leaves the posted map with
        // the code still in it.
        Map<String, Object> logData = new HashMap<String, Object>(data);
        logData.remove("authorizationcode");
        LALogger.e("支付的参数：" + new JSONObject(logData).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }

}
