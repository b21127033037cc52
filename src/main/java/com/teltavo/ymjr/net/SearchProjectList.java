/*
 * Requests one page of projects from Homesequelapi/get_project_list303. The region, type and
 * keyword come from a GetProjectBean and paging comes from the arguments; the map is then logged
 * and posted.
 */
package com.teltavo.ymjr.net;

import com.teltavo.util.LALogger;
import com.teltavo.ymjr.entity.GetProjectBean;
import com.teltavo.ymjr.net.core.YmjrBaseEngine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Class Desc: 获取项目列表的接口
 */
public abstract class SearchProjectList extends YmjrBaseEngine {

    /**
     * @param getProjectBean：参数对象
     * @param page                 :当前用户触发的页码
     * @param count                :每页条数
     */

    public static String ACTION = "Homesequelapi/get_project_list303";

    public void execute(GetProjectBean getProjectBean, String citys, int page, int count) {
        // 关联参数
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("regional_id", getProjectBean.getRegional_id());
        // A type of -1 means no type filter and the key is left out; any other value, 0 included,
        // is sent.
        if (-1 != getProjectBean.getType()) {
            data.put("type", getProjectBean.getType());
        }
        // The keyword is sent only when it is non-null and non-empty, so an empty string acts like
        // no keyword.
        if (getProjectBean.getKeyword() != null && getProjectBean.getKeyword().length() > 0) {
            data.put("keyword", getProjectBean.getKeyword());
        }

        // page and count are always sent exactly as given, with no range check.
        data.put("page", page);
        data.put("count", count);

        LALogger.e("get_project_list303：" + new JSONObject(data).toString());
        doAsynPostRequest("http://api.salon.example/api.php/" + ACTION, data);

    }

}
