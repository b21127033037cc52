/*
 * Sends a paged, sorted request for nearby bound beauticians, adding the user's id and
 * authorization code, plus the address coordinates when they are known.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附近的绑定的美容师分类
 * 
 */
public abstract class GetBindList extends YmjrBaseEngine {
	public static final String ACTION = "Lbsapi/get_bind_lbs_list";

	public void execute(UserLoginInfo userLoginInfo, YmjrAddress address,
			int page, int count, int sort) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		// -1.0 marks an unknown coordinate, and each coordinate is checked on its own: with
		// latitude 31.2 and longitude -1.0, only latitude is sent.
		if (address.getLatitude() != -1.0) {
			params.put("latitude", address.getLatitude());
		}
		if (address.getLongitude() != -1.0) {
			params.put("longitude", address.getLongitude());
		}
		params.put("page", page);// 页数
		params.put("count", count);// 每页个数
		params.put("sort", sort);// 排序
		// The copy lets the authorization code be dropped from the log while params, which still
		// holds it, is what gets posted.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("get_bind_lbs_list：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}
}
