/*
 * Checks the test status for a user: uid and a type string are logged and then posted to the
 * is_testing action, and no other fields are sent.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class IsTesting extends YmjrBaseEngine
{
	public static final String ACTION = "testingapi/is_testing301";

	public void execute(UserLoginInfo loginInfo,String type)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", loginInfo.getUid());
		params.put("type", type);
		LALogger.e("获取个人信息的参数："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
