/*
 * Sends a bind request for an LBS item: uid and authorizationcode from the login info plus the
 * lbs_id string are put in a map, logged as JSON and posted to the Lbsapi/bind_lbs path through
 * the inherited doAsynPostRequest.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Bind extends YmjrBaseEngine {
	
	public static final String  ACTION = "Lbsapi/bind_lbs";
	
	public void execute(UserLoginInfo loginInfo ,String lbs_id) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("lbs_id", lbs_id);
		LALogger.e("点赞：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
