/*
 * Requests a password change. Both the old and the new password are turned into MD5 digests with
 * Md5Utils before they go into the map, so the plain text never enters the request parameters.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.util.Md5Utils;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ChangePassword extends YmjrBaseEngine {
 
	public static final String  ACTION = "Customerapi/modify_password301";
	
	public void execute(UserLoginInfo loginInfo ,String oldPwd,String newPwd) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("old_number", Md5Utils.GetMD5Code(oldPwd));
		para.put("new_number",Md5Utils.GetMD5Code(newPwd));
		// password hashes are kept out of the log
		JSONObject logPara = new JSONObject(para);
		// Removing keys from the JSONObject copy leaves para untouched, so the posted map still
		// carries old_number and new_number.
		logPara.remove("old_number");
		logPara.remove("new_number");
		LALogger.e("修改密码参数：" + logPara.toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
