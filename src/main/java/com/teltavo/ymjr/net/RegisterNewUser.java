/*
 * Builds the registration request from the phone number, MD5-hashed password, sex, verification
 * code and a fixed device type, then posts it through the base engine's async request. The class
 * is abstract, so it must be subclassed before use.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.util.Md5Utils;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册；sex 1 男，2 女
 */
public abstract class RegisterNewUser extends YmjrBaseEngine {

	public static final String ACTION = "vipapi/register301";

	public void execute(String phone, String password, int sex, String verifycode) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("mobilephone", phone);
		// Only the hash goes into the map; the plain password is never sent.
		para.put("password", Md5Utils.GetMD5Code(password));
		para.put("sex", sex);
		para.put("verification_code", verifycode);
		// The device type is always sent as 2.
		para.put("device_type", 2);
		// the password hash is kept out of the log
		JSONObject logPara = new JSONObject(para);
		logPara.remove("password");
		LALogger.e("注册的参数：" + logPara.toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
