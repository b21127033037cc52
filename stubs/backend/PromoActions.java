// Stand-in backend (see Backend): promotions — the activity list ("发现"), flash sale items, activity
// detail, buying an activity (yicoin or unpaid for third-party pay) and the activity order.
// Tables: activities (ActiveDetail rows; "hours" = how long it runs from the stand-in's start),
// purchases (flash sale; isturn "0" → activity_sn, "1" → url), activity_orders.
package backend;

import static backend.CommunityActions.format;
import static backend.CommunityActions.is;
import static backend.CommunityActions.known;
import static backend.CommunityActions.match;
import static backend.CommunityActions.now;
import static backend.CommunityActions.rows;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class PromoActions {
    /** 本次启动的时间: 活动的结束时间 = 它 + hours */
    private static long started;

    static void register() {
        started = System.currentTimeMillis();
        Backend.on("homeapi/get_activity_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject a : rows("activities")) {
                    if (match(a, "city", q.get("city"))) {
                        JSONObject f = new JSONObject(true);
                        f.put("id", a.getIntValue("id"));
                        f.put("title", a.get("title"));
                        f.put("shareimg", a.get("shareimg"));
                        f.put("discount", a.get("discount"));
                        f.put("has_buy_num", a.getString("has_buy_num"));
                        f.put("url", a.get("url"));
                        f.put("etime", format(end(a)));
                        f.put("time_part", (int) Math.max(0, Math.min(Integer.MAX_VALUE, end(a) - System.currentTimeMillis())));
                        list.add(f);
                    }
                }
                return q.page(list);
            }
        });
        Backend.on("Seckillapi/get_seckill_acitivity", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject p : rows("purchases")) {
                    if (match(p, "sign", q.get("sign")) && match(p, "type", q.get("type"))) {
                        JSONObject o = new JSONObject(true);
                        o.putAll(p);
                        o.remove("hours");
                        o.put("etime", format(end(p)));
                        list.add(o);
                    }
                }
                return q.page(list);
            }
        });
        Backend.on("homeapi/get_activity_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                q.user();
                return detail(mustActivity(q.get("activity_sn")));
            }
        });
        Backend.Action buy = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject a = mustActivity(q.get("activity_sn"));
                int bought = 0;
                for (JSONObject o : rows("activity_orders")) {
                    if (is(o, "uid", u.get("id")) && is(o, "activity_sn", a.get("activity_sn")) && o.getIntValue("status") == 1) {
                        bought++;
                    }
                }
                if (a.getIntValue("limit_has_num") > 0 && bought >= a.getIntValue("limit_has_num")) {
                    throw new Fail(1001, "已达到限购数量");
                }
                float price = a.getFloatValue("price");
                // 余额不足时 (app 随后用微信/支付宝付余下的) 返回扣去余额的 paymoney, 订单待第三方支付, 余额不动
                float balance = u.getFloatValue("yicoin");
                float due = q.num("isyicoin", 0) == 1 ? Math.max(0f, price - balance) : price;
                boolean yicoin = q.num("isyicoin", 0) == 1 && due == 0f;
                if (yicoin) {
                    yibi(u, -price, "1");
                    for (Object i : a.getJSONArray("itemlist")) { // 活动里的艺币到账
                        if (is((JSONObject) i, "type", "3")) {
                            yibi(u, ((JSONObject) i).getFloatValue("yicoin"), "2");
                        }
                    }
                    a.put("has_buy_num", a.getIntValue("has_buy_num") + 1);
                    for (JSONObject p : rows("purchases")) {
                        if (is(p, "activity_sn", a.get("activity_sn")) && p.getIntValue("surplus") > 0) {
                            p.put("surplus", String.valueOf(p.getIntValue("surplus") - 1));
                        }
                    }
                }
                int id = Backend.nextId("activity_orders");
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(id));
                o.put("activity_ordernumber", "A" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", id));
                o.put("uid", u.getString("id"));
                o.put("activity_sn", a.getString("activity_sn"));
                o.put("address_id", q.get("address_id"));
                o.put("yicoin", String.format("%.2f", yicoin ? price : 0f));
                o.put("paymoney", String.format("%.2f", due));
                o.put("status", yicoin ? 1 : 0); // 1 已支付; 0 待第三方支付
                o.put("createtime", now());
                Backend.table("activity_orders").add(o);
                JSONObject r = new JSONObject(true);
                r.put("activity_ordernumber", o.get("activity_ordernumber"));
                r.put("paymoney", due);
                return r;
            }
        };
        Backend.on("homeapi/confirm_activityorder", buy);
        Backend.on("homeapi/confirm_activityorder302", buy);
        Backend.on("homeapi/activity_order_detail302", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = known(q);
                for (JSONObject o : rows("activity_orders")) {
                    if (is(o, "activity_ordernumber", q.get("activity_ordernumber")) && is(o, "uid", u.get("id"))) {
                        JSONObject d = detail(mustActivity(o.getString("activity_sn")));
                        d.put("activity_ordernumber", o.get("activity_ordernumber"));
                        d.put("status", o.get("status"));
                        d.put("yicoin", o.get("yicoin"));
                        d.put("paymoney", o.get("paymoney"));
                        return d;
                    }
                }
                throw new Fail(1001, "订单不存在");
            }
        });
    }

    /** 活动 (按 activity_sn 或 id), 否则限时抢购条目 (按 id); 分享 "activity" 用. */
    static JSONObject activity(String key) {
        for (JSONObject a : rows("activities")) {
            if (is(a, "activity_sn", key) || is(a, "id", key)) {
                return a;
            }
        }
        return Backend.find("purchases", key);
    }

    private static JSONObject mustActivity(String sn) {
        for (JSONObject a : rows("activities")) {
            if (is(a, "activity_sn", sn)) {
                return a;
            }
        }
        throw new Fail(1001, "活动不存在");
    }

    /** 改变用户艺币余额并记一笔艺币明细 (yibi: type "1" 消费, "2" 充值/到账) */
    private static void yibi(JSONObject u, float delta, String type) {
        float balance = u.getFloatValue("yicoin") + delta;
        u.put("yicoin", String.format("%.2f", balance));
        JSONObject y = new JSONObject(true);
        y.put("id", String.valueOf(Backend.nextId("yibi")));
        y.put("uid", u.getString("id"));
        y.put("type", type);
        y.put("yicoin", String.format("%+.2f", delta));
        y.put("balance", String.format("%.2f", balance));
        y.put("createtime", now());
        Backend.table("yibi").add(y);
    }

    private static long end(JSONObject row) {
        return started + row.getLongValue("hours") * 3600000L;
    }

    private static JSONObject detail(JSONObject a) {
        JSONObject d = new JSONObject(true);
        d.putAll(a);
        d.remove("hours");
        d.put("stime", format(started));
        d.put("etime", format(end(a)));
        return d;
    }
}
