// Stand-in backend (see Backend): account actions — login, verify codes, register, passwords, my info,
// image upload. Table: users (password is the md5 hex the app sends).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

final class AccountActions {

    static void register() {
        Backend.on("vipapi/login_password301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = byPhone(q.get("mobilephone"));
                if (u == null || !u.getString("password").equalsIgnoreCase(q.get("password"))) {
                    throw new Fail(1001, "账号或密码错误");
                }
                return login(u);
            }
        });
        // type 1 注册, 2 找回密码
        Backend.on("vipapi/get_mobilephone_verification_code", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String phone = q.get("mobilephone");
                boolean exists = byPhone(phone) != null;
                if (q.num("type", 1) == 1 && exists) {
                    throw new Fail(1001, "该手机号已注册");
                }
                if (q.num("type", 1) == 2 && !exists) {
                    throw new Fail(1001, "该手机号未注册");
                }
                Backend.newVerifyCode(phone);
                return null;
            }
        });
        Backend.on("vipapi/validate_mobilephone_verification_code", new Backend.Action() {
            @Override
            public Object run(Req q) {
                checkCode(q);
                return null;
            }
        });
        Backend.on("vipapi/register301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                String phone = q.get("mobilephone");
                checkCode(q);
                if (byPhone(phone) != null) {
                    throw new Fail(1001, "该手机号已注册");
                }
                int id = Backend.nextId("users");
                JSONObject u = new JSONObject(true);
                u.put("id", String.valueOf(id));
                u.put("mobilephone", phone);
                u.put("password", q.get("password"));
                u.put("nickname", "美丽" + phone.substring(phone.length() - 4));
                u.put("headimgurl", "");
                u.put("sex", q.get("sex"));
                u.put("yicoin", "0.00");
                u.put("integral", "0");
                u.put("invite", "0");
                u.put("openid", "op_" + id);
                u.put("device_type", q.get("device_type"));
                Backend.table("users").add(u);
                Backend.forgetVerifyCode(phone);
                return login(u);
            }
        });
        Backend.on("vipapi/retrieve_password301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                checkCode(q);
                JSONObject u = byPhone(q.get("mobilephone"));
                if (u == null) {
                    throw new Fail(1001, "该手机号未注册");
                }
                u.put("password", q.get("password"));
                Backend.forgetVerifyCode(q.get("mobilephone"));
                return login(u);
            }
        });
        Backend.on("Customerapi/modify_password301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                if (!u.getString("password").equalsIgnoreCase(q.get("old_number"))) {
                    throw new Fail(1001, "原密码错误");
                }
                u.put("password", q.get("new_number"));
                return null;
            }
        });
        Backend.on("vipapi/get_vip_center_list", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"nickname", "headimgurl", "sex", "mobilephone", "yicoin", "integral", "invite"}) {
                    o.put(k, u.get(k));
                }
                return o;
            }
        });
        Backend.on("Customerapi/vip_revise_information301", new Backend.Action() {
            @Override
            public Object run(Req q) {
                JSONObject u = q.user();
                String[][] keys = {{"app_nickname", "nickname"}, {"app_sex", "sex"}, {"app_headimgurl", "headimgurl"}};
                for (String[] k : keys) {
                    if (q.get(k[0]) != null) {
                        u.put(k[1], q.get(k[0]));
                    }
                }
                return null;
            }
        });
        // 上传的图片存在内存里, 以 http://img.example/upload/N.jpg|png 返回, GET 时原样送回
        Backend.on("homeapi/get_imgpath_android", new Backend.Action() {
            @Override
            public Object run(Req q) {
                List<byte[]> parts = q.files().get("abc");
                if (parts == null || parts.isEmpty()) {
                    throw new Fail(1001, "没有上传的图片");
                }
                List<JSONObject> out = new ArrayList<JSONObject>();
                for (byte[] b : parts) {
                    BufferedImage img = null;
                    try {
                        img = ImageIO.read(new ByteArrayInputStream(b));
                    } catch (IOException e) {
                        img = null;
                    }
                    if (img == null) {
                        throw new Fail(1001, "图片格式不正确");
                    }
                    boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
                    String path;
                    synchronized (Backend.images) {
                        path = "/upload/" + (Backend.images.size() + 1) + (png ? ".png" : ".jpg");
                        Backend.images.put(path, b);
                    }
                    JSONObject o = new JSONObject(true);
                    o.put("url", "http://img.example" + path);
                    o.put("width", String.valueOf(img.getWidth()));
                    o.put("height", String.valueOf(img.getHeight()));
                    out.add(o);
                }
                return out;
            }
        });
    }

    static JSONObject byPhone(String phone) {
        for (Object o : Backend.table("users")) {
            if (phone != null && phone.equals(((JSONObject) o).getString("mobilephone"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static void checkCode(Req q) {
        String code = Backend.lastVerifyCode(q.get("mobilephone"));
        if (code == null || !code.equals(q.get("verification_code"))) {
            throw new Fail(1001, "验证码错误");
        }
    }

    /** 新的授权码存到用户上, 旧的随之失效. */
    private static JSONObject login(JSONObject u) {
        u.put("authorizationcode", UUID.randomUUID().toString().replace("-", ""));
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("id"));
        o.put("authorizationcode", u.getString("authorizationcode"));
        o.put("openid", u.getString("openid"));
        return o;
    }
}
