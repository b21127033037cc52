/*
 * Requests the detail of one community topic, posting the topic id under the key id together with
 * the viewer's uid taken from the login info, then logging and sending the map.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetTopicDetail extends YmjrBaseEngine
{
	public static final String ACTION = "Communityapi/topic_detail";

	public void execute(UserLoginInfo loginInfo,String topic_id)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", topic_id);
		params.put("uid", loginInfo.getUid());
		LALogger.e("获取帖子详情的参数："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
