// Stand-in backend (see Backend): catalogue actions — home page, banners, regions, projects, shops,
// beauticians, their comments, free service times and random assignment. Tables: home, banners, regions,
// projects, shops, beauticians, comments, servertimes (reads collects/binds and orders).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class CatalogActions {

    static void register() {
        Backend.on("Homesequelapi/get_home_page_list302", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject home = null;
                for (JSONObject h : rows("home")) {
                    if (h.getString("regional_id").equals(q.get("regional_id"))) {
                        home = h;
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("seckill", home == null ? null : seckill(home));
                return o;
            }
        });
        Backend.Action regions = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONArray hot = new JSONArray();
                for (JSONObject g : rows("regions")) {
                    for (Object c : g.getJSONArray("city")) {
                        if ("1".equals(((JSONObject) c).getString("hot"))) {
                            hot.add(new JSONObject().fluentPut("name", ((JSONObject) c).getString("name")));
                        }
                    }
                }
                JSONObject o = new JSONObject(true);
                o.put("versionnum", "1");
                o.put("hot_regional", hot);
                o.put("regional", Backend.table("regions"));
                return o;
            }
        };
        Backend.on("RegionalApi/get_regional_list302", regions);
        Backend.on("homeapi/get_regional_list", regions);
        // 旧接口按城市名取 bannerType 1; 313 按 regional_id + bannerType
        Backend.Action banners = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject city = city(q);
                String type = q.get("bannerType") == null ? "1" : q.get("bannerType");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject b : rows("banners")) {
                    if (city != null && city.getString("id").equals(b.getString("regional_id")) && type.equals(b.getString("bannerType"))) {
                        out.add(b);
                    }
                }
                return out;
            }
        };
        Backend.on("homeapi/get_banner_list", banners);
        Backend.on("homeapi/getBannerList313", banners);
        Backend.Action projects = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject city = city(q);
                JSONObject beau = Backend.find("beauticians", q.get("beautician_id"));
                String lbs = q.get("lbs_id");
                String keyword = q.get("keyword");
                String st = q.get("service_type");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject p : rows("projects")) {
                    if ((city == null || city.getString("id").equals(p.getString("regional_id")))
                            && inCategory(p, q.num("type", 0))
                            && (lbs == null || p.getJSONArray("lbs_ids").contains(lbs))
                            && (beau == null || beau.getJSONArray("projects").contains(p.getString("id")))
                            && (keyword == null || p.getString("project_name").contains(keyword))
                            && (st == null || "1".equals(p.getString("0".equals(st) ? "is_service" : "is_lbs")))) {
                        out.add(p);
                    }
                }
                return q.page(out);
            }
        };
        Backend.on("homeapi/get_project_list", projects);
        Backend.on("Homesequelapi/get_project_list303", projects);
        Backend.on("Homesequelapi/get_project_list301", projects);
        Backend.on("Homesequelapi/get_project_detail301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject p = Backend.find("projects", q.get("project_id"));
                if (p == null) {
                    throw new Fail(1001, "项目不存在");
                }
                JSONObject o = copy(p);
                o.put("iscollect", collected(q.get("uid"), 1, p.getString("id")) ? 1 : 0);
                return o;
            }
        });
        Backend.Action shops = new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject city = city(q);
                double[] at = origin(q, city);
                List<JSONObject> wanted = projects(q.get("project_list"));
                String keyword = q.get("keyword");
                double within = radius(q.get("distance"));
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject s : rows("shops")) {
                    JSONObject o = shopOut(s, at, q.get("uid"));
                    if ((city == null || city.getString("id").equals(s.getString("regional_id")))
                            && same(q.get("area_id"), s.getString("area_id"))
                            && same(q.get("district_id"), s.getString("district_id"))
                            && (keyword == null || s.getString("store").contains(keyword) || s.getString("address").contains(keyword))
                            && offers(s, wanted) && (within <= 0 || o.getDoubleValue("distance") <= within)) {
                        out.add(o);
                    }
                }
                final int sort = q.num("sort", 0);
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if (sort == 1) {
                            return Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score"));
                        }
                        if (sort == 2) {
                            return b.getIntValue("ordernumber") - a.getIntValue("ordernumber");
                        }
                        return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
                    }
                });
                return q.page(out);
            }
        };
        Backend.on("homeapi/get_lbs_list", shops);
        Backend.on("Homesequelapi/get_lbs_list301", shops);
        Backend.on("Homesequelapi/get_lbs_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject s = Backend.find("shops", q.get("lbs_id"));
                if (s == null) {
                    throw new Fail(1001, "门店不存在");
                }
                return shopOut(s, origin(q, city(q)), q.get("uid"));
            }
        });
        // 带 lbs_id: 门店的评价 (ShopDiscuss); 否则美容师的评价, classify 0 为全部
        Backend.on("homeapi/beautician_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String lbs = q.get("lbs_id");
                String classify = q.get("classify");
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject c : rows("comments")) {
                    if (lbs != null ? lbs.equals(c.getString("lbs_id"))
                            : c.getString("beautician_id").equals(q.get("beautician_id"))
                            && (classify == null || "0".equals(classify) || classify.equals(c.getString("classify")))) {
                        out.add(c);
                    }
                }
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("createtime").compareTo(a.getString("createtime"));
                    }
                });
                return q.page(out);
            }
        });
        // 301: 能做这些项目、地址在服务范围内、该时间空闲的上门美容师; sort 0 智能 1 评分 2 距离
        Backend.on("Homesequelapi/get_beautician_list301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                final JSONObject addr = Backend.find("addresses", q.get("address_id"));
                List<JSONObject> out = free(q, candidates(q, projects(q.get("project_list"))));
                final int sort = q.num("sort", 0);
                Collections.sort(out, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        if (sort == 1) {
                            return Double.compare(b.getDoubleValue("composite"), a.getDoubleValue("composite"));
                        }
                        if (sort == 2 && addr != null) {
                            return Double.compare(km(addr, Backend.find("shops", a.getString("lbs_id"))),
                                    km(addr, Backend.find("shops", b.getString("lbs_id"))));
                        }
                        return b.getIntValue("ordernumber") - a.getIntValue("ordernumber");
                    }
                });
                return q.page(out);
            }
        });
        Backend.on("Homeapi/get_beautician_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject city = city(q);
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (JSONObject b : rows("beauticians")) {
                    JSONObject s = Backend.find("shops", b.getString("lbs_id"));
                    if (city == null || city.getString("id").equals(s.getString("regional_id"))) {
                        out.add(b);
                    }
                }
                return q.page(out);
            }
        });
        Backend.on("Homesequelapi/get_beauty_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject b = Backend.find("beauticians", q.get("beautician_id"));
                if (b == null) {
                    throw new Fail(1001, "美容师不存在");
                }
                JSONObject o = copy(b);
                o.put("iscollect", collected(q.get("uid"), 0, b.getString("id")) ? 1 : 0);
                return o;
            }
        });
        Backend.Action random = new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> out = free(q, candidates(q, projects(q.get("project_list"))));
                if (out.isEmpty()) {
                    throw new Fail(1001, "该时段暂无可预约的美容师");
                }
                return out.get(new Random().nextInt(out.size()));
            }
        };
        Backend.on("Homesequelapi/get_beautician_auto301", random);
        Backend.on("homeapi/get_beautician_auto", random);
        // 今天起若干天, 每天 48 个半小时时段: '1' 可约 (营业时段内、未过去、有候选美容师空闲)
        Backend.on("Homesequelapi/get_servicetime301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject rule = rows("servertimes").get(0);
                List<JSONObject> projects = projects(q.get("project_list"));
                List<JSONObject> cands = candidates(q, projects);
                int minutes = Math.max(30, minutes(projects));
                Calendar day = Calendar.getInstance();
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                long now = System.currentTimeMillis();
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (int d = 0; d < rule.getIntValue("days"); d++) {
                    StringBuilder t = new StringBuilder();
                    for (int i = 0; i < 48; i++) {
                        long start = day.getTimeInMillis() + i * 1800000L;
                        boolean ok = i >= rule.getIntValue("first_slot") && i <= rule.getIntValue("last_slot") && start > now;
                        t.append(ok && anyFree(cands, start, minutes) ? '1' : '0');
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("d", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
                    o.put("t", t.toString());
                    out.add(o);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                return out;
            }
        });
    }

    /** 抢购时段: 开始前 to_grab, 进行中 is_grabing, 结束后 out_grab; timespan 为到下个节点的秒数. */
    private static JSONObject seckill(JSONObject home) {
        Calendar now = Calendar.getInstance();
        int sec = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int start = seconds(home.getString("start"));
        int end = seconds(home.getString("end"));
        JSONObject o = new JSONObject(true);
        o.put("title", home.getString("title"));
        int span;
        if (sec < start) {
            span = start - sec;
            o.put("timespan_sign", "to_grab");
            o.put("timespan_text", "距开抢 " + hms(span));
        } else if (sec < end) {
            span = end - sec;
            o.put("timespan_sign", "is_grabing");
            o.put("timespan_text", "距结束 " + hms(span));
        } else {
            span = 86400 - sec + start;
            o.put("timespan_sign", "out_grab");
            o.put("timespan_text", "今日已结束，明日" + home.getString("start") + "开抢");
        }
        o.put("timespan", span);
        return o;
    }

    private static int seconds(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
    }

    private static String hms(int s) {
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** 项目列表的 type: 0 全部, 1 推荐, 2 套餐, 3 面部, 4 身体, 5 门店特色. */
    private static boolean inCategory(JSONObject p, int type) {
        switch (type) {
            case 0:
                return true;
            case 1:
                return "1".equals(p.getString("iscommendation"));
            case 5:
                return "1".equals(p.getString("isself"));
            default:
                return String.valueOf(type).equals(p.getString("category"));
        }
    }

    /** 城市: regional_id 参数, 否则 city (城市名) 参数; 都没有则 null (不按城市过滤). */
    static JSONObject city(Req q) {
        return city(q.get("regional_id"), q.get("city"));
    }

    static JSONObject city(String id, String name) {
        if (id == null && name == null) {
            return null;
        }
        for (JSONObject g : rows("regions")) {
            for (Object c : g.getJSONArray("city")) {
                JSONObject city = (JSONObject) c;
                if (id != null ? id.equals(city.getString("id")) : name.equals(city.getString("name"))) {
                    return city;
                }
            }
        }
        return new JSONObject().fluentPut("id", "");
    }

    /** 距离的起点: 请求的经纬度, 否则城市中心 (没有城市时取热门城市). */
    private static double[] origin(Req q, JSONObject city) {
        String lat = q.get("latitude");
        String lng = q.get("longitude");
        if (lat != null && lng != null && Double.parseDouble(lat) > 0) {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        }
        for (JSONObject g : rows("regions")) {
            for (Object c : g.getJSONArray("city")) {
                if ((city == null || !city.containsKey("latitude")) && "1".equals(((JSONObject) c).getString("hot"))) {
                    city = (JSONObject) c;
                }
            }
        }
        return new double[]{city.getDoubleValue("latitude"), city.getDoubleValue("longitude")};
    }

    /** 筛选的距离档: 0 全城, 0.5 → 500m, 1 → 1km, 1.5 → 3km, 2 → 5km. */
    private static double radius(String code) {
        if (code == null) {
            return 0;
        }
        double c = Double.parseDouble(code);
        return c == 1.5 ? 3 : c == 2 ? 5 : c;
    }

    private static boolean same(String param, String value) {
        return param == null || param.equals(value);
    }

    /** 门店的输出行: 距离 (km, 两位小数)、评价数、当前用户是否收藏 / 绑定. */
    static JSONObject shopOut(JSONObject s, double[] at, String uid) {
        JSONObject o = copy(s);
        o.put("distance", Math.round(km(at[0], at[1], s.getDoubleValue("latitude"), s.getDoubleValue("longitude")) * 100) / 100.0);
        int n = 0;
        for (JSONObject c : rows("comments")) {
            if (s.getString("id").equals(c.getString("lbs_id"))) {
                n++;
            }
        }
        o.put("reviewnum", String.valueOf(n));
        o.put("iscollect", collected(uid, 2, s.getString("id")) ? 1 : 0);
        boolean bound = false;
        for (JSONObject b : rows("binds")) {
            bound |= uid != null && uid.equals(b.getString("uid")) && s.getString("id").equals(b.getString("lbs_id"));
        }
        o.put("isbind", bound ? 1 : 0);
        return o;
    }

    /** collects 表 (H3b): type 0 美容师, 1 项目, 2 门店. */
    private static boolean collected(String uid, int type, String id) {
        for (JSONObject c : rows("collects")) {
            if (uid != null && uid.equals(c.getString("uid")) && c.getIntValue("type") == type && id.equals(c.getString("target_id"))) {
                return true;
            }
        }
        return false;
    }

    /** "1,2,2" → 项目行 (重复的保留); 不存在的 id 报错. */
    static List<JSONObject> projects(String list) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    JSONObject p = Backend.find("projects", id.trim());
                    if (p == null) {
                        throw new Fail(1001, "项目不存在");
                    }
                    out.add(p);
                }
            }
        }
        return out;
    }

    static int minutes(List<JSONObject> projects) {
        int m = 0;
        for (JSONObject p : projects) {
            m += p.getIntValue("pib_time");
        }
        return m;
    }

    private static boolean offers(JSONObject shop, List<JSONObject> projects) {
        for (JSONObject p : projects) {
            if (!p.getJSONArray("lbs_ids").contains(shop.getString("id"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean does(JSONObject b, List<JSONObject> projects) {
        for (JSONObject p : projects) {
            if (!b.getJSONArray("projects").contains(p.getString("id"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 候选美容师: 能做全部项目; beautician_id (非 0) 只取此人; lbs_id 只取该店的;
     * service_type 0 (上门) 只取上门的, 且地址 (address_id) 在其门店服务半径内.
     */
    static List<JSONObject> candidates(Req q, List<JSONObject> projects) {
        String bid = q.get("beautician_id");
        String lbs = q.get("lbs_id");
        boolean home = "0".equals(q.get("service_type"));
        JSONObject addr = Backend.find("addresses", q.get("address_id"));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : rows("beauticians")) {
            if (does(b, projects) && (bid == null || "0".equals(bid) || bid.equals(b.getString("id")))
                    && (lbs == null || lbs.equals(b.getString("lbs_id")))
                    && (!home || "1".equals(b.getString("is_home")) && (addr == null || serves(b, addr)))) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean serves(JSONObject b, JSONObject addr) {
        JSONObject s = Backend.find("shops", b.getString("lbs_id"));
        return km(addr, s) <= s.getDoubleValue("radius");
    }

    /** 地址可否上门做这些项目: 项目都支持上门, 且有上门美容师能做、服务范围覆盖此地址. */
    static boolean usable(JSONObject addr, List<JSONObject> projects) {
        for (JSONObject p : projects) {
            if (!"1".equals(p.getString("is_service"))) {
                return false;
            }
        }
        for (JSONObject b : rows("beauticians")) {
            if ("1".equals(b.getString("is_home")) && does(b, projects) && serves(b, addr)) {
                return true;
            }
        }
        return false;
    }

    /** 在请求的 time (yyyy-MM-dd HH:mm:ss) 空闲的候选; 没有 time 则全部. */
    private static List<JSONObject> free(Req q, List<JSONObject> cands) {
        Date t = time(q.get("time"));
        if (t == null) {
            return cands;
        }
        int m = minutes(projects(q.get("project_list")));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject b : cands) {
            if (isFree(b.getString("id"), t.getTime(), m)) {
                out.add(b);
            }
        }
        return out;
    }

    private static boolean anyFree(List<JSONObject> cands, long start, int minutes) {
        for (JSONObject b : cands) {
            if (isFree(b.getString("id"), start, minutes)) {
                return true;
            }
        }
        return false;
    }

    /** 美容师在 [start, start+minutes) 没有未完成 (step 0..5) 的订单. */
    static boolean isFree(String beauticianId, long start, int minutes) {
        long end = start + Math.max(minutes, 30) * 60000L;
        for (JSONObject o : rows("orders")) {
            Date t = time(o.getString("time"));
            if (beauticianId.equals(o.getString("beautician_id")) && o.getIntValue("step") <= 5 && t != null
                    && t.getTime() < end && start < t.getTime() + o.getIntValue("pib_time") * 60000L) {
                return false;
            }
        }
        return true;
    }

    static Date time(String s) {
        try {
            return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static double km(JSONObject a, JSONObject b) {
        return km(a.getDoubleValue("latitude"), a.getDoubleValue("longitude"), b.getDoubleValue("latitude"), b.getDoubleValue("longitude"));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double la1 = Math.toRadians(lat1);
        double la2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : Backend.table(table)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static JSONObject copy(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        return o;
    }
}
