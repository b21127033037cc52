/*
 * Builds community topic list queries that all post to the same topic_list action and differ only
 * in which filters they add. Every variant sends page and count. The variants that take login info
 * add uid only when the user has one, so a user without a uid sends the same query without it. The
 * filters are a recommendation flag, a class id or a topic owner.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class GetTopicList extends YmjrBaseEngine
{
	public static final String ACTION = "communityapi/topic_list";

	public void execute(int page, int count)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// The plain overload always asks for recommended topics, with isrecommendation fixed at 1.
		params.put("isrecommendation", 1);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取topic列表的参数："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void execute(UserLoginInfo loginInfo,int page, int count,String classid)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike in executeA, classid is put here even when it is null.
		params.put("classid", classid);
		if(loginInfo.getUid() != null)
			params.put("uid",loginInfo.getUid());
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取topic列表的参数2.0："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void execute(UserLoginInfo loginInfo,int page, int count,String uid,String topic_uid)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		// The uid argument is sent as topic_uid to filter by topic owner, while the caller's own
		// id goes under uid.
		if(uid != null)
			params.put("topic_uid",uid);
		if(loginInfo.getUid() != null)
			params.put("uid",loginInfo.getUid());
		params.put("page", page);
		params.put("count", count);
		LALogger.e("execute获取个人topic列表的参数2.0："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void executeA(UserLoginInfo loginInfo,int page, int count,String classId)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		if(loginInfo.getUid() != null)
			params.put("uid",loginInfo.getUid());
		if(classId != null)
			params.put("classid",classId);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取个人topic列表的参数2.0："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}
	
	public void executeB(UserLoginInfo loginInfo,int page, int count,String isrecommendation)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		if(loginInfo.getUid() != null)
			params.put("uid",loginInfo.getUid());
		// Here isrecommendation is a caller-supplied string rather than the fixed integer 1 used
		// by the two-argument overload.
		params.put("isrecommendation",isrecommendation);
		params.put("page", page);
		params.put("count", count);
		LALogger.e("获取个人topic列表的参数3.0："+new JSONObject(params).toString());
		String url = "http://appserver.example/api.php/" + ACTION;
		doAsynPostRequest(url, params);
	}

}
