/*
 * Submits an order review: user id, authorization code, star rating, an optional body and the
 * order number go into one map, which is posted to the review endpoint.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetReview extends YmjrBaseEngine
{
	public static final String ACTION = "Homesequelapi/get_review302";
	

	public void execute(UserLoginInfo loginInfo,int star,String body, String ordernumber)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", loginInfo.getUid());
		params.put("authorizationcode", loginInfo.getAuthorizationcode());
		params.put("star", star);
		// A null body is left out of the request instead of being sent as a null value.
		if(body != null)
			params.put("body", body);
		params.put("ordernumber", ordernumber);
		// The log copy drops authorizationcode, while params itself is sent with it.
		JSONObject logParams = new JSONObject(params);
		logParams.remove("authorizationcode");
		LALogger.e("获取测试结果参数：" + logParams.toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

}
