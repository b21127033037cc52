/*
 * Fetches the regional list for a given client version number through two endpoints; both
 * overloads send only versionnum and differ solely in the action path they post to.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取城市区域接口
 *
 */
public abstract class GetRegionlList extends YmjrBaseEngine
{
	public static final String ACTION = "homeapi/get_regional_list";

	public void execute(int versionCode)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versionnum", versionCode);
		LALogger.e("获取城市区域的参数：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void execute(int versionCode,int i)
	{
		// The second int argument is not read; it only selects this overload, whose local ACTION
		// shadows the static field to reach the 302 endpoint.
		String ACTION = "RegionalApi/get_regional_list302";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("versionnum", versionCode);
		LALogger.e("获取城市区域的参数302：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
