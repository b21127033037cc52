// Stand-in backend (see Backend): community actions — plates, topic lists and detail, replies, likes,
// posting a topic. Tables: plates, topics, replies, likes. Counts and like state are derived from them.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registers in-memory handlers for the community endpoints on Backend. Each handler reads request
 * parameters through Req and reads or changes the shared lists returned by Backend.table. Every
 * topic answer goes through topic(), which copies the stored row and adds the author's name and
 * avatar, reply and like counts recounted from the replies and likes tables, the latest reply
 * time, and whether the given uid has liked the topic. topic_detail raises hits_count on the
 * stored row itself before building the answer. Writes look the topic up with mustTopic and throw
 * Fail with code 1001 when it is missing or the content is empty. click_like adds a row only when
 * none exists for that user and topic, while cancel_like removes every match. The static helpers
 * at the end are also imported by MineActions.
 */
final class CommunityActions {

    static void register() {
        Backend.on("Communityapi/get_theme_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                return Backend.table("plates");
            }
        });
        // 三种用法: isrecommendation (首页), classid (板块), topic_uid (某人的帖子)
        Backend.on("communityapi/topic_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject t : rows("topics")) {
                    if (match(t, "isrecommendation", q.get("isrecommendation")) && match(t, "classid", q.get("classid"))
                            && match(t, "uid", q.get("topic_uid"))) {
                        list.add(t);
                    }
                }
                latestFirst(list);
                List<Object> out = new ArrayList<Object>();
                for (Object t : q.page(list)) {
                    out.add(topic((JSONObject) t, q.get("uid")));
                }
                return out;
            }
        });
        Backend.on("Communityapi/topic_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject t = mustTopic(q.get("id"));
                t.put("hits_count", String.valueOf(t.getIntValue("hits_count") + 1));
                return topic(t, q.get("uid"));
            }
        });
        Backend.on("Communityapi/reply_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<Object> out = new ArrayList<Object>();
                for (JSONObject r : rows("replies")) {
                    if (is(r, "topic_id", q.get("topic_id"))) {
                        JSONObject d = new JSONObject(true);
                        d.put("id", r.get("id"));
                        d.put("uid", r.get("uid"));
                        putUser(d, r.getString("uid"));
                        d.put("body", r.get("body"));
                        d.put("reply_to_uid", r.get("reply_to_uid"));
                        JSONObject to = Backend.find("users", r.get("reply_to_uid"));
                        d.put("reply_to_name", to == null ? null : to.getString("nickname"));
                        d.put("createtime", r.get("createtime"));
                        d.put("part", (int) ((System.currentTimeMillis() - time(r.getString("createtime"))) / 1000));
                        out.add(d);
                    }
                }
                return out;
            }
        });
        Backend.on("Communityapi/reply", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject t = mustTopic(q.get("topic_id"));
                String body = q.get("body");
                if (body == null || body.trim().isEmpty()) {
                    throw new Fail(1001, "评论不能为空");
                }
                JSONObject r = new JSONObject(true);
                r.put("id", String.valueOf(Backend.nextId("replies")));
                r.put("topic_id", t.getString("id"));
                r.put("uid", u.getString("id"));
                r.put("body", body.trim());
                r.put("reply_to_uid", q.get("reply_to_uid"));
                r.put("createtime", now());
                Backend.table("replies").add(r);
                return null;
            }
        });
        Backend.on("Communityapi/click_like", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject t = mustTopic(q.get("topic_id"));
                if (!liked(u.getString("id"), t.getString("id"))) {
                    JSONObject l = new JSONObject(true);
                    l.put("uid", u.getString("id"));
                    l.put("topic_id", t.getString("id"));
                    Backend.table("likes").add(l);
                }
                return null;
            }
        });
        Backend.on("Communityapi/cancel_like", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                for (Iterator<Object> it = Backend.table("likes").iterator(); it.hasNext(); ) {
                    JSONObject l = (JSONObject) it.next();
                    if (is(l, "uid", u.getString("id")) && is(l, "topic_id", q.get("topic_id"))) {
                        it.remove();
                    }
                }
                return null;
            }
        });
        // JSON 请求体: uid, authorizationcode, body, classid, imgurl:[{url, width, height}]
        Backend.on("Communityapi/send_topic", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONArray imgs = new JSONArray();
                JSONArray sent = q.get("imgurl") == null ? new JSONArray() : JSON.parseArray(q.get("imgurl"));
                for (Object o : sent) {
                    JSONObject i = (JSONObject) o;
                    JSONObject img = new JSONObject(true);
                    img.put("imgurl", i.getString("url"));
                    img.put("width", i.getString("width"));
                    img.put("height", i.getString("height"));
                    imgs.add(img);
                }
                String body = q.get("body") == null ? "" : q.get("body").trim();
                if (body.isEmpty() && imgs.isEmpty()) {
                    throw new Fail(1001, "内容不能为空");
                }
                JSONObject t = new JSONObject(true);
                t.put("id", String.valueOf(Backend.nextId("topics")));
                t.put("uid", u.getString("id"));
                t.put("classid", q.get("classid"));
                t.put("isrecommendation", "0");
                t.put("body", body);
                t.put("imgurl", imgs);
                t.put("video_url", null);
                t.put("hits_count", "0");
                t.put("createtime", now());
                Backend.table("topics").add(t);
                return topic(t, u.getString("id"));
            }
        });
    }

    /** 帖子的应答形式: 作者名和头像, 计数 (字符串), 当前用户是否赞过. */
    private static JSONObject topic(JSONObject t, String uid) {
        JSONObject o = new JSONObject(true);
        o.putAll(t);
        putUser(o, t.getString("uid"));
        String lastReply = t.getString("createtime");
        int replies = 0;
        for (JSONObject r : rows("replies")) {
            if (is(r, "topic_id", t.get("id"))) {
                replies++;
                if (r.getString("createtime").compareTo(lastReply) > 0) {
                    lastReply = r.getString("createtime");
                }
            }
        }
        int likes = 0;
        for (JSONObject l : rows("likes")) {
            if (is(l, "topic_id", t.get("id"))) {
                likes++;
            }
        }
        o.put("reply_time", lastReply);
        o.put("reply_count", String.valueOf(replies));
        o.put("like_count", String.valueOf(likes));
        o.put("islike", uid != null && liked(uid, t.getString("id")) ? 1 : 0);
        return o;
    }

    private static void putUser(JSONObject o, String uid) {
        JSONObject u = Backend.find("users", uid);
        o.put("user_name", u == null ? null : u.getString("nickname"));
        o.put("user_img", u == null ? null : u.getString("headimgurl"));
    }

    private static boolean liked(String uid, String topicId) {
        for (JSONObject l : rows("likes")) {
            if (is(l, "uid", uid) && is(l, "topic_id", topicId)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject mustTopic(String id) {
        JSONObject t = Backend.find("topics", id);
        if (t == null) {
            throw new Fail(1001, "帖子不存在");
        }
        return t;
    }

    // 以下为本组动作类 (Community/Mine/Care/Promo) 共用的小工具

    @SuppressWarnings("unchecked")
    static List<JSONObject> rows(String table) {
        return (List<JSONObject>) (List<?>) Backend.table(table);
    }

    /** 只带 uid (没有授权码) 的请求的用户 */
    static JSONObject known(Req q) {
        JSONObject u = q.userOrNull();
        if (u == null) {
            throw new Fail(8010, "用户不存在");
        }
        return u;
    }

    static boolean is(JSONObject row, String key, Object value) {
        return value != null && String.valueOf(value).equals(row.getString(key));
    }

    /** 参数没有传 (null 或空) 时不筛选. */
    static boolean match(JSONObject row, String key, String value) {
        return value == null || value.isEmpty() || value.equals(row.getString(key));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long time(String s) {
        try {
            return s == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 按 createtime 倒序, 同时间按 id 倒序. */
    static void latestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = String.valueOf(b.getString("createtime")).compareTo(String.valueOf(a.getString("createtime")));
                return c != 0 ? c : b.getIntValue("id") - a.getIntValue("id");
            }
        });
    }
}
