/*
 * Builds parameter maps for several project-list queries and posts each one to the app server
 * through the inherited doAsynPostRequest. Each variant fills a fresh HashMap, logs it as JSON,
 * appends an action path to the fixed base URL and sends it, so nothing is kept between calls. The
 * execute overloads that take a city or a shopId read the static ACTION field. execute303 and the
 * GetProjectBean overload instead declare a local ACTION that shadows the field, so they reach
 * different endpoints. Optional values are left out of the map rather than sent empty.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetProjectList extends YmjrBaseEngine
{
	/**
	 * Not final, so reassigning it changes the endpoint of every overload that reads the field.
	 */
	public static String ACTION = "homeapi/get_project_list";

	public void execute(String city, int serviceType, int page, int count)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("city", city);
		params.put("type", serviceType);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取项目列表的参数：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	//303接口
	public void execute303(String city, int serviceType, int page, int count, int lbs_id)
	{
		// Local variable shadows the static ACTION; the field is untouched and the other overloads
		// keep using it.
		String ACTION = "Homesequelapi/get_project_list303";
		Map<String, Object> params = new HashMap<String, Object>();
		// A zero lbs_id means none and the key is omitted; any other value, even a negative one,
		// is sent.
		if(lbs_id != 0)
			params.put("lbs_id", lbs_id);
		params.put("regional_id", "4");
		params.put("type", serviceType);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取项目列表的参数303：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

	public void execute(String city, int serviceType, int page, int count, int[] projectIDs)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("city", city);
		params.put("type", serviceType);
		StringBuilder project_ids = new StringBuilder();
		// Joins the ids with commas and no trailing separator: {3, 7, 9} gives "3,7,9", a single
		// id 5 gives "5", and an empty array gives an empty string. projectIDs must not be null.
		for (int i = 0; i < projectIDs.length; i++)
		{
			if (i == projectIDs.length - 1)
				project_ids.append(projectIDs[i]);
			else
				project_ids.append(projectIDs[i]).append(",");
		}
		params.put("project_list", project_ids.toString());
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取项目列表的参数 homeapi：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

	public void execute(int shopId, String city, int serviceType, int page, int count)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("city", city);
		params.put("type", serviceType);
		params.put("beautician_id", shopId);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取项目列表的参数：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	/**新接口 301*/
	public void execute(GetProjectBean getProjectBean,int page, int count)
	{
		String ACTION = "Homesequelapi/get_project_list301";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("regional_id", getProjectBean.getRegional_id());
		StringBuilder project_ids = new StringBuilder();
		if(getProjectBean.getProject_list() != null)
			params.put("project_list", getProjectBean.getProject_list());
		// -1 marks lbs_id, address_id and type as not set, and those keys are sent only when a
		// real value is present; regional_id and service_type are always sent, and time and
		// project_list are skipped when null.
		if(-1 != getProjectBean.getLbs_id())
			params.put("lbs_id", getProjectBean.getLbs_id());
		if(-1 != getProjectBean.getAddress_id())
			params.put("address_id", getProjectBean.getAddress_id());
		params.put("service_type", getProjectBean.getService_type());
		if(getProjectBean.getTime() != null)
			params.put("time", getProjectBean.getTime());
		if(-1 != getProjectBean.getType())
			params.put("type", getProjectBean.getType());
		params.put("page", page);
		params.put("count", count);
		
		
		LALogger.e("获取项目列表的参数301：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

}
