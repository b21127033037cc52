/*
 * Posts a coupon request keyed by the number argument for the logged-in user, with the uid and
 * authorization code, and logs the parameters minus the code.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取到手的优惠券
 *
 */
public abstract class GetPrivilegeCoupon extends YmjrBaseEngine {
	public static final String ACTION = "vipapi/privilege_coupon303";

	public void execute(UserLoginInfo userLoginInfo, String number) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户id
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		// number is sent under the key mypackageid.
		params.put("mypackageid", number);// 代金券id
		// Only the log copy loses the code.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取活动详情的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
