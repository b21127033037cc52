/*
 * Loads store lists either by city or by a YmjrAddress with filters, posting to one of two
 * actions. Unlike the other engines here, ACTION is an instance field that each overload
 * overwrites before building the URL. The field therefore holds the action of the most recent
 * call, and both overloads must set it first. Optional address filters use -1 or null as the
 * not-set marker and are then omitted.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetShopList extends YmjrBaseEngine
{
	public String ACTION = "homeapi/get_lbs_list";

	public void execute(UserLoginInfo loginInfo, String city, int page, int count)
	{
		// This reset is needed because the other overload leaves the field pointing at the 301
		// action.
		ACTION = "homeapi/get_lbs_list";
		Map<String, Object> params = new HashMap<String, Object>();
		
		if (loginInfo.getUid() != null)
			params.put("uid", loginInfo.getUid());
		params.put("city", city);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取门店列表的参数：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void execute(UserLoginInfo loginInfo, YmjrAddress address, int page, int count, String project_list)
	{
		ACTION = "Homesequelapi/get_lbs_list301";
		Map<String, Object> params = new HashMap<String, Object>();
		
		if (loginInfo.getUid() != null)
			params.put("uid", loginInfo.getUid());
		// Coordinates are sent only when neither -1 nor 0, so a point at exactly 0 latitude or
		// longitude is treated as unknown.
		if (address.getLatitude() != -1 && address.getLatitude()  != 0)
			params.put("latitude", address.getLatitude());
		if (address.getLongitude() != -1 && address.getLongitude() != 0)
			params.put("longitude", address.getLongitude());
		params.put("regional_id", address.getRegionalId());
		
		if(address.getAreaId() != -1)
			params.put("area_id", address.getAreaId());
		if(-1 != address.getDistrictId())
			params.put("district_id", address.getDistrictId());
		if(address.getSlicetype() != -1)
			params.put("slicetype", address.getSlicetype());
		if(address.getDistance() != null)
			params.put("distance", address.getDistance());
		
		params.put("page", page);
		params.put("count", count);
		if(address.getSort() != -1)
			params.put("sort", address.getSort());
		if(project_list != null)
			params.put("project_list", project_list);
		LALogger.e("ShopActivity getShopList  "+"获取门店列表的参数301：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
