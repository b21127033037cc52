/*
 * Fetches one page of the user's favorites. The type, page and count are passed through unchanged
 * together with uid and authorizationcode, and the map is posted to collect_list.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CollectList extends YmjrBaseEngine {

	/**
	 * 收藏列表
	 */
	public static final String ACTION = "Homesequelapi/collect_list";

	public void execute(UserLoginInfo loginInfo, int type, int page, int count) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode",
				loginInfo.getAuthorizationcode());
		para.put("type", type);// 0为美容师；1为服务项目；2为lbs
		// page and count are not checked, so zero or negative values reach the server as given.
		para.put("page", page);
		para.put("count", count);

		LALogger.e("收藏列表参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
