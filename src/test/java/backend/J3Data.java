package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Job J3's window on the stand-in's store (tests only). */
public final class J3Data {

    private J3Data() {
    }

    public static JSONArray table(String name) {
        return Backend.table(name);
    }

    public static JSONObject row(String table, String id) {
        return Backend.find(table, id);
    }
}
