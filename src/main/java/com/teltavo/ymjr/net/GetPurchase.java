/*
 * Requests one page of the seckill activity list: sign and type are always sent as 1 alongside the
 * caller's page and count, and the map is logged and then posted to the Seckillapi action.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetPurchase extends YmjrBaseEngine
{
	public static final String ACTION = "Seckillapi/get_seckill_acitivity";
	
	public void execute(int page,int count)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sign", 1);
		params.put("type", 1);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取闪购列表的参数：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
