/*
 * Requests one project's detail by project id, adding the uid only when it is present, and logs
 * the parameters before posting them to ACTION.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取项目详情
 *
 */
public abstract class GetProjectDetail extends YmjrBaseEngine {
	public static final String ACTION = "Homesequelapi/get_project_detail301";

	public void execute(UserLoginInfo userLoginInfo, int projectId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null uid omits the key, so the request goes out without a uid, but userLoginInfo
		// itself must still be non-null.
		if (userLoginInfo.getUid() != null) {
			params.put("uid", userLoginInfo.getUid());// 用户id
		}
		params.put("project_id", projectId);// 项目id
		LALogger.e("获取项目详情的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
