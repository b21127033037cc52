/*
 * Lists the coupons usable on an order by posting the uid, authorization code, order number and
 * package id to vipapi/privilege_coupon301. PrivilegecCoupon sends the same keys to the same
 * endpoint.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *@Class Desc:订单--点击可用优惠券
 */
public abstract class UseableCoupon extends YmjrBaseEngine {

	public static final String ACTION = "vipapi/privilege_coupon301";
	
	public void execute(UserLoginInfo userLoginInfo, String ordernumber,
			String mypackageid ) {
		// 关联参数
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", userLoginInfo.getUid() );
		data.put("authorizationcode", userLoginInfo.getAuthorizationcode() );
		data.put("ordernumber",ordernumber);
		// mypackageid is put even when null, so the key is always present.
		data.put("mypackageid", mypackageid);
		// The authorization code is removed only from the logged copy.
		Map<String, Object> logData = new HashMap<String, Object>(data);
		logData.remove("authorizationcode");
		LALogger.e("订单可用优惠卷的参数：" + new JSONObject(logData).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

	}

}
