/*
 * Fetches the skin type result for one test class, posting uid, the authorization code and the
 * caller's position as class_id.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetTestResult extends YmjrBaseEngine
{
	public static final String ACTION = "course/get_skin_type";
	
	public void execute(UserLoginInfo userLoginInfo,int position)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());
		params.put("class_id", position);
		// Logging uses a separate JSONObject with authorizationcode removed; the request map still
		// carries the code.
		JSONObject logParams = new JSONObject(params);
		logParams.remove("authorizationcode");
		LALogger.e("获取测试结果参数：" + logParams.toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

}
