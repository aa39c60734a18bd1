/*
 * Stand-in for the app's own backend, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on a loopback port that answers the paths HttpUrl builds (/ws/...,
 * /wscoupon/..., /weixinpage/..., /common/uploadImage, ...) with JSON in the shapes the app's beans
 * parse. State lives in memory (Store), seeded from data.json next to this file. An SMS code that is
 * "sent" is printed to stdout as "SMS <phone> code <code>".
 *
 * Alone:  java -cp <classes>:gson.jar backend.BackendServer [port]   (default 8089, or -Dbackend.port)
 * In-process: BackendServer s = BackendServer.start(0); ... s.port() ... s.stop();
 * -Dbackend.quiet=true leaves out the one line per request (the SMS lines stay).
 */
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    /** 一个接口：返回 JsonElement（JSON）、String（HTML 页面）或 byte[]（图片） */
    public interface Api {
        Object handle(Req r) throws Exception;
    }

    /** 1x1 的灰色 PNG，没有上传过的图片路径都回它 */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mM8c+bMfwAHOgNGXZxUaQAAAABJRU5ErkJggg==");

    /** 收到的请求数（进行中的算一半）：宿主据此等到应答都回来了 */
    public static final AtomicLong activity = new AtomicLong();

    private final HttpServer server;
    private final Store store;
    private final Map<String, Api> exact = new HashMap<>();
    private final List<String[]> prefixKeys = new ArrayList<>();
    private final Map<String, Api> prefix = new HashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        HomeApi.register(this);
        UserApi.register(this);
        MallApi.register(this);
        OrderApi.register(this);
        MineApi.register(this);
    }

    /** 启动（port 为 0 时取任意空闲端口），数据从 data.json 读 */
    public static BackendServer start(int port) {
        try (InputStream in = openData()) {
            Store store = new Store(new InputStreamReader(in, StandardCharsets.UTF_8));
            BackendServer s = new BackendServer(port, store);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend: " + e.getMessage(), e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 给 HttpUrl.port（系统属性 quasalin.port）用的地址 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        BackendServer s = start(port);
        System.out.println("backend listening on " + s.baseUrl());
    }

    /** data.json：系统属性 backend.data，或类旁边的资源，或从当前目录往上找 stubs/backend/data.json */
    private static InputStream openData() throws IOException {
        String prop = System.getProperty("backend.data");
        if (prop != null) return new FileInputStream(prop);
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        if (in != null) return in;
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/backend/data.json");
            if (f.isFile()) return new FileInputStream(f);
            dir = dir.getParentFile();
        }
        throw new IOException("data.json not found (set -Dbackend.data=...)");
    }

    // ---------------------------------------------------------------- 路由
    void on(String path, Api api) {
        exact.put(path, api);
    }

    /** 前缀路由：路径的剩余部分放进 Req.tail */
    void onPrefix(String path, Api api) {
        prefix.put(path, api);
        prefixKeys.add(new String[]{path});
        prefixKeys.sort((a, b) -> b[0].length() - a[0].length());
    }

    public Object call(Req r) throws Exception {
        Api api = exact.get(r.path);
        if (api == null) {
            for (String[] k : prefixKeys) {
                if (r.path.startsWith(k[0])) {
                    api = prefix.get(k[0]);
                    r.tail = r.path.substring(k[0].length());
                    break;
                }
            }
        }
        if (api == null) return null;
        synchronized (store) {
            return api.handle(r);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        activity.incrementAndGet();
        try {
            answer(ex);
        } finally {
            activity.incrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type;
        try {
            Req r = new Req(ex);
            Object res = call(r);
            if (res == null) {
                byte[] img = store.images.get(r.path);
                if (img != null || isImage(r.path)) {
                    out = img != null ? img : PNG;
                    type = "image/png";
                } else {
                    status = 404;
                    out = ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                }
            } else if (res instanceof byte[]) {
                out = (byte[]) res;
                type = "image/png";
            } else if (res instanceof JsonElement) {
                out = res.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                out = res.toString().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            if (!Boolean.getBoolean("backend.quiet")) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp");
    }

    /** /weixinpage/... 的 WebView 页面：一页纯 HTML，写出所问的记录 */
    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
