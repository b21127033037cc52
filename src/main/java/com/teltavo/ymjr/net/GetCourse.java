/*
 * Posts a paged course-list request for one user and course type to ACTION, logging the parameters
 * first.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的课程
 * 
 */
public abstract class GetCourse extends YmjrBaseEngine {
	public static final String ACTION = "course/course_list301";

	public void execute(UserLoginInfo userLoginInfo, int type, int page) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the detail requests, only the uid is sent and no authorization code; the uid is
		// put even if null, since HashMap accepts null values.
		params.put("uid", userLoginInfo.getUid());// 用户id
		params.put("type", type);// 类型
		params.put("page", page);// 页数
		LALogger.e("生成课程的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
