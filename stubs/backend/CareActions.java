// Stand-in backend (see Backend): skin test and care actions. Tables: questions (per classid: 1-4 the
// skin tests, 5 body card, 6 skin care card), skin_types (result per test class and score range),
// tests (a user's answers), courses (with lesson[], skin_types they suit), plans (a user's course plan).
// A test's score is the mean position of the chosen options (0 = first .. 1 = last option).
package backend;

import static backend.CommunityActions.is;
import static backend.CommunityActions.known;
import static backend.CommunityActions.now;
import static backend.CommunityActions.rows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class CareActions {
    private static final int SKIN_TESTS = 4;

    static void register() {
        // classid 1-4: Question {problem, problemid, option:[{id, text}]};
        // 5/6: SkinCareBean, option 的 status "1" 标出用户之前选过的
        Backend.on("testingapi/get_testing_list301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                int cls = q.num("classid", 0);
                JSONObject card = cls > SKIN_TESTS ? latest(q.get("uid"), cls) : null;
                List<Object> out = new ArrayList<Object>();
                for (JSONObject p : questions(cls)) {
                    JSONObject o = new JSONObject(true);
                    o.put("problem", p.get("problem"));
                    o.put("problemid", p.get("problemid"));
                    JSONArray opts = new JSONArray();
                    for (Object x : p.getJSONArray("option")) {
                        JSONObject opt = new JSONObject(true);
                        opt.putAll((JSONObject) x);
                        if (cls > SKIN_TESTS) {
                            opt.put("problemid", p.get("problemid"));
                            opt.put("status", chosen(card, p.getString("problemid"), opt.getString("id")) ? "1" : "0");
                        }
                        opts.add(opt);
                    }
                    if (cls > SKIN_TESTS) {
                        o.put("ismultiple", p.get("ismultiple"));
                        o.put("maxMultipleNumber", p.get("maxMultipleNumber"));
                    }
                    o.put("option", opts);
                    out.add(o);
                }
                return out;
            }
        });
        // result: {"classid":"1","test":[{"problemid":"1","optionid":"12"}]};
        // 5/6 的 optionid 为数组, 每题的答案 (选过的或预选的): 与之前的选择合并
        Backend.on("testingapi/add_testing_answer301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = known(q);
                JSONObject r;
                try {
                    r = JSON.parseObject(q.get("result"));
                } catch (RuntimeException e) {
                    throw new Fail(1001, "答案格式错误");
                }
                int cls = r == null ? 0 : r.getIntValue("classid");
                if (questions(cls).isEmpty()) {
                    throw new Fail(1001, "测试不存在");
                }
                JSONArray answers = r.getJSONArray("test") == null ? new JSONArray() : r.getJSONArray("test");
                JSONObject card = cls > SKIN_TESTS ? latest(u.getString("id"), cls) : null;
                if (card != null) {
                    for (Object o : card.getJSONArray("answers")) {
                        JSONObject old = (JSONObject) o;
                        if (find(answers, old.getString("problemid")) == null) {
                            answers.add(old);
                        }
                    }
                    Backend.table("tests").remove(card);
                }
                JSONObject t = new JSONObject(true);
                t.put("id", String.valueOf(Backend.nextId("tests")));
                t.put("uid", u.getString("id"));
                t.put("classid", String.valueOf(cls));
                t.put("answers", answers);
                t.put("createtime", now());
                Backend.table("tests").add(t);
                return null;
            }
        });
        // 下一项要做的测试: 肤质测试 1-4 中第一个没做的; 都做过时, type "1" 再看护理卡 5/6; 都做完为 null
        Backend.on("testingapi/is_testing301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String uid = known(q).getString("id");
                int last = "1".equals(q.get("type")) ? SKIN_TESTS + 2 : SKIN_TESTS;
                for (int cls = 1; cls <= last; cls++) {
                    if (latest(uid, cls) == null) {
                        return String.valueOf(cls);
                    }
                }
                return null;
            }
        });
        Backend.on("course/get_skin_type", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject t = latest(u.getString("id"), q.num("class_id", 0));
                if (t == null) {
                    throw new Fail(1001, "还没有做这项测试");
                }
                return skinType(t);
            }
        });
        // 每项肤质测试最近一次的结果, 按测试顺序
        Backend.on("course/get_skin_summary", new Backend.Action() {
            @Override
            public Object run(Req q) {
                return results(q.user().getString("id"));
            }
        });
        // 按用户的测试结果挑选适合的疗程, 记为用户的课程计划
        Backend.on("course/create_course", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String uid = q.user().getString("id");
                List<JSONObject> results = results(uid);
                if (results.isEmpty()) {
                    throw new Fail(1001, "请先完成肤质测试");
                }
                for (Iterator<Object> it = Backend.table("plans").iterator(); it.hasNext(); ) {
                    if (is((JSONObject) it.next(), "uid", uid)) {
                        it.remove();
                    }
                }
                List<Object> out = new ArrayList<Object>();
                for (JSONObject c : rows("courses")) {
                    boolean fits = false;
                    for (JSONObject st : results) {
                        fits |= c.getJSONArray("skin_types").contains(st.getString("id"));
                    }
                    if (fits) {
                        JSONObject p = new JSONObject(true);
                        p.put("id", String.valueOf(Backend.nextId("plans")));
                        p.put("uid", uid);
                        p.put("course_id", c.getString("id"));
                        p.put("createtime", now());
                        Backend.table("plans").add(p);
                        out.add(brief(c));
                    }
                }
                return out;
            }
        });
        Backend.on("course/get_course_detail", new Backend.Action() {
            @Override
            public Object run(Req q) {
                q.user();
                JSONObject c = Backend.find("courses", q.get("course_id"));
                if (c == null) {
                    throw new Fail(1001, "课程不存在");
                }
                JSONObject o = brief(c);
                int sum = 0; // 疗程总时长 (分钟) 由课时相加
                for (Object l : c.getJSONArray("lesson")) {
                    sum += ((JSONObject) l).getIntValue("sum_time");
                }
                o.put("sum_time", String.valueOf(sum));
                o.put("lesson", c.getJSONArray("lesson"));
                return o;
            }
        });
        // 我的课程: 用户计划中的疗程
        Backend.on("course/course_list301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String uid = known(q).getString("id");
                List<Object> list = new ArrayList<Object>();
                for (JSONObject p : rows("plans")) {
                    JSONObject c = is(p, "uid", uid) ? Backend.find("courses", p.get("course_id")) : null;
                    if (c != null) {
                        list.add(brief(c));
                    }
                }
                return q.page(list);
            }
        });
    }

    private static List<JSONObject> questions(int cls) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : rows("questions")) {
            if (is(p, "classid", cls)) {
                list.add(p);
            }
        }
        return list;
    }

    /** 用户某项测试最近的一次作答 */
    private static JSONObject latest(String uid, int cls) {
        JSONObject t = null;
        for (JSONObject r : rows("tests")) {
            if (is(r, "uid", uid) && is(r, "classid", cls)) {
                t = r;
            }
        }
        return t;
    }

    private static JSONObject find(JSONArray answers, String problemid) {
        for (Object o : answers) {
            if (is((JSONObject) o, "problemid", problemid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean chosen(JSONObject card, String problemid, String optionid) {
        JSONObject a = card == null ? null : find(card.getJSONArray("answers"), problemid);
        if (a == null) {
            return false;
        }
        Object ids = a.get("optionid");
        if (ids instanceof JSONArray) {
            for (Object id : (JSONArray) ids) {
                if (String.valueOf(id).equals(optionid)) {
                    return true;
                }
            }
            return false;
        }
        return String.valueOf(ids).equals(optionid);
    }

    /** 作答的得分 (所选项在题目选项中的位置, 0..1 的平均) 落在哪个 skin_types 区间 */
    private static JSONObject skinType(JSONObject test) {
        double sum = 0;
        int n = 0;
        for (Object o : test.getJSONArray("answers")) {
            JSONObject a = (JSONObject) o;
            for (JSONObject p : questions(test.getIntValue("classid"))) {
                if (is(p, "problemid", a.getString("problemid"))) {
                    JSONArray opts = p.getJSONArray("option");
                    for (int i = 0; i < opts.size(); i++) {
                        if (is(opts.getJSONObject(i), "id", a.getString("optionid"))) {
                            sum += opts.size() > 1 ? (double) i / (opts.size() - 1) : 0;
                            n++;
                        }
                    }
                }
            }
        }
        double score = n == 0 ? 0 : sum / n;
        for (JSONObject st : rows("skin_types")) {
            if (is(st, "testing_class_id", test.getString("classid"))
                    && score >= st.getDoubleValue("min") && score < st.getDoubleValue("max")) {
                return st;
            }
        }
        throw new Fail(1001, "没有对应的肤质");
    }

    private static List<JSONObject> results(String uid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int cls = 1; cls <= SKIN_TESTS; cls++) {
            JSONObject t = latest(uid, cls);
            if (t != null) {
                list.add(skinType(t));
            }
        }
        return list;
    }

    private static JSONObject brief(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("name", c.getString("name"));
        o.put("count", String.valueOf(c.getJSONArray("lesson").size()));
        o.put("period", c.getString("period"));
        return o;
    }
}
