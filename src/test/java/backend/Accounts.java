package backend;

import com.alibaba.fastjson.JSONObject;

/** Test access to the stand-in's users table (account tests). */
public final class Accounts {

    private Accounts() {
    }

    /** The field of the user with this phone, or null when no such user. */
    public static String field(String phone, String key) {
        // The result is also null when the user's row lacks this key.
        JSONObject u = AccountActions.byPhone(phone);
        return u == null ? null : u.getString(key);
    }
}
