/*
 * Posts the phone number and code type to the verification-code action through the base engine's
 * async request, after logging the parameters. The class is abstract, so it must be subclassed
 * before use.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取短信验证码；type 1 注册，2 找回密码
 */
public abstract class GetVerifyCode extends YmjrBaseEngine {

	public static final String ACTION = "vipapi/get_mobilephone_verification_code";

	public void execute(String phone, int type) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("mobilephone", phone);
		para.put("type", type);
		LALogger.e("获取验证码的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
