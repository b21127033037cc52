/*
 * Requests paged beautician lists. The eight-argument overload builds a filtered query for the 301
 * path, while the city overload sends the same plain city, page and count query found in
 * GetBeauticianCommentList.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetBeauticianList extends YmjrBaseEngine {

	public static String ACTION = "Homesequelapi/get_beautician_list301";

	/**
	 * @param project_list
	 *            项目id
	 * @param service_type
	 *            （1快速：2预约）
	 * @param area_id
	 *            地区id
	 */
	public void execute(int page, int count, String project_list, String service_type,
			String area_id, int type,String time,String addressId) {
		Map<String, Object> para = new HashMap<String, Object>();
		// regional_id is always the fixed value 4, whatever the arguments; area_id and addressId
		// are passed through as strings, nulls included.
		para.put("regional_id", 4);// 地区id
		para.put("time", time);// 时间
		para.put("project_list", project_list);// 项目id
		para.put("area_id", area_id);
		para.put("address_id", addressId);
		para.put("page", page);
		para.put("count", count);
		para.put("service_type", service_type);
		// The int parameter named type is sent under the key sort.
		para.put("sort", type);//0:智能，1：评分，2：距离

		LALogger.e("获取美容师列表的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

	public void execute(String city, int page, int count) {
		// Shadows the static ACTION so that this overload posts to the Homeapi list path instead
		// of the 301 path.
		final String ACTION = "Homeapi/get_beautician_list";
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("city", city);
		para.put("page", page);
		para.put("count", count);
		LALogger.e("获取美容师列表的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/" + ACTION, para);
	}

}
