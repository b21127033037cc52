/*
 * Updates the user's profile by posting the nickname, the sex as an int and the head image URL,
 * together with the uid and authorization code, to Customerapi/vip_revise_information301.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 
 * @Class Desc:修改个人信息 
 *
 */
public abstract class UpdateInfo  extends YmjrBaseEngine{

	public static final String ACTION = "Customerapi/vip_revise_information301";
	
	public void execute(UserLoginInfo userLoginInfo, String app_nickname,
			int app_sex, String app_headimgurl) {
		
		// 关联参数
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", userLoginInfo.getUid() );
		data.put("authorizationcode", userLoginInfo.getAuthorizationcode() );
		// All three profile values are put even when null, so every key is always present in the
		// map.
		data.put("app_nickname", app_nickname);
		data.put("app_sex",app_sex );
		data.put("app_headimgurl", app_headimgurl);
		// Only this logged copy drops the authorization code.
		Map<String, Object> logData = new HashMap<String, Object>(data);
		logData.remove("authorizationcode");
		LALogger.e("更改个人信息荐的参数：" + new JSONObject(logData).toString());
		 doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
		
	}
}
