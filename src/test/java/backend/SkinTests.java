package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The stand-in's tables for the skin-test job's tests. */
public class SkinTests {
    public static List<JSONObject> rows(String table) {
        return CommunityActions.rows(table);
    }

    /** Stores a finished skin test of the user, every question answered with its first option. */
    public static void firstOptionsTest(String uid, int cls) {
        // Only questions of class cls are answered, each always with option 0's id, so the stored
        // test is the same on every run.
        JSONArray answers = new JSONArray();
        for (JSONObject p : rows("questions")) {
            if (p.getIntValue("classid") == cls) {
                JSONObject a = new JSONObject();
                a.put("problemid", p.getString("problemid"));
                a.put("optionid", p.getJSONArray("option").getJSONObject(0).getString("id"));
                answers.add(a);
            }
        }
        JSONObject t = new JSONObject();
        // The id comes from the tests table's counter and is stored as a string, like classid.
        t.put("id", String.valueOf(Backend.nextId("tests")));
        t.put("uid", uid);
        t.put("classid", String.valueOf(cls));
        t.put("answers", answers);
        // The row is added straight to the table without running any action.
        Backend.table("tests").add(t);
    }
}
