/*
 * Posts a reply to a community topic at Communityapi/reply with the uid, authorization code, topic
 * id and body. It also sends the id of the user being replied to when that id is given.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 点赞--用户评论
 *
 */
public abstract class UserDiscuss extends YmjrBaseEngine {


	public static final String ACTION = "Communityapi/reply";
	
	public void execute(UserLoginInfo userLoginInfo, String id, String body,
			String reply_to_uid ) {
		

		// 关联参数
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", userLoginInfo.getUid() );
		data.put("authorizationcode", userLoginInfo.getAuthorizationcode() );
		// The id argument is sent under the key topic_id.
		data.put("topic_id",id );
		data.put("body",body );
		// A null reply_to_uid leaves that key out of the request entirely.
		if(reply_to_uid!=null) {
			data.put("reply_to_uid",reply_to_uid );
		}
		// Logs a copy without the authorization code; the posted map keeps it.
		Map<String, Object> logData = new HashMap<String, Object>(data);
		logData.remove("authorizationcode");
		LALogger.e("评论的参数：" + new JSONObject(logData).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

	}

}
