/*
 * Requests the recommended packages for an order from vipapi/use_privilege_list, sending the uid,
 * authorization code, order number and an optional coupon id.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 
 * @Description 订单--优惠推荐套餐列表
 */
public abstract class UsePrivilegeList   extends YmjrBaseEngine{

	public static final String ACTION = "vipapi/use_privilege_list";
	
	
	public void execute(UserLoginInfo userLoginInfo, String ordernumber,
			String mycouponid ) {
		// 关联参数
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", userLoginInfo.getUid() );
		data.put("authorizationcode", userLoginInfo.getAuthorizationcode() );
		data.put("ordernumber",ordernumber);
		// When mycouponid is null, the key is left out and the request carries no coupon id.
		if(mycouponid!=null)
		{
			data.put("mycouponid", mycouponid);
		}
		// Logs a copy without the authorization code; the posted map still has it.
		Map<String, Object> logData = new HashMap<String, Object>(data);
		logData.remove("authorizationcode");
		LALogger.e("订单优惠推荐--套餐--的参数：" + new JSONObject(logData).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
		
	}

}
