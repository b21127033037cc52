/*
 * Requests the user's skin test summary by sending uid and the authorization code; the logged copy
 * has the authorization code removed while the posted map keeps it.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取皮肤测算总结
 * 
 */
public abstract class GetSkinSummary extends YmjrBaseEngine
{
	public static final String ACTION = "course/get_skin_summary";
	
	public void execute(UserLoginInfo userLoginInfo)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());
		// new JSONObject copies the map, so removing the key here leaves params unchanged.
		JSONObject logParams = new JSONObject(params);
		logParams.remove("authorizationcode");
		LALogger.e("获取肌肤测试总结的参数："+logParams.toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
}
