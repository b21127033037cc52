/*
 * Logs in with a mobile number and password: the password is replaced by its MD5 digest from
 * Md5Utils before it enters the map, device_type is fixed at 2, and the log copy drops even the
 * hashed password.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.util.Md5Utils;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Login extends YmjrBaseEngine
{
	public static final String ACTION = "vipapi/login_password301";

	public void execute(String mobilephone, String password, int version)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobilephone", mobilephone);
		params.put("password", Md5Utils.GetMD5Code(password));
		params.put("version", version);
		params.put("device_type", 2);
		JSONObject logParams = new JSONObject(params);
		logParams.remove("password");
		LALogger.e("密码登录的参数："+logParams.toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
}
