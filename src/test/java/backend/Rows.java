package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Test access to the stand-in's rows. */
public class Rows {

    /** The table's rows whose key equals value; all rows when key is null. */
    public static List<JSONObject> rows(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : Backend.table(table)) {
            // A null key matches every row. Otherwise a row without the key never matches.
            if (key == null || value.equals(((JSONObject) o).getString(key))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

}
