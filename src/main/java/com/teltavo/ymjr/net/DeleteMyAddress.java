/*
 * Deletes one saved address. The int address id comes first in the argument list, ahead of
 * loginInfo, and is sent as address_id with the user's uid and authorizationcode to
 * vipapi/delete_vip_address.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class DeleteMyAddress extends YmjrBaseEngine {
	
	public static final String  ACTION = "vipapi/delete_vip_address";
	
	public void execute(int id ,UserLoginInfo loginInfo) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("address_id", id);
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		LALogger.e("删除我的地址的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
