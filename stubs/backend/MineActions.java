// Stand-in backend (see Backend): "mine" actions — collects, shop binding, integral history,
// invitations, feedback, share links, app version. Tables: collects {uid, type 0 beautician / 1 project /
// 2 shop, target_id}, binds {uid, lbs_id}, scores, invitations, suggestions, shares, versions.
package backend;

import static backend.CommunityActions.is;
import static backend.CommunityActions.latestFirst;
import static backend.CommunityActions.now;
import static backend.CommunityActions.rows;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers handlers for collects, shop bindings, integral and invitation lists, feedback, share
 * data and the app version, all working on Backend's in-memory tables through the CommunityActions
 * helpers. collect_info and collect_del take the collect type from the first present parameter
 * among beauty_id, project_id and lbs_id, and that index into PARAMS and TABLES is the stored
 * type; collect_list instead takes type 1 to 3 and subtracts 1. Adding a collect or bind does
 * nothing when a matching row exists, and removal passes the found row, or null, to List.remove.
 * Shop rows go through shop(), which gives CatalogActions.shopOut the request's coordinates or, if
 * either is missing, the shop's own. Lists start newest first and may then be re-sorted by
 * ordernumber, distance or integral. The share and version lookups scan their whole table, and a
 * later match replaces an earlier one, except that a default version row is taken only while
 * nothing has matched yet.
 */
final class MineActions {
    /** collects.type 0/1/2 对应的参数名和表 */
    private static final String[] PARAMS = {"beauty_id", "project_id", "lbs_id"};
    private static final String[] TABLES = {"beauticians", "projects", "shops"};

    static void register() {
        Backend.on("Homesequelapi/collect_info", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                int type = collectType(q);
                String id = q.get(PARAMS[type]);
                if (Backend.find(TABLES[type], id) == null) {
                    throw new Fail(1001, "收藏的内容不存在");
                }
                if (collect(u.getString("id"), type, id) == null) {
                    JSONObject c = new JSONObject(true);
                    c.put("uid", u.getString("id"));
                    c.put("type", type);
                    c.put("target_id", id);
                    c.put("createtime", now());
                    Backend.table("collects").add(c);
                }
                return null;
            }
        });
        Backend.on("Homesequelapi/collect_del", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                int type = collectType(q);
                Backend.table("collects").remove(collect(u.getString("id"), type, q.get(PARAMS[type])));
                return null;
            }
        });
        // type: 1 美容师, 2 项目, 3 店铺 (CollectActivity 发送标签位置 + 1)
        Backend.on("Homesequelapi/collect_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                int type = q.num("type", 1) - 1;
                if (type < 0 || type > 2) {
                    throw new Fail(1001, "收藏类型错误");
                }
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject c : rows("collects")) {
                    if (is(c, "uid", u.getString("id")) && c.getIntValue("type") == type) {
                        mine.add(c);
                    }
                }
                latestFirst(mine);
                List<Object> out = new ArrayList<Object>();
                for (Object c : q.page(mine)) {
                    JSONObject target = Backend.find(TABLES[type], ((JSONObject) c).getString("target_id"));
                    if (target != null) {
                        JSONObject o = type == 2 ? shop(target, q) : copy(target);
                        o.put("iscollect", 1);
                        out.add(o);
                    }
                }
                return out;
            }
        });
        Backend.on("Lbsapi/bind_lbs", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject s = Backend.find("shops", q.get("lbs_id"));
                if (s == null) {
                    throw new Fail(1001, "门店不存在");
                }
                if (bind(u.getString("id"), s.getString("id")) == null) {
                    JSONObject b = new JSONObject(true);
                    b.put("uid", u.getString("id"));
                    b.put("lbs_id", s.getString("id"));
                    b.put("createtime", now());
                    Backend.table("binds").add(b);
                }
                return null;
            }
        });
        Backend.on("Lbsapi/unbind_lbs", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                Backend.table("binds").remove(bind(u.getString("id"), q.get("lbs_id")));
                return null;
            }
        });
        // sort: 0 默认 (有位置时按距离, 否则最近绑定的在前), 2 按接单量
        Backend.on("Lbsapi/get_bind_lbs_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject b : rows("binds")) {
                    if (is(b, "uid", u.getString("id"))) {
                        mine.add(b);
                    }
                }
                latestFirst(mine);
                List<JSONObject> shops = new ArrayList<JSONObject>();
                for (JSONObject b : mine) {
                    JSONObject s = Backend.find("shops", b.getString("lbs_id"));
                    if (s != null) {
                        JSONObject o = shop(s, q);
                        o.put("isbind", 1);
                        shops.add(o);
                    }
                }
                final boolean byOrders = q.num("sort", 0) == 2;
                if (byOrders || q.get("latitude") != null) {
                    Collections.sort(shops, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return byOrders ? b.getIntValue("ordernumber") - a.getIntValue("ordernumber")
                                    : Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
                        }
                    });
                }
                return q.page(shops);
            }
        });
        // type: 0 消费, 1 分享, 2 兑换 (scores.kind)
        Backend.on("vipapi/get_vip_integral_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject s : rows("scores")) {
                    if (is(s, "uid", u.getString("id")) && is(s, "kind", q.get("type"))) {
                        list.add(s);
                    }
                }
                latestFirst(list);
                JSONObject o = new JSONObject(true);
                o.put("income", q.page(list));
                return o;
            }
        });
        // type: 0 新邀请 (按时间), 1 最挺我 (按为我带来的积分)
        Backend.on("vipapi/get_vip_invite_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject i : rows("invitations")) {
                    if (is(i, "uid", u.getString("id"))) {
                        list.add(i);
                    }
                }
                latestFirst(list);
                if (q.num("type", 0) == 1) {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return b.getIntValue("integral") - a.getIntValue("integral");
                        }
                    });
                }
                return q.page(list);
            }
        });
        Backend.on("Homesequelapi/feedback", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                String content = q.get("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new Fail(1001, "反馈内容不能为空");
                }
                JSONObject s = new JSONObject(true);
                s.put("id", String.valueOf(Backend.nextId("suggestions")));
                s.put("uid", u.getString("id"));
                s.put("content", content.trim());
                s.put("version", q.get("version"));
                s.put("phonetype", q.get("phonetype"));
                s.put("createtime", now());
                Backend.table("suggestions").add(s);
                return null;
            }
        });
        // share_type: community / lbs / project / activity; 内容取自被分享的条目, 链接模板取自 shares
        Backend.on("shareapi/get_share_url", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String type = q.get("share_type");
                String id = q.get("share_id");
                JSONObject conf = null;
                for (JSONObject s : rows("shares")) {
                    if (is(s, "share_type", type)) {
                        conf = s;
                    }
                }
                JSONObject item = null;
                String title = null;
                String describe = null;
                String img = null;
                if ("community".equals(type) && (item = Backend.find("topics", id)) != null) {
                    JSONObject author = Backend.find("users", item.get("uid"));
                    title = (author == null ? "" : author.getString("nickname")) + "的美丽分享";
                    describe = item.getString("body");
                    JSONArray imgs = item.getJSONArray("imgurl");
                    img = imgs != null && !imgs.isEmpty() ? imgs.getJSONObject(0).getString("imgurl")
                            : author == null ? null : author.getString("headimgurl");
                } else if ("lbs".equals(type) && (item = Backend.find("shops", id)) != null) {
                    title = item.getString("store");
                    describe = item.getString("container");
                    img = item.getString("headimg");
                } else if ("project".equals(type) && (item = Backend.find("projects", id)) != null) {
                    title = item.getString("project_name");
                    describe = item.getString("project_description");
                    img = item.getString("headimg");
                } else if ("beautician".equals(type) && (item = Backend.find("beauticians", id)) != null) {
                    title = item.getString("name");
                    describe = item.getString("description");
                    img = item.getString("imgpath");
                } else if ("activity".equals(type) && (item = PromoActions.activity(id)) != null) {
                    title = item.getString("title");
                    img = item.getString("imgpath");
                }
                if (conf == null || item == null) {
                    throw new Fail(1001, "分享的内容不存在");
                }
                JSONObject o = new JSONObject(true);
                o.put("title", title);
                o.put("describe", describe == null || describe.isEmpty() ? conf.getString("describe") : describe);
                o.put("img", img);
                o.put("url", conf.getString("url").replace("{id}", id));
                return o;
            }
        });
        Backend.on("AndroidApi/get_android_app_version", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject v = null;
                for (JSONObject r : rows("versions")) {
                    if (is(r, "channel", q.get("channel")) || v == null && is(r, "channel", "default")) {
                        v = r;
                    }
                }
                return v;
            }
        });
    }

    private static int collectType(Req q) {
        for (int i = 0; i < PARAMS.length; i++) {
            if (q.get(PARAMS[i]) != null) {
                return i;
            }
        }
        throw new Fail(1001, "缺少收藏对象");
    }

    private static JSONObject collect(String uid, int type, String id) {
        for (JSONObject c : rows("collects")) {
            if (is(c, "uid", uid) && c.getIntValue("type") == type && is(c, "target_id", id)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject bind(String uid, String lbsId) {
        for (JSONObject b : rows("binds")) {
            if (is(b, "uid", uid) && is(b, "lbs_id", lbsId)) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject row) {
        JSONObject o = new JSONObject(true);
        o.putAll(row);
        return o;
    }

    /** 门店的输出行 (CatalogActions.shopOut): 请求带位置时算距离, 否则距离为 0. */
    private static JSONObject shop(JSONObject s, Req q) {
        String lat = q.get("latitude");
        String lng = q.get("longitude");
        double[] at = lat != null && lng != null ? new double[]{Double.parseDouble(lat), Double.parseDouble(lng)}
                : new double[]{s.getDoubleValue("latitude"), s.getDoubleValue("longitude")};
        return CatalogActions.shopOut(s, at, q.get("uid"));
    }
}
