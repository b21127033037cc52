/*
 * Requests the flow records of one order by order number, for the user identified by the uid and
 * authorization code, and logs everything but the code.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单流水
 * 
 */
public abstract class GetOrderTurnoverList extends YmjrBaseEngine {
	public static final String ACTION = "homeapi/get_order_journey";

	public void execute(UserLoginInfo userLoginInfo, String orderNumber) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("ordernumber", orderNumber);// 订单号
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		// The removal happens on a copy, so the code still goes to doAsynPostRequest in params.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取订单流水的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
