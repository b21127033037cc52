/*
 * Fetches the personal-center data for a logged-in user, sending only the uid and authorization
 * code, and logs only the uid.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心的信息
 *
 */
public abstract class GetMyInfo extends YmjrBaseEngine {
	public static final String ACTION = "vipapi/get_vip_center_list";

	public void execute(UserLoginInfo userLoginInfo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		// Copying before the removal matters, because removing from params itself would post the
		// request without the authorization code.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取个人信息的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
