/*
 * Requests the detail of one course for a logged-in user, sending uid, authorization code and
 * course id, and logs every parameter except the authorization code.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取课时详情
 * 
 */
public abstract class GetCourseDetail extends YmjrBaseEngine {
	public static final String ACTION = "course/get_course_detail";

	public void execute(UserLoginInfo userLoginInfo, String course_id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户id
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 认证信息
		params.put("course_id", course_id);// 课程id
		// A separate copy is logged so that removing the code does not strip it from the params
		// that are posted.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取课时详情：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
