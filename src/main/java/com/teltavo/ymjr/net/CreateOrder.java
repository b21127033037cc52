/*
 * Submits a new service order. Every argument, together with the login uid and authorizationcode,
 * is put into one map without any checks or omissions and posted to the 301 order path.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class CreateOrder extends YmjrBaseEngine {
	
	public static final String  ACTION = "Homesequelapi/create_order301";
	
	/**
	 * @param project_list 项目id（1,2,3,4）
	 * @param address_id 地址id
	 * @param beautician_id 美容师id
	 * @param time 时间
	 * @param od_tel 联系人手机
	 * @param linkman 联系人
	 * @param service_type 服务类型（1快速：2预约）
	 */
	public void execute(UserLoginInfo loginInfo ,String ordernumber,String project_list,int address_id,int beautician_id,String time,String od_tel,String linkman,String service_type) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("ordernumber", ordernumber);
		// Per the Javadoc, project_list is a single comma-separated string such as "1,2,3,4"; it
		// is not split or checked here.
		para.put("project_list", project_list);
		// Both ids are sent as ints even when they are zero, unlike requests here that drop a zero
		// address_id.
		para.put("address_id", address_id);
		para.put("beautician_id", beautician_id);
		para.put("time", time);
		para.put("service_type", service_type);
		para.put("od_tel", od_tel);
		para.put("linkman", linkman);
		LALogger.e("生成订单的参数301：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
