/*
 * Fetches an activity's details. The activity number is sent as activity_sn along with uid and
 * authorizationcode, logged as JSON and posted to homeapi/get_activity_detail.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetActivityDetail extends YmjrBaseEngine {
	
	public static final String  ACTION = "homeapi/get_activity_detail";
	
	/**
	 * 活动详情
	 * 
	 * @param number
	 *            活动编号
	 */
	public void execute(UserLoginInfo loginInfo ,String number) {
		Map<String, Object> para = new HashMap<String, Object>();
		// A null loginInfo throws a NullPointerException here, before any request is made.
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("activity_sn", number);
		LALogger.e("获取活动详情的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
