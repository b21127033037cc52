/*
 * Builds a beautician-detail request from the user and the beautician id, logs it, and posts it to
 * ACTION under the API base URL; the class is abstract, so callers work through a subclass.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取美容师详情
 * 
 */
public abstract class GetBeautyDetail extends YmjrBaseEngine {
	public static final String ACTION = "Homesequelapi/get_beauty_detail";

	public void execute(UserLoginInfo userLoginInfo, int beauId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null uid only leaves the key out, but userLoginInfo itself must not be null, since
		// getUid is called on it.
		if (userLoginInfo.getUid() != null) {
			params.put("uid", userLoginInfo.getUid());
		}
		params.put("beautician_id", beauId);// 美容师id
		LALogger.e("获取美容师详情的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
