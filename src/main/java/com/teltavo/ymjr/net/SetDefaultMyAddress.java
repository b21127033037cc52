/*
 * Marks one of the user's addresses as the default by posting its id, together with the uid and
 * authorization code, to vipapi/set_vip_default_address.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Class Desc:设置默认地址
 */
public abstract class SetDefaultMyAddress extends YmjrBaseEngine {

    public static final String ACTION = "vipapi/set_vip_default_address";
    /**
     *
     * @param addressID:地址id
     */
    public void execute(int addressID,UserLoginInfo userLoginInfo) {
// 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        // addressID is always sent. Unlike the 301 overload in RandomBeautician, 0 is not filtered
        // out here.
        data.put("address_id", addressID);

        data.put("uid", userLoginInfo.getUid());
        data.put("authorizationcode", userLoginInfo.getAuthorizationcode());
        // Logs a copy without the authorization code and leaves the posted map unchanged.
        Map<String, Object> logData = new HashMap<String, Object>(data);
        logData.remove("authorizationcode");
        LALogger.e("设置默认地址的参数：" + new JSONObject(logData).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }

}
