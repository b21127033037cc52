// Stand-in backend (see Backend): one request's params, from the query, a urlencoded or JSON body,
// or a multipart body (text parts as params, file parts in files()).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    private final Map<String, String> params = new HashMap<String, String>();
    private JSONObject json;
    private final Map<String, List<byte[]>> files = new LinkedHashMap<String, List<byte[]>>();
    /** 成功时的 msg (动作可设置, 例如 "评论成功"); null 则为 "". */
    String msg;

    Req(String rawQuery, String contentType, byte[] body) throws UnsupportedEncodingException {
        form(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, "UTF-8").trim();
        if (ct.startsWith("multipart/")) {
            multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("json") || text.startsWith("{")) {
            json = JSON.parseObject(text);
        } else {
            form(text);
        }
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) throws UnsupportedEncodingException {
        byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2; // 跳过 CRLF (或结尾的 "--")
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, "UTF-8");
                ByteArrayOutputStream part = new ByteArrayOutputStream();
                part.write(body, headEnd + 4, Math.max(0, next - 2 - headEnd - 4));
                String name = attr(head, "name");
                if (head.contains("filename=")) {
                    if (!files.containsKey(name)) {
                        files.put(name, new ArrayList<byte[]>());
                    }
                    files.get(name).add(part.toByteArray());
                } else if (name != null) {
                    params.put(name, new String(part.toByteArray(), "UTF-8"));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String get(String k) {
        if (json != null && json.containsKey(k)) {
            Object v = json.get(k);
            return v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v);
        }
        return params.get(k);
    }

    int num(String k, int def) {
        String v = get(k);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    JSONObject userOrNull() {
        return Backend.find("users", get("uid"));
    }

    JSONObject user() {
        JSONObject u = userOrNull();
        String code = get("authorizationcode");
        if (u == null && get("uid") != null) {
            throw new Fail(8010, "用户不存在");
        }
        if (u == null || code == null || !code.equals(u.getString("authorizationcode"))) {
            throw new Fail(2001, "登录授权已变更，请重新登录");
        }
        return u;
    }

    List<?> page(List<?> rows) {
        int count = Math.max(1, num("count", 10));
        int from = (Math.max(1, num("page", 1)) - 1) * count;
        return from >= rows.size() ? new ArrayList<Object>() : new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + count)));
    }

    Map<String, List<byte[]>> files() {
        return files;
    }
}
