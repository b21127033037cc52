/*
 * Holds two beautician requests, chosen by overload. The int-first form fetches a beautician's
 * paged detail entries filtered by classify; the city form fetches a paged beautician list from a
 * different path. Neither form sends login info.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetBeauticianCommentList extends YmjrBaseEngine {

	/**
	 * This field is not final, so it can be reassigned at runtime; only the first overload reads
	 * it.
	 */
	public static String ACTION = "homeapi/beautician_detail";

	/**
	 * 美容记问答等详细，分类：0最新1问答2评价3随访
	 * 
	 * @param beautician_id
	 *            美容师id
	 * @param classify
	 *            分类：0最新1问答2评价3随访
	 */
	public void execute(int beautician_id, int page, int count, int classify) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("beautician_id", beautician_id);
		para.put("page", page);
		para.put("count", count);
		para.put("classify", classify);
		LALogger.e("获取美容师评价的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

	public void execute(String city, int page, int count) {
		// Shadows the static ACTION for this overload only, so the list request never uses the
		// detail path.
		final String ACTION = "Homeapi/get_beautician_list";
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("city", city);
		para.put("page", page);
		para.put("count", count);
		LALogger.e("获取美容师列表的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
