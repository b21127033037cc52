/*
 * Asks for an automatically chosen beautician. Two overloads build different parameter maps: one
 * is keyed by city and goes to homeapi/get_beautician_auto, and the other uses region, address and
 * store and goes to Homesequelapi/get_beautician_auto301. Both log their map and then post it with
 * doAsynPostRequest.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Class Desc: 随机获取可选美容师
 *
 */
public abstract class RandomBeautician extends YmjrBaseEngine {

    /**
     * Not final, so other code can reassign it; only the first overload reads it.
     */
    public static String ACTION = "homeapi/get_beautician_auto";

    public void execute(String city, String time, String project_list) {

// 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("city", city);
        data.put("time", time);
        data.put("project_list", project_list);
        LALogger.e("随机美容师的参数：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

    }


    public void execute(String time, String project_list, int address_id, String lbs_id, String service_type) {
        // This local shadows the static ACTION, so the second overload always posts to the 301
        // path whatever the static field holds.
        String ACTION = "Homesequelapi/get_beautician_auto301";
        // 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        // regional_id is always 4 here and is not taken from the arguments.
        data.put("regional_id", 4);
        data.put("time", time);
        data.put("project_list", project_list);
        // lbs_id is sent only when non-null, and address_id only when non-zero, so an address_id
        // of 0 sends no address key.
        if (lbs_id != null) {
            data.put("lbs_id", lbs_id);
        }
        if (address_id != 0) {
            data.put("address_id", address_id);
        }
        data.put("service_type", service_type);
        LALogger.e("随机美容师的参数301：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }

}
