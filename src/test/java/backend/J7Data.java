package backend;

import com.alibaba.fastjson.JSONArray;

/** Test access to the stand-in's tables (job J7: Mine tab and community). */
public final class J7Data {
    private J7Data() {
    }

    public static JSONArray table(String name) {
        return Backend.table(name);
    }
}
