/*
 * Sends a favorite request for a beautician, a service project or an LBS post. The type argument
 * picks which key carries the id, next to the user's uid and authorizationcode.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CollectInfo extends YmjrBaseEngine {

	/**
	 * 收藏
	 */
	public static final String ACTION = "Homesequelapi/collect_info";

	public void execute(UserLoginInfo loginInfo, String id, int type) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode",
				loginInfo.getAuthorizationcode());
		// The branches are independent ifs with distinct values, so at most one key is added; a
		// null id or a type outside 0 to 2 adds none, while type 2 with id "8" sends lbs_id="8".
		if (id != null) {
			if (type == 0) {
				para.put("beauty_id", id);// 美容师id
			}
			if (type == 1) {
				para.put("project_id", id);// 服务项目id
			}
			if (type == 2) {
				para.put("lbs_id", id);// LBS动态id
			}
		}

		LALogger.e("收藏参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
