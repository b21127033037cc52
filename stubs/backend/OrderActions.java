// Stand-in backend (see Backend): addresses, orders (create, pay, service start/end, review, journey),
// coupons, packages and the yicoin ledger. Tables: addresses, orders, coupons, packages (one row per
// unused/used package unit), yibi, comments (reviews are added there).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class OrderActions {

    static void register() {
        Backend.on("Homesequelapi/get_service_address301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> projects = CatalogActions.projects(q.get("project_list"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject a : addresses(q.user())) {
                    out.add(addressOut(a, projects));
                }
                return out;
            }
        });
        Backend.on("Awjapi/get_default_address301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> mine = addresses(q.user());
                return mine.isEmpty() ? null : addressOut(mine.get(0), CatalogActions.projects(q.get("project_list")));
            }
        });
        // 无 address_id (或为 0) 时新增, 否则修改; isdefaultadd=1 时取消其他默认
        Backend.Action edit = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject a;
                if (q.num("address_id", 0) == 0) {
                    a = new JSONObject(true);
                    a.put("id", String.valueOf(Backend.nextId("addresses")));
                    a.put("uid", u.getString("id"));
                    a.put("regional_id", "4");
                    Backend.table("addresses").add(a);
                } else {
                    a = mine(u, q.get("address_id"));
                }
                for (String k : new String[]{"infoname", "mobilephone", "area_name", "regional_id", "seraddress",
                        "serdetailaddress", "doorplate"}) {
                    if (q.get(k) != null) {
                        a.put(k, q.get(k));
                    }
                }
                if (q.get("latitude") != null) {
                    a.put("latitude", Double.parseDouble(q.get("latitude")));
                    a.put("longitude", Double.parseDouble(q.get("longitude")));
                }
                JSONObject city = CatalogActions.city(a.getString("regional_id"), q.get("city"));
                if (q.get("seraddress") == null && a.getString("area_name") != null) {
                    a.put("seraddress", (city.getString("name") == null ? "" : city.getString("name")) + a.getString("area_name"));
                }
                if (q.num("isdefaultadd", 0) == 1) {
                    setDefault(u, a);
                }
                return null;
            }
        };
        Backend.on("Homesequelapi/set_vip_address301", edit);
        Backend.on("vipapi/set_vip_address", edit);
        Backend.on("vipapi/set_vip_default_address", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                setDefault(u, mine(u, q.get("address_id")));
                return null;
            }
        });
        Backend.on("vipapi/delete_vip_address", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                Backend.table("addresses").remove(mine(u, q.get("address_id")));
                return null;
            }
        });
        // 上门: 地址即服务地点; 到店: 服务地点为美容师所在门店, 地址只提供联系人
        Backend.on("Homesequelapi/create_order301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                List<JSONObject> projects = CatalogActions.projects(q.get("project_list"));
                if (projects.isEmpty()) {
                    throw new Fail(1001, "请选择项目");
                }
                JSONObject b = Backend.find("beauticians", q.get("beautician_id"));
                if (b == null) {
                    throw new Fail(1001, "请选择美容师");
                }
                Date time = CatalogActions.time(q.get("time"));
                if (time == null) {
                    throw new Fail(1001, "请选择服务时间");
                }
                int minutes = CatalogActions.minutes(projects);
                if (!CatalogActions.isFree(b.getString("id"), time.getTime(), minutes)) {
                    throw new Fail(1001, "该时段美容师已有预约");
                }
                boolean home = "0".equals(q.get("service_type"));
                JSONObject addr = Backend.find("addresses", q.get("address_id"));
                if (home && (addr == null || !u.getString("id").equals(addr.getString("uid")))) {
                    throw new Fail(1001, "请选择上门地址");
                }
                JSONObject shop = Backend.find("shops", b.getString("lbs_id"));
                int id = Backend.nextId("orders");
                JSONObject o = new JSONObject(true);
                o.put("id", String.valueOf(id));
                o.put("ordernumber", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())
                        + String.format(Locale.US, "%06d", id));
                o.put("uid", u.getString("id"));
                o.put("createtime", now());
                o.put("service_type", home ? "0" : "1");
                o.put("time", q.get("time"));
                JSONArray items = new JSONArray();
                BigDecimal price = BigDecimal.ZERO;
                for (JSONObject p : projects) {
                    JSONObject it = new JSONObject(true);
                    it.put("projectid", p.getIntValue("id"));
                    it.put("oproject_name", p.getString("project_name"));
                    it.put("oproject_price", p.getString("project_price"));
                    it.put("pib_time", p.getString("pib_time"));
                    it.put("imgpath", p.getString("headimg"));
                    items.add(it);
                    price = price.add(new BigDecimal(p.getString("project_price")));
                }
                o.put("projects", items);
                o.put("price", money(price));
                o.put("pib_time", minutes);
                o.put("lbs_id", shop.getString("id"));
                o.put("address_id", addr == null ? null : addr.getString("id"));
                o.put("address", home ? addr.getString("seraddress") + "," + addr.getString("serdetailaddress")
                        + (addr.getString("doorplate") == null ? "" : addr.getString("doorplate")) : shop.getString("address"));
                o.put("linkman", q.get("linkman"));
                o.put("od_tel", q.get("od_tel"));
                o.put("beautician_id", b.getString("id"));
                o.put("beauty_name", b.getString("name"));
                o.put("step", 0);
                o.put("journey", new JSONArray());
                journey(o, "订单已提交");
                Backend.table("orders").add(o);
                return new JSONObject().fluentPut("ordernumber", o.getString("ordernumber"));
            }
        });
        Backend.on("homeapi/get_order_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject o = order(q.user(), q.get("ordernumber"));
                JSONObject d = new JSONObject(true);
                for (String k : new String[]{"ordernumber", "step", "linkman", "od_tel", "address", "beauty_name", "yicoin"}) {
                    d.put(k, o.get(k));
                }
                d.put("oservice_time", o.getString("time"));
                d.put("project", o.getJSONArray("projects"));
                return d;
            }
        });
        // type: 0 全部, 1 待支付 (step 0), 2 待服务 (1..5), 3 已完成 (6, 7)
        Backend.on("vipapi/get_vip_order_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                int type = q.num("type", 0);
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject o : CatalogActions.rows("orders")) {
                    int step = o.getIntValue("step");
                    if (u.getString("id").equals(o.getString("uid")) && (type == 0 || type == 1 && step == 0
                            || type == 2 && step >= 1 && step <= 5 || type == 3 && step >= 6)) {
                        out.add(brief(o));
                    }
                }
                Collections.reverse(out);
                return q.page(out);
            }
        });
        // 套餐 (mypackagelist) 和优惠券 (mycouponid) 抵扣后: yicoin=1 用易币付清; 余额不足时 (app 随后
        // 用微信/支付宝付余下的) 与 yicoin=0 一样返回待第三方支付的 paymoney (扣去余额), 订单保持未支付,
        // 余额不动; 应付为 0 时直接完成支付
        Backend.on("homeapi/confirm_order", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject o = order(u, q.get("ordernumber"));
                if (o.getIntValue("step") != 0) {
                    throw new Fail(1001, "订单已支付");
                }
                String ids = q.get("mypackagelist");
                List<JSONObject> units = ids == null || ids.isEmpty() ? new ArrayList<JSONObject>() : units(u, o, ids);
                BigDecimal pay = new BigDecimal(o.getString("price"));
                for (JSONObject p : units) {
                    pay = pay.subtract(new BigDecimal(p.getString("project_price")));
                }
                JSONObject coupon = null;
                if (q.get("mycouponid") != null) {
                    coupon = Backend.find("coupons", q.get("mycouponid"));
                    if (coupon == null || !u.getString("id").equals(coupon.getString("uid")) || !useable(coupon, pay)) {
                        throw new Fail(1001, "优惠券不可用");
                    }
                    pay = pay.subtract(new BigDecimal(coupon.getString("coupon_price")));
                }
                pay = pay.max(BigDecimal.ZERO);
                boolean yicoin = q.num("yicoin", 0) == 1;
                BigDecimal balance = new BigDecimal(u.getString("yicoin"));
                JSONObject r = new JSONObject(true);
                r.put("ordernumber", o.getString("ordernumber"));
                if (!yicoin && pay.signum() > 0 || yicoin && balance.compareTo(pay) < 0) {
                    r.put("paymoney", money(yicoin ? pay.subtract(balance) : pay));
                    return r;
                }
                for (JSONObject p : units) {
                    p.put("ordernumber", o.getString("ordernumber"));
                }
                if (coupon != null) {
                    coupon.put("used", 1);
                    coupon.put("ordernumber", o.getString("ordernumber"));
                }
                if (pay.signum() > 0) {
                    balance = balance.subtract(pay);
                    u.put("yicoin", money(balance));
                    JSONObject y = new JSONObject(true);
                    y.put("id", String.valueOf(Backend.nextId("yibi")));
                    y.put("uid", u.getString("id"));
                    y.put("type", "1");
                    y.put("yicoin", "-" + money(pay));
                    y.put("balance", money(balance));
                    y.put("createtime", now());
                    y.put("ordernumber", o.getString("ordernumber"));
                    Backend.table("yibi").add(y);
                }
                o.put("yicoin", money(pay));
                o.put("paymoney", money(pay));
                o.put("step", 1);
                journey(o, "订单已支付");
                for (Object it : o.getJSONArray("projects")) {
                    JSONObject p = Backend.find("projects", ((JSONObject) it).getString("projectid"));
                    p.put("has_buy_num", String.valueOf(p.getIntValue("has_buy_num") + 1));
                }
                bump(Backend.find("beauticians", o.getString("beautician_id")));
                bump(Backend.find("shops", o.getString("lbs_id")));
                r.put("paymoney", "0.00");
                return r;
            }
        });
        // variable 1 开始服务 (已支付、未开始), 2 结束服务 (服务中)
        Backend.on("homeapi/status_modifier", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject o = order(q.user(), q.get("ordernumber"));
                int step = o.getIntValue("step");
                int v = q.num("variable", 0);
                if (v == 1 && step >= 1 && step <= 4) {
                    o.put("step", 5);
                    journey(o, "服务开始");
                } else if (v == 2 && step == 5) {
                    o.put("step", 6);
                    journey(o, "服务结束");
                } else {
                    throw new Fail(1001, "订单当前状态不能进行此操作");
                }
                return null;
            }
        });
        Backend.on("Homesequelapi/get_review302", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject o = order(u, q.get("ordernumber"));
                if (o.getIntValue("step") != 6) {
                    throw new Fail(1001, "该订单暂不能评价");
                }
                int star = Math.max(1, Math.min(5, q.num("star", 5)));
                String phone = u.getString("mobilephone");
                JSONObject c = new JSONObject(true);
                c.put("id", String.valueOf(Backend.nextId("comments")));
                c.put("uid", u.getString("id"));
                c.put("beautician_id", o.getString("beautician_id"));
                c.put("lbs_id", o.getString("lbs_id"));
                c.put("ordernumber", o.getString("ordernumber"));
                c.put("composite", star);
                c.put("beauty_star", String.valueOf(star));
                c.put("reviewcontent", q.get("body") == null ? "" : q.get("body"));
                c.put("createtime", now());
                c.put("linktel", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
                c.put("nickname", u.getString("nickname"));
                c.put("headimgurl", u.getString("headimgurl"));
                c.put("classify", "2");
                Backend.table("comments").add(c);
                o.put("step", 7);
                journey(o, "已评价");
                q.msg = "评论成功";
                return null;
            }
        });
        Backend.on("homeapi/get_order_journey", new Backend.Action() {
            @Override
            public Object run(Req q) {
                return order(q.user(), q.get("ordernumber")).getJSONArray("journey");
            }
        });
        // sort 0 金额优先, 1 临期优先; 有订单号时按订单 (减去 mypackageid 所选套餐) 判断可用
        Backend.on("vipapi/get_vip_coupon_list301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                BigDecimal total = total(u, q.get("ordernumber"), q.get("mypackageid"));
                final boolean bySoon = q.num("sort", 0) == 1;
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject c : coupons(u)) {
                    JSONObject o = CatalogActions.copy(c);
                    o.put("isuseable", useable(c, total) ? 1 : 0);
                    out.add(o);
                }
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if (bySoon) {
                            return Long.compare(etime(a), etime(b));
                        }
                        return new BigDecimal(b.getString("coupon_price")).compareTo(new BigDecimal(a.getString("coupon_price")));
                    }
                });
                return q.page(out);
            }
        });
        // 订单可用的优惠券中抵扣最多的一张
        Backend.on("vipapi/privilege_coupon301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                BigDecimal total = total(u, q.get("ordernumber"), q.get("mypackageid"));
                JSONObject best = null;
                for (JSONObject c : coupons(u)) {
                    if (useable(c, total) && (best == null
                            || new BigDecimal(c.getString("coupon_price")).compareTo(new BigDecimal(best.getString("coupon_price"))) > 0)) {
                        best = c;
                    }
                }
                JSONArray list = new JSONArray();
                if (best != null) {
                    list.add(CatalogActions.copy(best).fluentPut("isuseable", 1));
                }
                return new JSONObject().fluentPut("bestmycoupon", list);
            }
        });
        // 订单里每个项目配一个用户可用的套餐次数
        Backend.on("vipapi/use_privilege_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject o = order(u, q.get("ordernumber"));
                JSONArray list = new JSONArray();
                if (o.getIntValue("step") == 0) {
                    for (JSONObject p : units(u, o, null)) {
                        JSONObject k = new JSONObject(true);
                        k.put("mypackageid", p.getString("id"));
                        k.put("packagename", p.getString("title"));
                        k.put("packageprice", p.getString("project_price"));
                        k.put("projectid", String.valueOf(p.get("project_id")));
                        k.put("orderid", o.getString("id"));
                        k.put("etime", p.getString("etime"));
                        list.add(k);
                    }
                }
                return new JSONObject().fluentPut("mypackage", list);
            }
        });
        // 未用的套餐次数按 (套餐, 项目) 分组; sort 0 金额优先, 1 临期优先; 带订单号时只有订单里的项目可用
        Backend.on("vipapi/get_vip_package_list212", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject o = q.get("ordernumber") == null ? null : order(u, q.get("ordernumber"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject p : CatalogActions.rows("packages")) {
                    if (!u.getString("id").equals(p.getString("uid")) || p.getString("ordernumber") != null) {
                        continue;
                    }
                    JSONObject g = null;
                    for (JSONObject x : out) {
                        if (x.getString("title").equals(p.getString("title")) && x.getIntValue("project_id") == p.getIntValue("project_id")) {
                            g = x;
                        }
                    }
                    if (g == null) {
                        g = new JSONObject(true);
                        for (String k : new String[]{"title", "project_id", "project_name", "project_price", "etime"}) {
                            g.put(k, p.get(k));
                        }
                        g.put("mypackageid", new JSONArray());
                        g.put("isuseable", p.getString("etime").compareTo(today()) >= 0
                                && (o == null || o.getIntValue("step") == 0 && count(o, p.getIntValue("project_id")) > 0) ? 1 : 0);
                        out.add(g);
                    }
                    g.getJSONArray("mypackageid").add(new JSONObject().fluentPut("id", p.getString("id")));
                    g.put("surplus", String.valueOf(g.getJSONArray("mypackageid").size()));
                }
                final boolean bySoon = q.num("sort", 0) == 1;
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return bySoon ? a.getString("etime").compareTo(b.getString("etime"))
                                : new BigDecimal(b.getString("project_price")).compareTo(new BigDecimal(a.getString("project_price")));
                    }
                });
                return q.page(out);
            }
        });
        // type: 0 全部, 1 消费, 2 充值
        Backend.on("vipapi/get_vip_yicoin_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                String type = q.get("type");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject y : CatalogActions.rows("yibi")) {
                    if (u.getString("id").equals(y.getString("uid")) && (type == null || "0".equals(type) || type.equals(y.getString("type")))) {
                        out.add(y);
                    }
                }
                Collections.reverse(out);
                return q.page(out);
            }
        });
    }

    /** 用户的地址, 默认地址在前. */
    private static List<JSONObject> addresses(JSONObject u) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : CatalogActions.rows("addresses")) {
            if (u.getString("id").equals(a.getString("uid"))) {
                out.add(a.getIntValue("isdefaultadd") == 1 ? 0 : out.size(), a);
            }
        }
        return out;
    }

    private static JSONObject addressOut(JSONObject a, List<JSONObject> projects) {
        JSONObject o = CatalogActions.copy(a);
        o.put("isuse", CatalogActions.usable(a, projects) ? 1 : 0);
        return o;
    }

    private static JSONObject mine(JSONObject u, String addressId) {
        JSONObject a = Backend.find("addresses", addressId);
        if (a == null || !u.getString("id").equals(a.getString("uid"))) {
            throw new Fail(1001, "地址不存在");
        }
        return a;
    }

    private static void setDefault(JSONObject u, JSONObject a) {
        for (JSONObject x : addresses(u)) {
            x.put("isdefaultadd", x == a ? 1 : 0);
        }
    }

    private static JSONObject order(JSONObject u, String ordernumber) {
        for (JSONObject o : CatalogActions.rows("orders")) {
            if (o.getString("ordernumber").equals(ordernumber) && u.getString("id").equals(o.getString("uid"))) {
                return o;
            }
        }
        throw new Fail(1001, "订单不存在");
    }

    private static JSONObject brief(JSONObject o) {
        JSONObject b = new JSONObject(true);
        StringBuilder names = new StringBuilder();
        for (Object it : o.getJSONArray("projects")) {
            names.append(names.length() == 0 ? "" : "、").append(((JSONObject) it).getString("oproject_name"));
        }
        b.put("id", o.getIntValue("id"));
        b.put("ordernumber", o.getString("ordernumber"));
        b.put("createtime", o.getString("createtime"));
        b.put("obeauty_id", o.getIntValue("beautician_id"));
        b.put("obeauty_name", o.getString("beauty_name"));
        b.put("imgpath", Backend.find("beauticians", o.getString("beautician_id")).getString("imgpath"));
        b.put("oproject_name", names.toString());
        b.put("oproject_price", o.getString("price"));
        b.put("oproject_data", o.getJSONArray("projects").size());
        b.put("oservice_time", o.getString("time"));
        b.put("step", o.getIntValue("step"));
        return b;
    }

    private static void journey(JSONObject o, String what) {
        JSONObject j = new JSONObject(true);
        j.put("createtime", System.currentTimeMillis());
        j.put("description", what);
        o.getJSONArray("journey").add(j);
    }

    private static void bump(JSONObject row) {
        row.put("ordernumber", row.getIntValue("ordernumber") + 1);
    }

    private static int count(JSONObject o, int projectId) {
        int n = 0;
        for (Object it : o.getJSONArray("projects")) {
            n += ((JSONObject) it).getIntValue("projectid") == projectId ? 1 : 0;
        }
        return n;
    }

    /**
     * 订单能用的套餐次数: ids 为 null 时自动为每个项目挑一个 (先到期的先用), 否则取这些 id,
     * 每个都须是该用户未用、未过期、对应订单里 (尚未被套餐抵扣的) 项目.
     */
    private static List<JSONObject> units(JSONObject u, JSONObject o, String ids) {
        List<JSONObject> free = new ArrayList<JSONObject>();
        for (JSONObject p : CatalogActions.rows("packages")) {
            if (u.getString("id").equals(p.getString("uid")) && p.getString("ordernumber") == null
                    && p.getString("etime").compareTo(today()) >= 0) {
                free.add(p);
            }
        }
        Collections.sort(free, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("etime").compareTo(b.getString("etime"));
            }
        });
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (ids == null) {
            for (Object it : o.getJSONArray("projects")) {
                for (JSONObject p : free) {
                    if (!out.contains(p) && p.getIntValue("project_id") == ((JSONObject) it).getIntValue("projectid")) {
                        out.add(p);
                        break;
                    }
                }
            }
            return out;
        }
        for (String id : ids.split(",")) {
            JSONObject p = Backend.find("packages", id.trim());
            int used = 0;
            for (JSONObject x : out) {
                used += p != null && x.getIntValue("project_id") == p.getIntValue("project_id") ? 1 : 0;
            }
            if (p == null || !free.contains(p) || out.contains(p) || used >= count(o, p.getIntValue("project_id"))) {
                throw new Fail(1001, "套餐不可用");
            }
            out.add(p);
        }
        return out;
    }

    /** 订单应付 (减去所选套餐); 没有订单号时为 null. */
    private static BigDecimal total(JSONObject u, String ordernumber, String packageIds) {
        if (ordernumber == null) {
            return null;
        }
        JSONObject o = order(u, ordernumber);
        BigDecimal t = new BigDecimal(o.getString("price"));
        if (packageIds != null && !packageIds.isEmpty()) {
            for (JSONObject p : units(u, o, packageIds)) {
                t = t.subtract(new BigDecimal(p.getString("project_price")));
            }
        }
        return t;
    }

    private static List<JSONObject> coupons(JSONObject u) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : CatalogActions.rows("coupons")) {
            if (u.getString("id").equals(c.getString("uid")) && c.getIntValue("used") == 0) {
                out.add(c);
            }
        }
        return out;
    }

    /** 未过期, 且 (有金额时) 金额达到门槛 coupon_rule. */
    private static boolean useable(JSONObject c, BigDecimal total) {
        return etime(c) * 1000 > System.currentTimeMillis()
                && (total == null || total.compareTo(new BigDecimal(c.getString("coupon_rule"))) >= 0);
    }

    private static long etime(JSONObject c) {
        return c.get("etime") == null ? Long.MAX_VALUE / 1000 : c.getLongValue("etime");
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
