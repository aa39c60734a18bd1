/*
 * Stand-in for the app's backend (see BackendServer): what the app's start and the home tab load
 * (session check, banner, latest order, flash sale, experts, shops, cases, guess-you-like, version,
 * new-user coupons), the areas and big areas, articles and cases, the experts' list, Q&A, the DIY
 * quotation and the appointments, and the /weixinpage/ pages.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeApi {

    static void register(BackendServer s) {
        final Store st = s.store();

        // ------------------------------------------------------------ 会话
        s.on("/ws/user/isLoginApp", r -> {
            String uid = st.tokens.get(r.p("token"));
            if (uid != null && uid.equals(r.p("userId")) && st.user(uid) != null) return J.ok("已登录");
            return J.err("未登录");
        });

        // ------------------------------------------------------------ 首页
        s.on("/ws/home/getapphomeinfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject b : st.seed("banners")) list.add(J.obj("imgUrl", J.s(b, "imgUrl"), "linkUrl", r.abs(J.s(b, "linkUrl"))));
            return J.ok("", J.obj("list", list));
        });
        s.on("/ws/home/getneworderoperateinfo", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("用户不存在");
            JsonObject latest = null;
            String kind = "no";
            for (JsonObject o : st.where("orders", "userId", uid)) {
                if (J.b(o, "deleted")) continue;
                if (latest == null || J.l(o, "createMs") > J.l(latest, "createMs")) {
                    latest = o;
                    kind = "standard";
                }
            }
            for (JsonObject o : st.where("customOrders", "createUserId", uid)) {
                if (J.b(o, "deleted")) continue;
                if (latest == null || J.l(o, "createMs") > J.l(latest, "createMs")) {
                    latest = o;
                    kind = "nostandard";
                }
            }
            JsonObject extras = latest == null ? J.obj()
                    : J.obj("orderNum", J.s(latest, "orderNum"), "orderId", J.s(latest, "orderId"));
            return J.ok(kind, extras);
        });
        s.on("/ws/appsnapProd/getSnapList", r -> {
            List<JsonObject> l = snaps(st);
            int n = r.i("number", 8);
            return J.ok(J.toArr(l.size() > n ? l.subList(0, n) : l));
        });
        s.on("/ws/appsnapProd/getSnapAllList", r -> {
            List<JsonObject> l = snaps(st);
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), r.i("count", 10)))));
        });
        s.on("/ws/appsnapProd/gettime", r -> {
            for (JsonObject f : snaps(st)) {
                if (J.s(f, "prodId").equals(r.p("prodId"))) return J.ok(J.s(f, "endTime") + "," + J.s(f, "smsTime"));
            }
            return J.err("不在抢购中");
        });
        s.on("/ws/user/getStarExperts", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : st.seed("experts")) if (J.b(e, "isStar")) l.add(e);
            l.sort(Comparator.comparing(e -> Store.bare(J.s(e, "city")).equals(Store.bare(r.p("city"))) ? 0 : 1));
            return J.ok(J.toArr(l));
        });
        s.on("/ws/shop/goodNearShop1", r -> {
            String city = Store.bare(r.p("area"));
            List<JsonObject> l = new ArrayList<>();
            String province = "";
            for (JsonObject shop : st.seed("shops")) {
                if (Store.bare(J.s(shop, "city")).equals(city)) {
                    l.add(shop);
                    province = J.s(shop, "province");
                }
            }
            if (l.isEmpty()) return J.msg("01", "该城市暂无体验店");
            int others = st.seed("shops").size() - l.size();
            return J.ok(J.obj("province", province, "otherNum", String.valueOf(others), "enterprise", J.toArr(l)));
        });
        s.on("/ws/cms/getGuessInfo", r -> {
            List<JsonObject> l = infos(st, "4");
            String uid = r.p("userId");
            if (st.user(uid) != null) {
                // 登录用户：没收藏过的排在前面
                l.sort(Comparator.comparing(i -> collected(st, uid, "2", J.s(i, "id")) ? 1 : 0));
            }
            return J.ok(J.toArr(l.size() > 4 ? l.subList(0, 4) : l));
        });
        s.on("/ws/appversion/getVersion", r -> {
            JsonObject v = J.o(st.data, "version");
            if (v == null) return J.err("没有版本");
            v = v.deepCopy();
            v.addProperty("updateUrl", r.abs(J.s(v, "updateUrl")));
            return J.ok(v);
        });

        // ------------------------------------------------------------ 新用户礼包
        s.on("/wscoupon/checkUserIsGet", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("用户不存在");
            return J.msg("00", hasNewUserCoupons(st, uid) ? "已领取" : "未领取");
        });
        s.on("/wscoupon/getPacCoupons", r -> J.ok(J.toArr(newUserCoupons(st))));
        s.on("/wscoupon/getCouponByUser", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            if (hasNewUserCoupons(st, uid)) return J.msg("02", "已领取");
            for (JsonObject c : newUserCoupons(st)) MineApi.giveCoupon(st, uid, c);
            return J.msg("00", "领取成功");
        });

        // ------------------------------------------------------------ 地区
        s.on("/ws/area/detail", r -> {
            JsonObject a = st.area(r.p("areaName"), r.i("level", 0));
            if (a == null) return J.err("没有该地区");
            return J.ok(areaValue(st, a));
        });
        s.on("/ws/area/parent", r -> {
            JsonObject a = st.area(r.p("areaName"), r.i("level", 0));
            if (a == null) return J.err("没有该地区");
            JsonObject p = st.areaById(J.i(a, "parentId"));
            return p == null ? J.err("没有上级地区") : J.ok(areaValue(st, p));
        });
        s.onPrefix("/ws/area/", r -> {
            // 大区：/ws/area/<roodId>
            try {
                JsonObject b = st.bigArea(Integer.parseInt(r.tail));
                if (b != null) {
                    return J.ok(J.obj("areaId", J.s(b, "areaId"), "areaName", J.s(b, "areaName"), "areaCode", J.s(b, "areaCode"),
                            "parentId", 0, "level", "0", "areaType", "0", "roodId", ""));
                }
            } catch (NumberFormatException ignored) {
            }
            return J.err("没有该大区");
        });
        s.on("/area/root", r -> J.ok(areaChildren(st, 0)));
        s.on("/area/children", r -> J.ok(areaChildren(st, r.i("id", r.i("parentId", r.i("areaId", 0))))));

        // ------------------------------------------------------------ 文章与案例
        s.on("/ws/cms/ajaxInfoList", r -> {
            List<JsonObject> l = infos(st, r.p("infoTypeId").isEmpty() ? "4" : r.p("infoTypeId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : l) {
                if (!r.p("infoSection").isEmpty() && !r.p("infoSection").equals(J.s(i, "infoSection"))) continue;
                if ("true".equals(r.p("isBoutique")) && !J.b(i, "isBoutique")) continue;
                if (r.p("showPositions").contains("key2") && !J.b(i, "showKey2")) continue;
                if (!r.p("cityName").isEmpty() && !J.s(i, "cityName").isEmpty()
                        && !Store.bare(J.s(i, "cityName")).equals(Store.bare(r.p("cityName")))) continue;
                if (!matches(r.p("roomIds"), J.s(i, "roomId"))) continue;
                if (!matches(r.p("proportions"), J.s(i, "proportionId"))) continue;
                if (!matches(r.p("toSystem"), J.s(i, "toSystem"))) continue;
                out.add(i);
            }
            if ("createTimeDesc".equals(r.p("order"))) out.sort(Comparator.comparing(i -> -J.l(i, "createTime")));
            int size = r.i("pageSize", r.i("objectsPerPage", r.i("count", 10)));
            List<JsonObject> pg = J.page(out, r.i("pageNumber", 1), size);
            return J.ok(J.obj("count", out.size(), "fullListSize", out.size(), "list", J.toArr(pg)));
        });
        s.on("/ws/cms/ajaxInfoDetail", r -> {
            JsonObject i = st.info(r.i("infoId", -1));
            if (i == null) return J.err("文章不存在");
            i.addProperty("lookNum", J.i(i, "lookNum") + 1);
            JsonArray details = new JsonArray();
            details.add(J.obj("id", J.s(i, "id"), "title", J.s(i, "title"), "detailMsg", J.s(i, "detailMsg")));
            return J.ok(J.obj("information", i, "infoDetails", details));
        });
        s.on("/ws/caseSelection/list", r -> J.ok("", J.obj("roomList", J.arr(st.data, "roomList"),
                "bulidAreas", J.arr(st.data, "bulidAreas"))));
        s.on("/ws/info/getTopThreeInfo", r -> {
            List<JsonObject> l = infos(st, "4");
            return J.ok(J.toArr(l.size() > 3 ? l.subList(0, 3) : l));
        });

        // ------------------------------------------------------------ 专家
        s.on("/ws/base/expert/list", r -> J.ok("", J.obj("areaList", J.arr(st.data, "expertAreas"),
                "goodList", J.arr(st.data, "expertGoods"), "experienceList", J.arr(st.data, "expertExperiences"))));
        s.on("/ws/user/getExpertsUser", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : st.seed("experts")) {
                if (!r.p("goodField").isEmpty() && !J.s(e, "goodField").contains(r.p("goodField"))) continue;
                if (!r.p("area").isEmpty() && !J.s(e, "area").contains(r.p("area"))) continue;
                if (!r.p("experiences").isEmpty() && !J.s(e, "experience").equals(r.p("experiences"))) continue;
                l.add(e);
            }
            return J.ok(J.toArr(J.page(l, r.i("pageNum", 1), r.i("pageCount", 10))));
        });

        // ------------------------------------------------------------ 问答
        s.on("/ws/userquestioncontroller/questionanswerlist.do", r -> {
            List<JsonObject> l = st.seed("questions");
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), r.i("count", 10)))));
        });

        // ------------------------------------------------------------ DIY 报价
        s.on("/ws/QuotationOfPrices/getInMachine", r -> {
            double area = r.d("roomArea", 0);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.seed("products")) {
                if (!"in".equals(J.s(p, "diy"))) continue;
                if (area < J.d(p, "minArea") || area > J.d(p, "maxArea")) continue;
                l.add(J.obj("id", J.s(p, "id"), "name", J.s(p, "name"), "referencePrice", J.s(p, "referencePrice"),
                        "mainImageUrl", J.s(p, "mainImageUrl"), "area", r.p("roomArea"), "roomNum", "1", "houseType", ""));
            }
            return J.ok(J.toArr(l));
        });
        s.on("/ws/QuotationOfPrices/getOutMachine", r -> {
            int units = r.p("prodIds").isEmpty() ? 0 : r.p("prodIds").split(",").length;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.seed("products")) {
                if (!"out".equals(J.s(p, "diy"))) continue;
                if (units > J.i(p, "maxIndoor")) continue;
                l.add(J.obj("id", J.s(p, "id"), "name", J.s(p, "name"), "referencePrice", J.s(p, "referencePrice"),
                        "mainImageUrl", J.s(p, "mainImageUrl"), "roomNum", String.valueOf(units)));
            }
            return J.ok(J.toArr(l));
        });
        s.on("/ws/QuotationOfPrices/addQuotationOfPricesApp", r -> {
            JsonObject q;
            try {
                q = com.google.gson.JsonParser.parseString(r.p("quotationOfPricesString")).getAsJsonObject();
            } catch (RuntimeException e) {
                return J.err("报价数据有误");
            }
            String uid = J.s(q, "userId");
            if (st.user(uid) == null) return J.err("请先登录");
            int id = st.nextId("quotations");
            JsonObject out = st.product(J.i(q, "productId"));
            JsonArray rooms = new JsonArray();
            for (JsonObject room : J.list(J.arr(q, "roomRefProducts"))) {
                JsonObject in = st.product(J.i(room, "productId"));
                rooms.add(J.obj("roomArea", J.s(room, "roomArea"), "productId", J.s(room, "productId"),
                        "indoorProduct", in == null ? null : summary(in)));
            }
            JsonObject rec = J.obj("id", String.valueOf(id), "quotationNum", "BJ" + System.currentTimeMillis() % 100000000 + id,
                    "userId", uid, "roomStyle", J.s(q, "roomStyle"), "totalRoomArea", J.s(q, "totalRoomArea"),
                    "totalPrice", J.s(q, "totalPrice"), "outProduct", out == null ? null : summary(out),
                    "roomRefProducts", rooms, "createTime", System.currentTimeMillis());
            st.table("quotations").add(rec);
            return J.ok(J.obj("id", String.valueOf(id), "quotationNum", J.s(rec, "quotationNum")));
        });
        s.on("/ws/QuotationOfPrices/getMyQuotationOfPrices", r -> {
            List<JsonObject> l = st.where("quotations", "userId", r.p("userId"));
            l.sort(Comparator.comparing(q -> -J.l(q, "createTime")));
            return J.ok(J.toArr(l));
        });

        // ------------------------------------------------------------ 预约
        s.on("/ws/potentialOrder/addPotentialOrder", r -> {
            String mobile = r.p("mobile");
            if (mobile.isEmpty()) return J.err("手机号为空");
            if (Store.find(st.table("appointments"), "mobile", mobile) != null) return J.msg("03", "该手机号已预约");
            JsonObject a = J.obj("id", st.nextId("appointments"), "createTime", System.currentTimeMillis());
            for (String k : r.params.keySet()) {
                if (!k.equals("sign") && !k.equals("timestamp")) a.addProperty(k, r.p(k));
            }
            st.table("appointments").add(a);
            return J.msg("00", "预约成功");
        });

        s.onPrefix("/download/", r -> BackendServer.page("下载 " + r.tail, "<p>版本 " + J.s(J.o(st.data, "version"), "version") + "</p>"));

        // ------------------------------------------------------------ WebView 页面
        s.on("/weixinpage/expert_detail", r -> {
            JsonObject e = Store.find(st.seed("experts"), "userId", r.p("userId"));
            return e == null ? BackendServer.page("专家不存在", "")
                    : BackendServer.page(J.s(e, "showName"), "<p>" + BackendServer.esc(J.s(e, "area") + " · " + J.s(e, "experience")
                    + " · " + J.s(e, "goodField")) + "</p><p>" + BackendServer.esc(J.s(e, "description")) + "</p>");
        });
        s.on("/weixinpage/experienceStoreOrder", r -> {
            JsonObject shop = Store.find(st.seed("shops"), "id", r.p("shopId"));
            return shop == null ? BackendServer.page("体验店不存在", "")
                    : BackendServer.page(J.s(shop, "name"), "<p>" + BackendServer.esc(J.s(shop, "companeyName")) + "</p><p>"
                    + BackendServer.esc(J.s(shop, "note")) + "</p><p><a href=\"tel:" + J.s(shop, "mobile") + "\">"
                    + J.s(shop, "mobile") + "</a></p>");
        });
        s.on("/weixinpage/storeList", r -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject shop : st.seed("shops")) {
                if (!r.p("city").isEmpty() && !Store.bare(J.s(shop, "city")).equals(Store.bare(r.p("city")))) continue;
                b.append("<li>").append(BackendServer.esc(J.s(shop, "name"))).append(" <a href=\"tel:").append(J.s(shop, "mobile"))
                        .append("\">").append(J.s(shop, "mobile")).append("</a></li>");
            }
            return BackendServer.page(r.p("city") + " 体验店", b.append("</ul>").toString());
        });
        s.on("/weixinpage/news-detail", r -> infoPage(st, r.i("infoId", -1)));
        s.on("/weixinpage/projectDetail", r -> infoPage(st, r.i("infoId", -1)));
        s.onPrefix("/weixinpage/toProduct/", r -> {
            JsonObject p = st.product(parse(r.tail));
            return p == null ? BackendServer.page("商品不存在", "")
                    : BackendServer.page(J.s(p, "name"), "<p>" + BackendServer.esc(J.s(p, "recommendReason")) + "</p>");
        });
        s.on("/weixinpage/activity", r -> BackendServer.page("活动 " + r.p("id"), "<p>首页轮播图活动 " + BackendServer.esc(r.p("id")) + "</p>"));
        s.on("/weixinpage/diyXN", r -> {
            String id = r.p("erpparam").replace("diy_", "");
            JsonObject q = Store.find(st.table("quotations"), "id", id);
            return q == null ? BackendServer.page("报价不存在", "")
                    : BackendServer.page("报价单 " + J.s(q, "quotationNum"), "<p>总价 " + J.s(q, "totalPrice") + "</p>");
        });
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replace("/", "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Object infoPage(Store st, int id) {
        JsonObject i = st.info(id);
        if (i == null) return BackendServer.page("文章不存在", "");
        return BackendServer.page(J.s(i, "title"), "<h3>" + BackendServer.esc(J.s(i, "subtitle")) + "</h3>" + J.s(i, "detailMsg"));
    }

    /** 一个商品的简要信息（名称、价格、图） */
    static JsonObject summary(JsonObject p) {
        return J.obj("id", J.s(p, "id"), "name", J.s(p, "name"), "referencePrice", J.s(p, "referencePrice"),
                "mainImageUrl", J.s(p, "mainImageUrl"));
    }

    /** 用逗号分开的筛选值：空表示不筛 */
    static boolean matches(String filter, String value) {
        if (filter == null || filter.isEmpty()) return true;
        for (String f : filter.split(",")) if (f.trim().equals(value)) return true;
        return false;
    }

    static List<JsonObject> infos(Store st, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : st.seed("infos")) if (J.s(i, "infoTypeId").equals(type)) l.add(i);
        return l;
    }

    static boolean collected(Store st, String uid, String type, String id) {
        for (JsonObject c : st.where("collections", "userId", uid)) {
            if (J.s(c, "type").equals(type) && J.s(c, "targetId").equals(id)) return true;
        }
        return false;
    }

    /** 抢购：结束时间从服务启动算起 endHours 小时 */
    static List<JsonObject> snaps(Store st) {
        long now = System.currentTimeMillis();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : st.seed("flashSales")) {
            JsonObject p = st.product(J.i(f, "prodId"));
            if (p == null) continue;
            long end = st.startTime + (long) (J.d(f, "endHours") * 3600_000L);
            if (end <= now) continue;
            l.add(J.obj("prodId", J.i(f, "prodId"), "prodName", J.s(p, "name"), "mainUrl", J.s(p, "mainImageUrl"),
                    "promotionPrice", J.s(f, "promotionPrice"), "orginalPrice", J.s(p, "referencePrice"),
                    "startTime", st.startTime, "endTime", end, "smsTime", now));
        }
        return l;
    }

    static List<JsonObject> newUserCoupons(Store st) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.seed("coupons")) if (J.b(c, "isNewUser")) l.add(c);
        return l;
    }

    static boolean hasNewUserCoupons(Store st, String uid) {
        for (JsonObject uc : st.where("userCoupons", "userId", uid)) {
            JsonObject c = Store.find(st.seed("coupons"), "couponId", J.s(uc, "couponId"));
            if (c != null && J.b(c, "isNewUser")) return true;
        }
        return false;
    }

    static JsonObject areaValue(Store st, JsonObject a) {
        JsonObject v = J.obj("areaId", J.i(a, "areaId"), "areaCode", J.s(a, "areaId"), "code", J.s(a, "areaId"),
                "areaName", J.s(a, "areaName"), "level", J.i(a, "level"), "areaType", J.i(a, "level"),
                "parentId", J.s(a, "parentId"), "childrenTemp", "");
        String rood = "";
        if (J.i(a, "level") == 2 || J.i(a, "level") == 3) {
            JsonObject b = st.bigAreaOfCity(J.s(a, "areaName"));
            if (J.i(a, "level") == 3) {
                JsonObject city = st.areaById(J.i(a, "parentId"));
                b = city == null ? null : st.bigAreaOfCity(J.s(city, "areaName"));
            }
            if (b != null) rood = J.s(b, "areaId");
        }
        // 没开通的城市不带 roodId：String 的读成 null，int 的读成 0
        if (!rood.isEmpty()) v.addProperty("roodId", rood);
        return v;
    }

    static JsonArray areaChildren(Store st, int parentId) {
        JsonArray l = new JsonArray();
        for (JsonObject a : st.seed("areas")) {
            if (J.i(a, "parentId") == parentId) l.add(areaValue(st, a));
        }
        return l;
    }
}
