// Stand-in for the app's backend (http://<host>/api.php/<ACTION>): a small HTTP server on the JDK's
// com.sun.net.httpserver, in-memory, seeded from stubs/backend/data.json (a fresh store on every start).
// The app reaches it through Java's http.proxyHost/http.proxyPort; the host is ignored, the path routes.
// GET of any *.png/*.jpg answers an uploaded image or a generated solid-colour PNG.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public final class Backend {

    interface Action {
        Object run(Req q);
    }

    static JSONObject db;
    static final Map<String, Action> actions = new HashMap<String, Action>();
    static final Map<String, byte[]> images = new HashMap<String, byte[]>(); // 上传的图片, 按路径
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Object LOCK = new Object();
    private static HttpServer server;
    private static ExecutorService pool;

    private Backend() {
    }

    public static synchronized int start(int port) {
        stop();
        try {
            db = JSON.parseObject(readData(), Feature.OrderedField);
            actions.clear();
            images.clear();
            codes.clear();
            AccountActions.register();
            CatalogActions.register();
            OrderActions.register();
            CommunityActions.register();
            MineActions.register();
            CareActions.register();
            PromoActions.register();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    try {
                        serve(ex);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ex.sendResponseHeaders(500, -1);
                    } finally {
                        ex.close();
                    }
                }
            });
            pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "backend");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(pool);
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** 短信网关不重建: 验证码在此生成、打印, 测试从这里读. */
    public static String lastVerifyCode(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }

    static String newVerifyCode(String phone) {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        System.out.println("[backend] verify code for " + phone + ": " + code);
        return code;
    }

    /** 用过的验证码作废. */
    static void forgetVerifyCode(String phone) {
        synchronized (codes) {
            codes.remove(phone);
        }
    }

    /** 表（测试也读它来核对后台的数据）. */
    public static JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    static int nextId(String table) {
        int max = 0;
        for (Object o : table(table)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    /** 表中 id (按字符串比较) 等于 id 的行, 没有则 null. */
    public static JSONObject find(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (Object o : table(table)) {
            if (String.valueOf(id).equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static void on(String action, Action a) {
        actions.put(action.toLowerCase(), a);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String lower = path.toLowerCase();
        if ("GET".equals(ex.getRequestMethod()) && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
            byte[] img;
            synchronized (images) {
                img = images.get(path);
            }
            if (img == null) {
                img = solidPng(path);
            }
            ex.getResponseHeaders().set("Content-Type", img[1] == 'P' && img[2] == 'N' && img[3] == 'G' ? "image/png" : "image/jpeg");
            send(ex, 200, img);
            return;
        }
        int i = lower.indexOf("/api.php/");
        if (i < 0) {
            send(ex, 404, new byte[0]);
            return;
        }
        Action a = actions.get(lower.substring(i + 9));
        int code = 0;
        String msg = "";
        String result = "null";
        if (a == null) {
            code = 1001;
            msg = "未知接口";
        } else {
            Req q = new Req(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    readAll(ex.getRequestBody()));
            try {
                synchronized (LOCK) {
                    // 同一行在结果里出现多次时也要写出全文, 不要 fastjson 的 "$ref"
                    result = JSON.toJSONString(a.run(q), SerializerFeature.DisableCircularReferenceDetect);
                }
                if (q.msg != null) {
                    msg = q.msg;
                }
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
                result = "null";
            }
        }
        String body = "{\"code\":" + code + ",\"msg\":" + JSON.toJSONString(msg) + ",\"result\":" + result + "}";
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(ex, 200, body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** 由路径决定颜色的 120x120 单色 PNG. */
    private static byte[] solidPng(String path) throws IOException {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** data.json: 工作目录 (项目根) 下的 stubs/backend/data.json, 否则 classpath 上的 backend/data.json. */
    private static String readData() throws IOException {
        File f = new File("stubs/backend/data.json");
        InputStream in = f.exists() ? new FileInputStream(f) : Backend.class.getResourceAsStream("data.json");
        try {
            return new String(readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
