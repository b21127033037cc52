package backend;

import com.alibaba.fastjson.JSONObject;

/** Test access to the stand-in's orders and users (job 12: booking, orders, paying). */
public final class Orders {

    private Orders() {
    }

    /** The stored order row with this number, or null. */
    public static JSONObject order(String ordernumber) {
        // A linear scan in which the first matching row wins.
        for (Object o : Backend.table("orders")) {
            if (ordernumber.equals(((JSONObject) o).getString("ordernumber"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Runs a stand-in action on a urlencoded query, as the app's post would; returns its result. */
    public static Object call(String action, String query) throws Exception {
        // Action names are matched in lower case, so callers may pass any case.
        return Backend.actions.get(action.toLowerCase()).run(new Req(query, null, new byte[0]));
    }


}
