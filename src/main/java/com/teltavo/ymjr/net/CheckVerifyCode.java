/*
 * Asks the server to validate a verification code for a phone number. No login info is needed;
 * only mobilephone and verification_code are sent, through the inherited doAsynPostRequest.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CheckVerifyCode extends YmjrBaseEngine {
	
	public static final String  ACTION = "vipapi/validate_mobilephone_verification_code";
	
	public void execute(String phone ,String code) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("mobilephone", phone);
		para.put("verification_code", code);
		LALogger.e("验证验证码的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
