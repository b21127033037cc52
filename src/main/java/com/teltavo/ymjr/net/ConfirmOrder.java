/*
 * Confirms an order before payment. The order number, uid and authorizationcode are required, the
 * coupon and package ids are optional, and yicoin is always sent as 1 or 0.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ConfirmOrder extends YmjrBaseEngine {
	
	public static final String  ACTION = "homeapi/confirm_order";

	/**
	 * @param ordernumber 订单号
	 * @param couponid 优惠券id，为null时不传
	 * @param packid 套餐id，为null时不传
	 * @param yicoin 使用时传1，不用时传0
	 */
	public void execute(UserLoginInfo loginInfo ,String ordernumber,String couponid,String packid,boolean yicoin) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("ordernumber", ordernumber);
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		// A null couponid or packid leaves its key out entirely; packid is sent under the key
		// mypackagelist.
		if (couponid!=null) {
			para.put("mycouponid", couponid);
		}
		if (packid!=null) {
			para.put("mypackagelist", packid);
		}
		para.put("yicoin", yicoin?1:0);
		LALogger.e("支付确认的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
