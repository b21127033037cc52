/*
 * Requests one page of activities for a city, with a page number and a page size, and needs no
 * user login data.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成发现的活动列表
 *
 */
public abstract class GetFindList extends YmjrBaseEngine {

	public static final String ACTION = "homeapi/get_activity_list";

	public void execute(String city, int page, int count) {
		Map<String, Object> params = new HashMap<String, Object>();
		// All three values are sent as given, with no defaults or checks.
		params.put("city", city);// 城市
		params.put("page", page);// 页数
		params.put("count", count);// 每页个数
		LALogger.e("获取活动列表的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);

	}

}
