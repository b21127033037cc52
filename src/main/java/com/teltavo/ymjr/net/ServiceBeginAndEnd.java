/*
 * Changes an order's status by posting the status value, order number, uid and authorization code
 * to homeapi/status_modifier.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单开始或结束
 *
 */
public abstract class ServiceBeginAndEnd extends YmjrBaseEngine {

    public static final String ACTION = "homeapi/status_modifier";

    /**
     * @param variable: 订单状态值
     */
    public void execute(UserLoginInfo userLoginInfo, String ordernumber,
                        int variable) {
        Map<String, Object> data = new HashMap<String, Object>();
        // variable is sent exactly as given, with no range check in this method.
        data.put("variable", variable);
        data.put("ordernumber", ordernumber);
        data.put("uid", userLoginInfo.getUid());
        data.put("authorizationcode", userLoginInfo.getAuthorizationcode());

        // The logged copy omits the authorization code, while the posted map still holds it.
        Map<String, Object> logData = new HashMap<String, Object>(data);
        logData.remove("authorizationcode");
        LALogger.e("订单开始或结束的参数：" + new JSONObject(logData).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }

}
