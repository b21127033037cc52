/*
 * Loads the list of test questions for a class: uid and the type argument, sent as classid, are
 * posted to the testing list action, and the log line prints type before the JSON.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetTesting extends YmjrBaseEngine
{
	public static final String ACTION = "testingapi/get_testing_list301";

	public void execute(UserLoginInfo userLoginInfo,int type)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());
		params.put("classid", type);
		LALogger.e("获取测试题目的参数："+type+"-"+ new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

}
