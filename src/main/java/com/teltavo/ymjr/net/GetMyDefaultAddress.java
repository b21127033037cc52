/*
 * Asks for the user's default address for the given project in a fixed region, sending the uid and
 * authorization code and logging everything but the code.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取默认地址
 *
 */
public abstract class GetMyDefaultAddress extends YmjrBaseEngine {
	public static final String ACTION = "Awjapi/get_default_address301";

	public void execute(UserLoginInfo userLoginInfo, String project_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		// The project_id argument is sent under the key project_list, as a single String.
		params.put("project_list", project_id);
		params.put("regional_id", 4);// 区域ID
		// Logging uses a copy, so the posted map keeps the code.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取默认地址的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
