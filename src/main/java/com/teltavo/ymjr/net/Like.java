/*
 * Sends a like for one community topic with the user's uid, authorization code and the topic id;
 * the logged JSON omits the authorization code, while the posted map keeps all three fields.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点赞
 *
 */
public abstract class Like extends YmjrBaseEngine
{
	public static final String ACTION = "Communityapi/click_like";

	public void execute(UserLoginInfo loginInfo,String topic_id)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", loginInfo.getUid());
		params.put("authorizationcode", loginInfo.getAuthorizationcode());
		params.put("topic_id", topic_id);
		JSONObject logParams = new JSONObject(params);
		logParams.remove("authorizationcode");
		LALogger.e("点赞："+logParams.toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
