/*
 * Posts a home-page list request carrying only a fixed region id and no user data, logging the
 * parameters first.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成首页的闪购信息
 *
 */
public abstract class GetHomePage extends YmjrBaseEngine {

	public static final String ACTION = "Homesequelapi/get_home_page_list302";

	public void execute() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Here the region id goes in as the string "4", not as an int.
		params.put("regional_id", "4");
		LALogger.e("获取首页闪购信息的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
