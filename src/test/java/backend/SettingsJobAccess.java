package backend;

import com.alibaba.fastjson.JSONArray;

/** Test access to the stand-in's store for the settings job. */
public class SettingsJobAccess {
    public static JSONArray suggestions() {
        return Backend.table("suggestions");
    }
}
