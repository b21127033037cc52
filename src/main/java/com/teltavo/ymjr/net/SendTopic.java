/*
 * Posts a community topic to Communityapi/send_topic. The uid, authorization code, body text,
 * class id and each image's url, width and height go into one map, which is sent with
 * doAsynPostRequestPicture.
 */
package com.teltavo.ymjr.net;

import com.alibaba.fastjson.JSONArray;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.Image;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 晒表情
 */
public abstract class SendTopic extends YmjrBaseEngine {


    public static final String ACTION = "Communityapi/send_topic";

    public void execute(UserLoginInfo userLoginInfo, String id,
                        String body, String classid, List<Image> list) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("uid", userLoginInfo.getUid());
        data.put("authorizationcode", userLoginInfo.getAuthorizationcode());
        data.put("body", body);
        data.put("classid", classid);

        // Each Image becomes a url/width/height map in a fastjson JSONArray, in list order. An
        // empty list gives an empty array, and a null list throws NullPointerException at the
        // loop.
        JSONArray jsonArray = new JSONArray();
        for (Image image : list) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("url", image.getUrl());
            map.put("width", image.getWidth());
            map.put("height", image.getHeight());

            jsonArray.add(map);
        }


        // The whole array is stored as a single value under imgurl rather than as separate keys.
        data.put("imgurl", jsonArray);

        // Only the logged copy drops the authorization code; the posted map keeps it.
        Map<String, Object> logData = new HashMap<String, Object>(data);
        logData.remove("authorizationcode");
        LALogger.e("评论的参数：" + new JSONObject(logData).toString());
        doAsynPostRequestPicture("http://api.salon.example/api.php/" + ACTION, data);

    }

}
