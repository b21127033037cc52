/*
 * Requests a page of the user's invitations filtered by type, with the uid and authorization code,
 * and logs the parameters without the code.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成我的邀请列表
 *
 */
public abstract class GetMyInvitationList extends YmjrBaseEngine {
	public static final String ACTION = "vipapi/get_vip_invite_list";

	public void execute(UserLoginInfo userLoginInfo, int type, int page,
			int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", userLoginInfo.getUid());// 用户ID
		params.put("authorizationcode", userLoginInfo.getAuthorizationcode());// 用户认证信息
		params.put("type", type);// 类型
		// pageSize is sent under the key count, beside page; for example, page 2 with pageSize 10
		// sends page=2 and count=10.
		params.put("count", pageSize);// 长度：每页显示的个数
		params.put("page", page);// 页数

		// Only the copy loses the code; params is posted whole.
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("authorizationcode");// 不记录认证信息
		LALogger.e("获取我的积分的参数：" + new JSONObject(logParams).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
