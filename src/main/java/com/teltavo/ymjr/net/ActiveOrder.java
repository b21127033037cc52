/*
 * Confirms an activity order by putting the user's uid and authorizationcode, the yicoin flag and
 * the order number into a map, then posting it to the endpoint path through the inherited
 * doAsynPostRequest. The overload that takes address_id posts to a different path and may add an
 * address key.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ActiveOrder extends YmjrBaseEngine {
	
	public static final String  ACTION = "homeapi/confirm_activityorder";
	
	public void execute(UserLoginInfo loginInfo ,String ordernumber,boolean isyicoin) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("isyicoin", isyicoin?1:0);//1:使用，0：不用
		para.put("activity_sn", ordernumber);
		LALogger.e("支付确认的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}
	
	/**
	 * @param address_id 地址ID，为0时不传
	 */
	public void execute(UserLoginInfo loginInfo ,String ordernumber,boolean isyicoin,int address_id) {
		// This local constant shadows the static ACTION, so this overload posts to the 302 path
		// while the other overload keeps the class-level path.
		final String ACTION = "homeapi/confirm_activityorder302";
		Map<String, Object> para = new HashMap<String, Object>();
		// Zero means no address is sent: with address_id 0 the map holds only uid,
		// authorizationcode, isyicoin and activity_sn.
		if (address_id!=0) {
			para.put("address_id", address_id);
		}
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("isyicoin", isyicoin?1:0);//1:使用，0：不用
		para.put("activity_sn", ordernumber);
		LALogger.e("支付确认的参数302：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
