/*
 * Creates a course for the logged-in user. The request carries only the uid and authorizationcode
 * taken from loginInfo; it is logged and then posted to course/create_course.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CreateCourse extends YmjrBaseEngine {
	
	public static final String  ACTION = "course/create_course";
	
	public void execute(UserLoginInfo loginInfo) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		LALogger.e("生成课程：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
