/*
 * Posts a test answer with only two parameters, the user's uid and the result string as given; no
 * authorizationcode is sent.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AddTestingAnswer extends YmjrBaseEngine {
	
	public static final String  ACTION = "testingapi/add_testing_answer301";
	
	/**
	 * A null loginInfo throws a NullPointerException at getUid before any request is built.
	 */
	public void execute(UserLoginInfo loginInfo ,String result) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("uid", loginInfo.getUid());
		para.put("result", result);
		LALogger.e(" 获取测试答案参数：" + new JSONObject(para).toString());
		doAsynPostRequest("http://app-api.example/api.php/"+ACTION,
				para);
	}

}
