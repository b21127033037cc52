/*
 * Requests a page of the user's packages, sorted by the caller and tied to an order number,
 * sending the uid and authorization code and logging the rest.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成我的套餐列表
 * 
 */
public abstract class GetMyTaocanList extends YmjrBaseEngine {

	public static final String ACTION = "vipapi/get_vip_package_list212";

	public void execute(UserLoginInfo userLoginInfo, int page, int pageSize,
			int sort, String orderNumber) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		params.put("page", page);// 页数
		// pageSize is posted under the key count.
		params.put("count", pageSize);// 长度，每页显示的个数
		params.put("sort", sort);// 排序
		// orderNumber is put even when null, since HashMap accepts null values.
		params.put("ordernumber", orderNumber);// 订单号
		// Only the log copy loses the authorization code.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取我的套餐的参数212：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
