/*
 * Posts a paged request to the beautician detail action for one store, sending the caller's page
 * and count with lbs_id set to shopID and classify fixed at 3.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetShopDiscuss extends YmjrBaseEngine
{
	public static final String ACTION = "homeapi/beautician_detail";

	public void execute( int page, int count,int shopID)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("count", count);
		params.put("lbs_id", shopID);
		params.put("classify", 3);
		LALogger.e("获取美容師详情的参数："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
