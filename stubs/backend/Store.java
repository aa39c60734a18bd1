/*
 * Stand-in for the app's backend (see BackendServer): the state in memory. The catalogue, areas,
 * banners, floors, articles, experts, shops, coupons, questions and the first users come from the
 * data file (data.json); users, sessions, SMS codes, addresses, carts, orders, collections, coupons
 * taken, comments, VAT qualifications, viewed products, quotations, appointments and uploaded
 * images change here as the app calls.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** 种子数据（只读部分）：data.json 原样 */
    public final JsonObject data;
    /** 可变的表：users, addresses, carts, orders, customOrders, collections, userCoupons,
     * evaluations, vats, viewed, quotations, appointments */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** token -> userId */
    public final Map<String, String> tokens = new HashMap<>();
    /** 手机号 -> 最近发送的验证码 */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** 上传的图片：路径 -> 内容 */
    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Random random = new Random();
    /** 服务启动时刻，限时抢购的结束时间从这里算 */
    public final long startTime = System.currentTimeMillis();

    static final String[] TABLES = {"users", "addresses", "carts", "orders", "customOrders", "collections",
            "userCoupons", "evaluations", "nonsEvaluations", "vats", "viewed", "quotations", "appointments"};

    public Store(Reader reader) {
        data = JsonParser.parseReader(reader).getAsJsonObject();
        for (String t : TABLES) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : J.list(J.arr(data, t))) l.add(o.deepCopy());
            tables.put(t, l);
        }
        for (JsonObject u : table("users")) {
            if (u.has("password")) {
                u.addProperty("pwHash", hash(J.s(u, "password")));
                // MD5 的十六进制大写时 SHA1 结果不同，两种都认
                u.addProperty("pwHashUpper", hex("SHA-1", hex("MD5", J.s(u, "password")).toUpperCase()));
                u.remove("password");
            }
        }
    }

    public List<JsonObject> table(String name) {
        return tables.get(name);
    }

    /** 种子数据里的一个数组 */
    public List<JsonObject> seed(String name) {
        return J.list(J.arr(data, name));
    }

    public synchronized int nextId(String table) {
        Integer n = ids.get(table);
        if (n == null) {
            n = 1000;
            for (JsonObject o : table(table) == null ? seed(table) : table(table)) {
                for (String k : new String[]{"id", "orderId", "addressId", "userId", "couponId"}) {
                    if (o.has(k)) n = Math.max(n, J.i(o, k));
                }
            }
        }
        n = n + 1;
        ids.put(table, n);
        return n;
    }

    public static JsonObject find(List<JsonObject> l, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : l) if (value.equals(J.s(o, key))) return o;
        return null;
    }

    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : table(table)) if (value != null && value.equals(J.s(o, key))) r.add(o);
        return r;
    }

    // ---------------------------------------------------------------- 用户
    public JsonObject user(String userId) {
        return find(table("users"), "userId", userId);
    }

    public JsonObject userByPhone(String phone) {
        return find(table("users"), "cellNumber", phone);
    }

    public String newToken(String userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, userId);
        return token;
    }

    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " code " + code);
        System.out.flush();
        return code;
    }

    public boolean checkCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** 客户端送来的密码是 SHA1(MD5(明文)) 的十六进制；种子用户的明文在这里算成同样的形式 */
    public static String hash(String plain) {
        return hex("SHA-1", hex("MD5", plain));
    }

    public static boolean samePassword(JsonObject user, String sent) {
        return sent != null && !sent.isEmpty()
                && (sent.equalsIgnoreCase(J.s(user, "pwHash")) || sent.equalsIgnoreCase(J.s(user, "pwHashUpper")));
    }

    static String hex(String alg, String s) {
        try {
            byte[] d = MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%0" + (d.length * 2) + "x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- 地区
    public static String bare(String name) {
        if (name == null) return "";
        name = name.trim();
        return (name.endsWith("市") || name.endsWith("省")) && name.length() > 2 ? name.substring(0, name.length() - 1) : name;
    }

    public JsonObject area(String name, int level) {
        JsonObject any = null;
        for (JsonObject a : seed("areas")) {
            if (bare(J.s(a, "areaName")).equals(bare(name))) {
                if (level <= 0 || J.i(a, "level") == level) return a;
                if (any == null) any = a;
            }
        }
        return any;
    }

    public JsonObject areaById(int id) {
        return find(seed("areas"), "areaId", String.valueOf(id));
    }

    public JsonObject bigArea(int id) {
        return find(seed("bigAreas"), "areaId", String.valueOf(id));
    }

    /** 城市所在的大区（没开通的城市为 null）。区县看它的城市。 */
    public JsonObject bigAreaOfCity(String city) {
        JsonObject a = area(city, 2);
        if (a == null) a = area(city, 0);
        while (a != null && J.i(a, "level") > 2) a = areaById(J.i(a, "parentId"));
        if (a == null || J.s(a, "bigAreaId").isEmpty()) return null;
        return bigArea(J.i(a, "bigAreaId"));
    }

    /** 大区名 -> 商品价格字段 */
    public String priceField(String bigAreaName) {
        for (JsonObject b : seed("bigAreas")) {
            if (J.s(b, "areaName").equals(bigAreaName)) return J.s(b, "priceField");
        }
        return null;
    }

    // ---------------------------------------------------------------- 商品
    public JsonObject product(int id) {
        return find(seed("products"), "id", String.valueOf(id));
    }

    /** 商品在某大区的价格；没有大区或不卖时为 0 */
    public double price(JsonObject p, String bigAreaName) {
        String f = priceField(bigAreaName);
        return f == null ? 0 : J.d(p, f);
    }

    public JsonObject info(int id) {
        return find(seed("infos"), "id", String.valueOf(id));
    }

    public static JsonArray arrOf(List<JsonObject> l) {
        return J.toArr(l);
    }

    public static boolean isIn(JsonElement arr, String v) {
        if (arr == null || !arr.isJsonArray()) return false;
        for (JsonElement e : arr.getAsJsonArray()) if (e.getAsString().equals(v)) return true;
        return false;
    }
}
