/*
 * Submits feedback text to Homesequelapi/feedback along with the user's uid, authorization code,
 * an int version and a fixed phonetype.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交意见反馈
 *
 */
public abstract class SubmitSuggestion extends YmjrBaseEngine {

    public static final String ACTION = "Homesequelapi/feedback";

    public void execute(UserLoginInfo userLoginInfo, String content,
                        int version) {
        // 关联参数
        Map<String, Object> data = new HashMap<String, Object>();

        data.put("uid", userLoginInfo.getUid());
        data.put("authorizationcode", userLoginInfo.getAuthorizationcode());
        data.put("content", content);
        data.put("version", version);
        // phonetype is always 2, whatever the arguments are.
        data.put("phonetype", 2);
        // The authorization code is removed only from the copy that is logged, not from the
        // request.
        Map<String, Object> logData = new HashMap<String, Object>(data);
        logData.remove("authorizationcode");
        LALogger.e("意见反馈：" + new JSONObject(logData).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

    }

}
