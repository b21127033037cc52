/*
 * Unbinds a store from the user by posting the uid, authorization code and lbs_id to
 * Lbsapi/unbind_lbs.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *@Class Desc:解绑门店
 *
 */
public abstract class UnBind extends YmjrBaseEngine {
	public static final String ACTION = "Lbsapi/unbind_lbs";
	
	public void execute(UserLoginInfo userLoginInfo, String lbs_id) {


		// 关联参数
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", userLoginInfo.getUid() );
		data.put("authorizationcode", userLoginInfo.getAuthorizationcode() );
		data.put("lbs_id", lbs_id);

		// Logs a copy with the authorization code removed; the posted map keeps it.
		Map<String, Object> logData = new HashMap<String, Object>(data);
		logData.remove("authorizationcode");
		LALogger.e("解绑：" + new JSONObject(logData).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

	}
}
