package backend;

import com.alibaba.fastjson.JSONObject;

/** Test access (job J2, account) to the stand-in's users table. */
public final class J2Account {

    private J2Account() {
    }

    /** The field of the user with this phone, or null when no such user. */
    public static String field(String phone, String key) {
        JSONObject u = AccountActions.byPhone(phone);
        return u == null ? null : u.getString(key);
    }
}
