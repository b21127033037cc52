/*
 * Requests one shop's detail by shop id, adding the uid when the user has one, and logs the
 * parameters before posting them to ACTION.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取店铺详情
 *
 */
public abstract class GetLbsDetail extends YmjrBaseEngine {
	public static final String ACTION = "Homesequelapi/get_lbs_detail";

	public void execute(UserLoginInfo userLoginInfo, int shopId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// A null uid just omits the key; userLoginInfo itself must not be null.
		if (userLoginInfo.getUid() != null) {
			params.put("uid", userLoginInfo.getUid());// 用户id
		}
		params.put("lbs_id", shopId);// 店铺id
		LALogger.e("获取店铺详情的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
