/*
 * Fetches the detail of an activity order by its number. Only uid and activity_ordernumber are
 * sent, with no authorizationcode, and the map goes to the 302 detail path through
 * doAsynPostRequest.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetActiveOrderDetail extends YmjrBaseEngine {
	
	public static final String  ACTION = "homeapi/activity_order_detail302";
	
	public void execute(UserLoginInfo loginInfo ,String activity_ordernumber) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("activity_ordernumber", activity_ordernumber);
		LALogger.e("取消点赞：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
