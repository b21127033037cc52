/*
 * Queries the Android app version for a given channel. The channel string is the only parameter,
 * no user login is involved, and the map is posted to AndroidApi/get_android_app_version.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetAndroidVersion extends YmjrBaseEngine {
	
	public static final String  ACTION = "AndroidApi/get_android_app_version";
	
	public void execute(String channel) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("channel", channel);
		LALogger.e("GetAndroidVersion：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
