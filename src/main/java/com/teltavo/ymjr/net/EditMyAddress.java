/*
 * Saves a user address through one of two endpoints. execute posts to the class-level vipapi path
 * with a flat seraddress field and the city read from the static YmjrApplication.city. executeNew
 * posts to a 301 path with area, region, door number, coordinates and the default flag, and sends
 * address_id only when it is non-zero.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.YmjrApplication;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class EditMyAddress extends YmjrBaseEngine {
	
	/**
	 * Unlike most request classes here, this ACTION is not final, so any code can reassign the
	 * path that execute uses; executeNew ignores it in favor of its local constant.
	 */
	public static String  ACTION = "vipapi/set_vip_address";
	
	
	
	public void execute(YmjrAddress address,UserLoginInfo loginInfo) {
		Map<String, Object> para = new HashMap<String, Object>();
		// Here address_id is always sent, even when getId returns 0.
		para.put("address_id", address.getId());
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("infoname", address.getInfoname());
		para.put("mobilephone", address.getMobilephone());
		para.put("seraddress", address.getSeraddress());
		para.put("serdetailaddress", address.getSerdetailaddress());
		para.put("city", YmjrApplication.city);
		LALogger.e("编辑我的地址的参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}
	
	public void executeNew(YmjrAddress address,UserLoginInfo loginInfo) {
		final String  ACTION = "Homesequelapi/set_vip_address301";
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("authorizationcode", loginInfo.getAuthorizationcode());
		para.put("infoname", address.getInfoname());//联系人
		para.put("mobilephone", address.getMobilephone());//手机号
		para.put("area_name", address.getAreaName());
		para.put("regional_id", address.getRegionalId());
		para.put("serdetailaddress", address.getSerdetailaddress());// 地址
		para.put("doorplate", address.getDoorplate());// 门牌号
		para.put("latitude", address.getLatitude());// 纬度
		para.put("longitude", address.getLongitude());// 经度
		para.put("isdefaultadd", address.getIsdefaultadd());// 是否默认地址
		// An id of 0 leaves address_id out, so the server receives no address key at all for that
		// call.
		if (address.getId()!=0) {
			para.put("address_id", address.getId());
		}
		LALogger.e("编辑我的地址的参数301：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}
	

}
