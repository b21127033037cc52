/*
 * Offers two ways to fetch carousel banners: execute asks by city alone, while executeb asks with
 * a fixed region, a fixed banner type and an app version, adding the uid when a login is given.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成推荐的幻灯片
 *
 */
public abstract class GetGalleryList extends YmjrBaseEngine {

	public static final String ACTION = "homeapi/get_banner_list";

	public void execute(String city) {
		Map<String, Object> params = new HashMap<>();
		params.put("city", city);// 城市
		LALogger.e("获取轮播列表的参数：" + new JSONObject(params).toString());
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}
	
	public void executeb(UserLoginInfo userLoginInfo) {
		// This local ACTION hides the class constant, so executeb posts to its own endpoint rather
		// than the one execute uses.
		String ACTION = "homeapi/getBannerList313";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("regional_id", 4);// 区域id
		params.put("bannerType", 2);// 轮播类型
		if (userLoginInfo != null) {
			params.put("uid", userLoginInfo.getUid());//用户id
		}
		params.put("version", "3.0.6");// app版本号
		LALogger.e("获取轮播列表的参数：" + new JSONObject(params));
		doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, params);
	}

}
