/*
 * Requests a share link for a given share type and id by posting both strings to the share action;
 * besides the parameters it also logs the bare base URL before sending.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetShareUrl extends YmjrBaseEngine
{
	public static final String ACTION = "shareapi/get_share_url";
	public void execute(String share_type, String share_id)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("share_type", share_type);
		params.put("share_id", share_id);
		LALogger.e("分享的参数："+new JSONObject(params).toString());
		LALogger.e("http://appserver.example/api.php/");
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
}
