/*
 * Requests the user's service addresses for a fixed region, optionally narrowed by a project list
 * from GetProjectBean, and posts the uid and authorization code along with them.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成我的服务地址列表
 *
 */
public abstract class GetMyAddressList extends YmjrBaseEngine {
	public static final String ACTION = "Homesequelapi/get_service_address301";

	public void execute(UserLoginInfo userLoginInfo, GetProjectBean bean) {
		Map<String, Object> params = new HashMap<String, Object>();
		// With a null bean the project_list key is left out entirely.
		if (bean != null) {
			params.put("project_list", bean.getProject_list());
		}
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("regional_id", 4);// 区域ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 认证信息
		// The authorization code is removed only from this logged copy, not from params.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取我的地址的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
