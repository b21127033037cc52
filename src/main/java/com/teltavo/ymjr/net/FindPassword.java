/*
 * Resets a forgotten password using a phone number and a verification code, with no login info
 * needed. The new password is MD5-hashed before it enters the map.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.util.Md5Utils;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class FindPassword extends YmjrBaseEngine {
 
	public static final String  ACTION = "vipapi/retrieve_password301";
	
	public void execute(String phone ,String vcode,String pwd) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("mobilephone", phone);
		para.put("verification_code", vcode);
		para.put("password", Md5Utils.GetMD5Code(pwd));
		// the password hash is kept out of the log
		JSONObject logPara = new JSONObject(para);
		// Only the logged copy loses the key; para still posts the hash.
		logPara.remove("password");
		LALogger.e("找回的参数：" + logPara.toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
