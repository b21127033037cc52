package backend;

import com.alibaba.fastjson.JSONObject;

/** Test access to the backend stand-in's tables for the shop job (ShopJobTest). */
public class ShopJobData {

    /** The rows of a table whose given field has the given value, as "field=value" pairs. */
    public static int count(String table, String field, String value) {
        int n = 0;
        for (Object o : Backend.table(table)) {
            n += value.equals(((JSONObject) o).getString(field)) ? 1 : 0;
        }
        return n;
    }
}
