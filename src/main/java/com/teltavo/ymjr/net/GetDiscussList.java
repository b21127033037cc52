/*
 * Posts a request for the replies to one topic, identified by the given id, with no user
 * information attached, and logs the parameters first.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取帖子的评论
 * 
 */
public abstract class GetDiscussList extends YmjrBaseEngine {
	public static final String ACTION = "Communityapi/reply_list";

	public void execute(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The id is forwarded exactly as given, as a String.
		params.put("topic_id", id);// 帖子id
		LALogger.e("获取帖子评论的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
