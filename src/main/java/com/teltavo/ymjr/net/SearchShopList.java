/*
 * Fetches a page of stores. All three methods share the instance field ACTION: each assigns its
 * endpoint to the field first and then posts to the base URL plus that field, so the path used is
 * the one the running method just set. The plain execute sends the city and paging to
 * homeapi/get_lbs_list. The address-based execute and executeb send location, region, filter and
 * sort values from a YmjrAddress to Homesequelapi/get_lbs_list301; the first adds an optional
 * project list and the second adds a keyword.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.UserLoginInfo;
import com.teltavo.ymjr.entity.YmjrAddress;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Class Desc: //获取门店列表的相关信息的接口
 */
public abstract class SearchShopList extends YmjrBaseEngine {

    /**
     * @param userLoginInfo：用户信息
     * @param citys                :当前用户定位城市
     * @param page                 :当前用户触发的页码
     * @param count                :每页条数
     */
    public String ACTION = "homeapi/get_lbs_list";

    public void execute(UserLoginInfo userLoginInfo, String citys, int page, int count) {
        // Set again on each call because the other two methods overwrite this shared field with
        // the 301 path.
        ACTION = "homeapi/get_lbs_list";
// 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        // uid is added only when getUid() returns non-null; userLoginInfo itself must not be null,
        // or the call throws.
        if (userLoginInfo.getUid() != null) {
            data.put("uid", userLoginInfo.getUid());
        }
        data.put("city", citys);
        data.put("page", page);
        data.put("count", count);

        LALogger.e("获取门店列表的参数：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

    }

    /**
     * @param userLoginInfo：用户信息
     * @param address              ：参数对象
     * @param page                 :当前用户触发的页码
     * @param count                :每页条数
     */
    public void execute(UserLoginInfo userLoginInfo, YmjrAddress address,
                        int page, int count, String project_list) {
        ACTION = "Homesequelapi/get_lbs_list301";
        Map<String, Object> data = new HashMap<String, Object>();
        if (userLoginInfo.getUid() != null) {
            data.put("uid", userLoginInfo.getUid());
        }
        // Each numeric address field uses -1 to mean not set, and its key is left out in that
        // case. For example, a latitude of -1 is never sent, while a latitude of 0 is.
        if (address.getLatitude() != -1) {
            data.put("latitude", address.getLatitude());
        }
        if (address.getLongitude() != -1) {
            data.put("longitude", address.getLongitude());
        }
        // regional_id has no -1 check and is always sent.
        data.put("regional_id", address.getRegionalId());
        if (address.getAreaId() != -1) {
            data.put("area_id", address.getAreaId());
        }
        if (-1 != address.getDistrictId()) {
            data.put("district_id", address.getDistrictId());
        }
        if (address.getSlicetype() != -1) {
            data.put("slicetype", address.getSlicetype());
        }
        // distance is an object and is skipped when null rather than when -1.
        if (address.getDistance() != null) {
            data.put("distance", address.getDistance());
        }
        data.put("page", page);
        data.put("count", count);
        if (address.getSort() != -1) {
            data.put("sort", address.getSort());
        }

        // When project_list is null, no project filter key is sent.
        if (project_list != null) {// 根据服务项目搜索
            data.put("project_list", project_list);
        }
        LALogger.e("ShopActivity 获取门店列表的参数301：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }

    /**
     * @param userLoginInfo：用户信息
     * @param address              ：参数对象
     * @param page                 :当前用户触发的页码
     * @param count                :每页条数
     */
    public void executeb(UserLoginInfo userLoginInfo, YmjrAddress address,
                         int page, int count) {
        // Uses the same endpoint and the same optional fields as the address-based execute, but
        // takes no project_list.
        ACTION = "Homesequelapi/get_lbs_list301";
        // 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        if (userLoginInfo.getUid() != null) {
            data.put("uid", userLoginInfo.getUid());
        }
        if (address.getLatitude() != -1) {
            data.put("latitude", address.getLatitude());
        }
        if (address.getLongitude() != -1) {
            data.put("longitude", address.getLongitude());
        }
        data.put("regional_id", address.getRegionalId());
        if (address.getAreaId() != -1) {
            data.put("area_id", address.getAreaId());
        }
        if (-1 != address.getDistrictId()) {
            data.put("district_id", address.getDistrictId());
        }
        if (address.getSlicetype() != -1) {
            data.put("slicetype", address.getSlicetype());
        }
        if (address.getDistance() != null) {
            data.put("distance", address.getDistance());
        }
        data.put("page", page);
        data.put("count", count);
        if (address.getSort() != -1) {
            data.put("sort", address.getSort());
        }
        // Unlike the other optional fields, keyword is put even when null, so the key is always
        // present in the map.
        data.put("keyword", address.getKeyword());
        LALogger.e("ShopActivity 获取门店列表的参数301：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);
    }
}
