/*
 * Asks the server for available service times, combining the region and service type from a
 * GetProjectBean with an optional beautician and project list, then posting the map to the 301
 * service-time action.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取服务时间
 * 
 */
public abstract class GetServerTimeList extends YmjrBaseEngine
{
	public static final String ACTION = "Homesequelapi/get_servicetime301";

	public void execute(int beauticianId,GetProjectBean getProjectBean,String project_list)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service_type",getProjectBean.getService_type());
		params.put("regional_id",getProjectBean.getRegional_id());
		
		// The unset markers differ by field: -1 for address_id and lbs_id, 0 for beauticianId and
		// null for project_list; each unset field is omitted from the request.
		if(getProjectBean.getAddress_id() != -1)
			params.put("address_id",getProjectBean.getAddress_id());
		if(getProjectBean.getLbs_id() != -1)
			params.put("lbs_id",getProjectBean.getLbs_id());
		if(beauticianId != 0)
			params.put("beautician_id",beauticianId);
		if(project_list != null)
			params.put("project_list",project_list);
		
		LALogger.e("获取服务时间的参数301：" + new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);

	}

}
