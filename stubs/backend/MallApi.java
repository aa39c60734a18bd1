/*
 * Stand-in for the app's backend (see BackendServer): the mall tab (banners, floors, viewed
 * products), the catalogue tree and product lists, the product page (detail, specs, reviews,
 * coupons, collections, cart badge) and the coupons of the mall and the cart.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MallApi {

    static void register(BackendServer s) {
        final Store st = s.store();

        // ------------------------------------------------------------ 商城首页
        s.on("/ws/appMall/getAllMallBanner", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject b : st.seed("mallBanners")) {
                JsonObject v = b.deepCopy();
                v.addProperty("linkUrl", r.abs(J.s(b, "linkUrl")));
                l.add(v);
            }
            return J.ok(l);
        });
        s.on("/ws/appMall/getAllMallFloor", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : st.seed("floors")) {
                JsonArray cities = J.arr(f, "cities");
                if (cities.size() > 0 && !Store.isIn(cities, Store.bare(r.p("city")))) continue;
                JsonObject o = J.obj("id", J.s(f, "id"), "name", J.s(f, "name"), "coverImgUrl", J.s(f, "coverImgUrl"),
                        "coverLinkUrl", r.abs(J.s(f, "coverLinkUrl")), "dataSourceType", J.i(f, "dataSourceType"),
                        "innerPageTemplateType", J.i(f, "innerPageTemplateType"), "innerPageImgUrl", J.s(f, "innerPageImgUrl"));
                for (String k : new String[]{"products1", "products2"}) {
                    JsonArray a = new JsonArray();
                    for (JsonElement id : J.arr(f, k)) {
                        JsonObject p = st.product(id.getAsInt());
                        if (p == null) continue;
                        JsonObject item = listItem(st, p, null);
                        // 楼层里的好评率是小数（好评数 ÷ 总评数，0.5 即 50%），搜索结果里是百分数
                        int total = J.i(item, "totalEvaNum");
                        item.addProperty("goodEvaluationRate", total == 0 ? 1.0 : (double) J.i(item, "goodEvaNum") / total);
                        a.add(J.obj("prodItem", item));
                    }
                    o.add(k, a);
                }
                for (String k : new String[]{"cases1", "cases2"}) {
                    JsonArray a = new JsonArray();
                    for (JsonElement id : J.arr(f, k)) {
                        JsonObject i = st.info(id.getAsInt());
                        if (i != null) a.add(J.obj("information", i));
                    }
                    o.add(k, a);
                }
                out.add(o);
            }
            return J.ok(out);
        });
        s.on("/ws/ViewedProducts/getViewList", r -> {
            List<JsonObject> l = st.where("viewed", "userId", r.p("userId"));
            l.sort(Comparator.comparing(v -> -J.l(v, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject v : l) {
                JsonObject p = st.product(J.i(v, "productId"));
                if (p == null) continue;
                JsonObject b = st.bigAreaOfCity(r.p("city"));
                double price = b == null ? 0 : st.price(p, J.s(b, "areaName"));
                out.add(J.obj("userId", J.s(v, "userId"), "productId", J.i(p, "id"), "product", J.obj("mainImageUrl", J.s(p, "mainImageUrl"),
                        "urlmage", J.s(p, "mainImageUrl"), "name", J.s(p, "name"),
                        "referencePrice", price > 0 ? J.money(price) : J.s(p, "referencePrice"))));
            }
            return J.ok(out);
        });
        s.on("/ws/ViewedProducts/addViewedProducts", r -> {
            if (st.user(r.p("userId")) == null) return J.err("用户不存在");
            if (st.product(r.i("productId", -1)) == null) return J.err("商品不存在");
            List<JsonObject> l = st.table("viewed");
            l.removeIf(v -> J.s(v, "userId").equals(r.p("userId")) && J.s(v, "productId").equals(r.p("productId")));
            l.add(J.obj("userId", r.p("userId"), "productId", r.i("productId", 0), "time", System.currentTimeMillis()));
            return J.ok("添加成功");
        });

        // ------------------------------------------------------------ 分类
        s.on("/ws/showCatalog/tree", r -> J.ok(catalogTree(st)));
        s.on("/ws/showCatalog/getConnectedProdCatlogById", r -> {
            JsonObject c = catalog(st, r.i("prodShowCatalogId", -1));
            if (c == null) return J.err("分类不存在");
            JsonObject top = J.i(c, "parentId") == 0 ? c : catalog(st, J.i(c, "parentId"));
            JsonArray children = new JsonArray();
            for (JsonObject ch : J.list(J.arr(top, "children"))) {
                children.add(J.obj("id", J.i(ch, "id"), "name", J.s(ch, "name"), "level", 2, "parentId", J.i(top, "id"),
                        "imgUrl", J.s(ch, "imgUrl"), "deleted", false, "isSelect", J.i(ch, "id") == J.i(c, "id"),
                        "parentToChildrenPath", J.s(top, "id") + "," + J.s(ch, "id")));
            }
            return J.ok(J.obj("id", J.i(top, "id"), "name", J.s(top, "name"), "parentId", 0, "children", children));
        });
        s.on("/ws/brand/getByShowCatalog", r -> {
            Set<Integer> cats = catalogAndBelow(st, r.i("showCatalogId", -1));
            Set<String> brandIds = new LinkedHashSet<>();
            for (JsonObject p : st.seed("products")) if (cats.contains(J.i(p, "catalogId"))) brandIds.add(J.s(p, "brandId"));
            JsonArray out = new JsonArray();
            for (JsonObject b : st.seed("brands")) if (brandIds.contains(J.s(b, "id"))) out.add(b);
            return J.ok(out);
        });
        s.on("/ws/catalog/getProdCatalogById", r -> {
            JsonObject c = catalog(st, r.i("id", r.i("catalogId", -1)));
            return c == null ? J.ok(catalogTree(st)) : J.ok(c);
        });
        s.on("/ws/product/productList", r -> {
            JsonObject big = st.bigAreaOfCity(r.p("locale"));
            String region = big == null ? null : J.s(big, "areaName");
            List<JsonObject> l = new ArrayList<>();
            Set<Integer> cats = r.p("showCatalogId").isEmpty() ? null : catalogAndBelow(st, r.i("showCatalogId", -1));
            String q = r.p("searchContent");
            for (JsonObject p : st.seed("products")) {
                if (J.s(p, "listed").equals("false")) continue;
                if (cats != null && !cats.contains(J.i(p, "catalogId"))) continue;
                if (!r.p("sellerBrandId").isEmpty() && !r.p("sellerBrandId").equals(J.s(p, "brandId"))) continue;
                if (!q.isEmpty() && !(J.s(p, "name") + " " + J.s(p, "keywords")).contains(q)) continue;
                l.add(listItem(st, p, region));
            }
            sortProducts(st, l, r.p("orderby"), r.p("sortMode"));
            int size = r.i("objectsPerPage", r.i("count", 10));
            List<JsonObject> pg = J.page(l, r.i("pageNumber", 1), "true".equals(r.p("isCount")) ? Math.max(size, l.size()) : size);
            return J.ok(J.obj("count", l.size(), "fullListSize", l.size(), "list", J.toArr(pg)));
        });

        // ------------------------------------------------------------ 商品详情
        s.onPrefix("/ws/product/prodDetail/", r -> {
            JsonObject p = st.product(HomeApi.parse(r.tail));
            return p == null ? J.err("商品不存在") : detail(st, p);
        });
        s.on("/ws/product/getProdDetailByAttrs", r -> {
            int group = r.i("keyAttrRefSaleAttrId", -1);
            JsonObject want;
            try {
                want = JsonParser.parseString(r.p("saleAttrs")).getAsJsonObject();
            } catch (RuntimeException e) {
                return J.err("规格参数有误");
            }
            for (JsonObject p : st.seed("products")) {
                if (J.i(p, "groupId") != group) continue;
                boolean all = true;
                for (Map.Entry<String, JsonElement> e : want.entrySet()) {
                    if (!e.getValue().getAsString().equals(saleValue(p, e.getKey()))) all = false;
                }
                if (all) return detail(st, p);
            }
            return J.err("该规格暂无商品");
        });
        s.on("/ws/shopCart/queryCartProCount", r -> {
            int n = 0;
            for (JsonObject c : st.where("carts", "userId", r.p("userId"))) if (!J.b(c, "buyNow")) n++;
            return J.ok(n);
        });
        s.on("/ws/order/evaluation/getproductevaluationpageList", r -> evaluations(st, r));

        // ------------------------------------------------------------ 收藏
        s.on("/ws/collection/isCollection", r -> {
            JsonObject c = collection(st, r.p("userId"), r.p("type"), r.p("id"));
            JsonArray ids = new JsonArray();
            if (c != null) ids.add(J.s(c, "id"));
            return J.ok(c != null, J.obj("isCollection", c != null, "ids", ids));
        });
        s.on("/ws/collection/addCollection", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            if (target(st, r.p("type"), r.i("id", -1)) == null) return J.err("收藏的内容不存在");
            if (collection(st, uid, r.p("type"), r.p("id")) != null) return J.msg("02", "已收藏");
            JsonObject c = J.obj("id", String.valueOf(st.nextId("collections")), "userId", uid, "type", r.p("type"),
                    "targetId", r.p("id"), "createTime", J.time(System.currentTimeMillis()), "updateTime", "", "deleted", "false");
            st.table("collections").add(c);
            countCollect(st, r.p("type"), r.i("id", -1), 1);
            return J.ok(c);
        });
        s.on("/ws/collection/cancelCollection", r -> {
            JsonObject c = Store.find(st.table("collections"), "id", r.p("collectionId"));
            if (c == null) return J.err("收藏不存在");
            st.table("collections").remove(c);
            countCollect(st, J.s(c, "type"), J.i(c, "targetId"), -1);
            return J.ok("取消成功");
        });
        s.on("/ws/collection/myCollection", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.where("collections", "userId", r.p("userId"))) {
                if (!r.p("type").isEmpty() && !J.s(c, "type").equals(r.p("type"))) continue;
                JsonObject t = target(st, J.s(c, "type"), J.i(c, "targetId"));
                if (t == null) continue;
                JsonObject o = J.obj("id", J.s(c, "id"), "type", J.s(c, "type"));
                if (J.s(c, "type").equals("1")) {
                    JsonObject item = listItem(st, t, null);
                    item.addProperty("recommendReason", J.s(t, "recommendReason"));
                    o.add("prodItem", item);
                } else {
                    // 学问收藏的 bean 里有效期是毫秒数，种子里是日期文字：不带上
                    JsonObject info = t.deepCopy();
                    info.remove("validTimeStart");
                    info.remove("validTimeEnd");
                    o.add("information", info);
                }
                l.add(o);
            }
            java.util.Collections.reverse(l);
            return J.ok(J.toArr(J.page(l, r.i("pageNumber", 1), 10)));
        });

        // ------------------------------------------------------------ 优惠券（商品页、购物车、下单）
        s.on("/wscoupon/getcoupondetail", r -> {
            List<JsonObject> l = couponsForProduct(st, r.i("prodId", -1), r.p("userId"));
            return J.ok(J.toArr(l), J.obj());
        });
        s.on("/wscoupon/wsdetail/isusecouponlist", r -> J.ok(J.toArr(couponsForProduct(st, r.i("prodId", -1), r.p("userId")))));
        s.on("/wscoupon/wscouponcartList", r -> {
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : st.where("carts", "userId", r.p("userId"))) {
                if (J.b(c, "buyNow")) continue;
                for (JsonObject cp : couponsForProduct(st, J.i(c, "productId"), r.p("userId"))) {
                    if (seen.add(J.s(cp, "couponId"))) l.add(cp);
                }
            }
            return J.ok(J.toArr(l), J.obj());
        });
        s.on("/wscoupon/wsgetcoupon", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            JsonObject c = Store.find(st.seed("coupons"), "couponId", r.p("couponId"));
            if (c == null || J.b(c, "isNewUser")) return J.err("优惠券不存在");
            // resultMsg：领取后还能再领 "true"，领满了 "false"（页面据此刷新列表）；已领满 01/"2"
            int limit = Math.max(1, J.i(c, "singleUserLimit"));
            if (taken(st, uid, J.s(c, "couponId")) >= limit) return J.msg("01", "2");
            MineApi.giveCoupon(st, uid, c);
            return J.msg("00", String.valueOf(taken(st, uid, J.s(c, "couponId")) < limit));
        });
        s.on("/wscoupon/wsorder/getcoupon", r -> {
            boolean usable = !"false".equals(r.p("isuse"));
            List<JsonObject> carts = OrderApi.cartsByIds(st, r.p("cartIds"));
            double total = r.d("totalmoney", 0);
            JsonArray out = new JsonArray();
            for (JsonObject uc : st.where("userCoupons", "userId", r.p("userId"))) {
                if (MineApi.couponState(uc) != 1) continue;
                JsonObject c = Store.find(st.seed("coupons"), "couponId", J.s(uc, "couponId"));
                if (c == null) continue;
                String why = "";
                boolean fits = false;
                for (JsonObject cart : carts) if (couponFits(c, st.product(J.i(cart, "productId")))) fits = true;
                if (!fits) why = "购物车中没有可用此券的商品";
                else if (total < J.d(c, "useLimit")) why = "未满" + J.s(c, "useLimit") + "元";
                if (why.isEmpty() != usable) continue;
                JsonObject o = MineApi.couponView(c, uc);
                o.addProperty("couponId", J.s(uc, "id"));
                o.addProperty("isavailable", why.isEmpty() ? "1" : "0");
                o.addProperty("notavailablereason", why);
                out.add(o);
            }
            return J.ok(out);
        });
        s.on("/ws/coupon/getCouponByCode", r -> {
            JsonObject c = Store.find(st.seed("coupons"), "code", r.p("couponCode"));
            if (c == null || r.p("couponCode").isEmpty()) return J.err("优惠码无效");
            return J.ok(J.obj("id", J.l(c, "couponId"), "code", J.s(c, "code"), "useLimit", J.d(c, "useLimit"),
                    "minusMoney", J.d(c, "minusMoney")));
        });
        s.on("/wscoupon/wscouponprodsList", r -> {
            JsonObject c = Store.find(st.seed("coupons"), "couponId", r.p("couponId"));
            if (c == null) {
                JsonObject uc = Store.find(st.table("userCoupons"), "id", r.p("couponId"));
                if (uc != null) c = Store.find(st.seed("coupons"), "couponId", J.s(uc, "couponId"));
            }
            if (c == null) return J.err("优惠券不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : st.seed("products")) if (couponFits(c, p)) l.add(listItem(st, p, null));
            String sort = r.p("sort");
            if (sort.equals("1")) sortProducts(st, l, "price", "asc");
            if (sort.equals("2")) sortProducts(st, l, "price", "desc");
            return J.ok(J.obj("count", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), r.i("count", 10)))));
        });
    }

    // ---------------------------------------------------------------- 分类
    static JsonArray catalogTree(Store st) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.seed("catalogues")) {
            JsonArray ch = new JsonArray();
            for (JsonObject k : J.list(J.arr(c, "children"))) {
                ch.add(J.obj("id", J.i(k, "id"), "name", J.s(k, "name"), "parentId", J.i(c, "id"), "level", 2,
                        "imgUrl", J.s(k, "imgUrl"), "deleted", false, "children", new JsonArray()));
            }
            out.add(J.obj("id", J.i(c, "id"), "name", J.s(c, "name"), "parentId", "0", "level", 1,
                    "imgUrl", J.s(c, "imgUrl"), "children", ch));
        }
        return out;
    }

    static JsonObject catalog(Store st, int id) {
        for (JsonObject c : st.seed("catalogues")) {
            if (J.i(c, "id") == id) return c;
            for (JsonObject k : J.list(J.arr(c, "children"))) {
                if (J.i(k, "id") == id) {
                    JsonObject o = k.deepCopy();
                    o.addProperty("parentId", J.i(c, "id"));
                    return o;
                }
            }
        }
        return null;
    }

    static Set<Integer> catalogAndBelow(Store st, int id) {
        Set<Integer> out = new LinkedHashSet<>();
        out.add(id);
        for (JsonObject c : st.seed("catalogues")) {
            if (J.i(c, "id") == id) for (JsonObject k : J.list(J.arr(c, "children"))) out.add(J.i(k, "id"));
        }
        return out;
    }

    // ---------------------------------------------------------------- 商品
    /** 列表里的一行；region 为空时价格取参考价 */
    static JsonObject listItem(Store st, JsonObject p, String region) {
        double price = region == null ? 0 : st.price(p, region);
        String real = price > 0 ? J.money(price) : J.s(p, "referencePrice");
        int[] ev = evaCounts(st, J.i(p, "id"));
        return J.obj("id", J.i(p, "id"), "name", J.s(p, "name"), "mainImageUrl", J.s(p, "mainImageUrl"),
                "referencePrice", J.s(p, "referencePrice"), "realPrice", real, "exchangePrice", real,
                "isShowCorner", J.b(p, "isShowCorner"), "leftCornerType", J.s(p, "leftCornerType"),
                "rightCornerContent", J.s(p, "rightCornerContent"), "goodEvaNum", ev[1], "totalEvaNum", ev[0],
                "goodEvaluationRate", ev[0] == 0 ? 100 : ev[1] * 100 / ev[0],
                "huadongPrice", J.s(p, "huadongPrice"), "huabeiPrice", J.s(p, "huabeiPrice"),
                "huananPrice", J.s(p, "huananPrice"), "zhongxiPrice", J.s(p, "zhongxiPrice"));
    }

    static void sortProducts(Store st, List<JsonObject> l, String orderby, String mode) {
        Comparator<JsonObject> c = null;
        if (orderby.equals("price")) c = Comparator.comparingDouble(o -> J.d(o, "realPrice"));
        if (orderby.equals("sales")) c = Comparator.comparingInt(o -> J.i(st.product(J.i(o, "id")), "sales"));
        if (orderby.equals("comments")) c = Comparator.comparingInt(o -> J.i(o, "totalEvaNum"));
        if (c == null) return;
        l.sort("desc".equals(mode) ? c.reversed() : c);
    }

    static String saleValue(JsonObject p, String attrId) {
        for (JsonObject a : J.list(J.arr(p, "attrs"))) {
            if (J.b(a, "sale") && J.s(a, "id").equals(attrId)) return J.s(a, "value");
        }
        return null;
    }

    static JsonObject detail(Store st, JsonObject p) {
        JsonObject v = J.obj("id", J.i(p, "id"), "name", J.s(p, "name"), "status", J.s(p, "status"),
                "mainImageUrl", J.s(p, "mainImageUrl"), "referencePrice", J.s(p, "referencePrice"),
                "quasalinPrice", J.s(p, "referencePrice"), "huadongPrice", J.s(p, "huadongPrice"),
                "huabeiPrice", J.s(p, "huabeiPrice"), "huananPrice", J.s(p, "huananPrice"),
                "zhongxiPrice", J.s(p, "zhongxiPrice"), "prodType", J.i(p, "prodType"),
                "promotionStatus", J.i(p, "promotionStatus"), "keyAttrRefSaleAttrId", J.i(p, "groupId"),
                "promotionPrice", J.d(p, "promotionPrice"), "recommendReason", J.s(p, "recommendReason"),
                "directSales", J.b(p, "directSales"), "mobileIntroduction", J.s(p, "mobileIntroduction"),
                "isPackage", J.arr(p, "children").size() > 0, "parcelLists", J.arr(p, "parcelLists"),
                "prodCount", J.s(p, "prodCount"), "leftCornerType", J.s(p, "leftCornerType"),
                "rightCornerContent", J.s(p, "rightCornerContent"), "isShowCorner", J.b(p, "isShowCorner"),
                "catalog", J.obj("afterSale", J.s(p, "afterSale")));
        JsonArray attrs = new JsonArray();
        List<String> saleValues = new ArrayList<>();
        for (JsonObject a : J.list(J.arr(p, "attrs"))) {
            attrs.add(J.obj("id", J.i(a, "id"), "name", J.s(a, "name"), "attrValue", J.s(a, "value"), "type", J.i(a, "type"),
                    "prodAttr", J.obj("id", J.i(a, "id"), "name", J.s(a, "name"), "isSale", J.b(a, "sale"))));
            if (J.b(a, "sale")) saleValues.add(J.s(a, "value"));
        }
        v.add("prodItemAttrs", attrs);

        JsonObject ex = new JsonObject();
        // 同组商品的销售属性：每个属性的可选值
        JsonArray sale = new JsonArray();
        if (J.i(p, "groupId") > 0) {
            for (JsonObject a : J.list(J.arr(p, "attrs"))) {
                if (!J.b(a, "sale")) continue;
                Set<String> values = new LinkedHashSet<>();
                for (JsonObject q : st.seed("products")) {
                    if (J.i(q, "groupId") != J.i(p, "groupId")) continue;
                    String sv = saleValue(q, J.s(a, "id"));
                    if (sv != null) values.add(sv);
                }
                sale.add(J.obj("id", J.i(a, "id"), "saleAttrId", J.i(a, "id"), "saleAttrValue", String.join(",", values),
                        "keyAttrRefSaleAttrId", J.i(p, "groupId"), "prodAttr", J.obj("id", J.i(a, "id"), "name", J.s(a, "name"))));
            }
        }
        ex.add("saleProdItemAttrs", sale);
        ex.addProperty("prodAttrValues", String.join(",", saleValues));
        ex.addProperty("saleAttrValues", String.join(",", saleValues));
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : J.arr(p, "images")) imgs.add(e.getAsString());
        if (imgs.isEmpty()) imgs.add(J.s(p, "mainImageUrl"));
        ex.addProperty("prodItemImages", String.join(",", imgs));
        JsonArray services = new JsonArray();
        for (JsonObject sv : J.list(J.arr(p, "installationServices"))) {
            JsonObject o = sv.deepCopy();
            o.addProperty("prodItemId", J.i(p, "id"));
            services.add(o);
        }
        // 没有安装服务的商品不带这个字段：空表在详情页上是“该地区暂不销售”
        if (services.size() > 0) ex.add("installationServices", services);
        JsonArray children = new JsonArray();
        for (JsonObject ch : J.list(J.arr(p, "children"))) {
            JsonObject c = st.product(J.i(ch, "id"));
            if (c == null) continue;
            children.add(J.obj("childProductQuantity", J.i(ch, "quantity"), "childrenProdItem", J.obj("id", J.i(c, "id"),
                    "name", J.s(c, "name"), "mainImageUrl", J.s(c, "mainImageUrl"), "referencePrice", J.s(c, "referencePrice"),
                    "huadongPrice", J.s(ch, "huadongPrice").isEmpty() ? J.s(c, "huadongPrice") : J.s(ch, "huadongPrice"),
                    "huabeiPrice", J.s(ch, "huabeiPrice").isEmpty() ? J.s(c, "huabeiPrice") : J.s(ch, "huabeiPrice"),
                    "huananPrice", J.s(ch, "huananPrice").isEmpty() ? J.s(c, "huananPrice") : J.s(ch, "huananPrice"),
                    "zhongxiPrice", J.s(ch, "zhongxiPrice").isEmpty() ? J.s(c, "zhongxiPrice") : J.s(ch, "zhongxiPrice"))));
        }
        ex.add("childrenProds", children);
        for (JsonObject f : HomeApi.snaps(st)) {
            if (J.i(f, "prodId") == J.i(p, "id")) ex.addProperty("snapTime", J.s(f, "endTime") + "," + J.s(f, "smsTime"));
        }
        return J.ok(v, ex);
    }

    // ---------------------------------------------------------------- 评价
    /** [全部, 好评, 中评, 差评, 有图] */
    static int[] evaCounts(Store st, int productId) {
        int[] n = new int[5];
        for (JsonObject e : st.table("evaluations")) {
            if (J.i(e, "productId") != productId) continue;
            n[0]++;
            int sc = J.i(e, "productScore");
            if (sc >= 4) n[1]++;
            else if (sc == 3) n[2]++;
            else n[3]++;
            if (J.arr(e, "evaImages").size() > 0) n[4]++;
        }
        return n;
    }

    static JsonObject evaluations(Store st, Req r) {
        int pid = r.i("productId", -1);
        String flag = r.p("flag").isEmpty() ? "all" : r.p("flag");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : st.table("evaluations")) {
            if (J.i(e, "productId") != pid) continue;
            int sc = J.i(e, "productScore");
            if (flag.equals("good") && sc < 4) continue;
            if (flag.equals("common") && sc != 3) continue;
            if (flag.equals("bad") && sc > 2) continue;
            if (flag.equals("pic") && J.arr(e, "evaImages").size() == 0) continue;
            l.add(evaluationView(st, e));
        }
        java.util.Collections.reverse(l);
        int[] n = evaCounts(st, pid);
        JsonObject o = J.msg("00", "成功");
        o.addProperty("allEvaluationNum", n[0]);
        o.addProperty("goodEvaluationNum", n[1]);
        o.addProperty("commonEvaluationNum", n[2]);
        o.addProperty("badEvaluationNum", n[3]);
        o.addProperty("picEvaluationNum", n[4]);
        o.addProperty("goodRate", n[0] == 0 ? "100%" : (n[1] * 100 / n[0]) + "%");
        o.add("pageList", J.obj("fullListSize", String.valueOf(l.size()), "list", J.toArr(J.page(l, r.i("pageNumber", 1), 10))));
        return o;
    }

    static JsonObject evaluationView(Store st, JsonObject e) {
        JsonObject v = e.deepCopy();
        JsonObject u = st.user(J.s(e, "userId"));
        String name = u == null ? J.s(e, "userName") : J.s(u, "showName");
        if (J.b(e, "isAnonymity")) name = "匿名用户";
        v.add("evaUser", J.obj("showName", name));
        v.addProperty("exportUserName", name);
        JsonObject p = st.product(J.i(e, "productId"));
        if (p != null && !v.has("prodItem")) v.add("prodItem", prodItemView(p));
        return v;
    }

    /** 订单、购物车、评价里的商品信息 */
    static JsonObject prodItemView(JsonObject p) {
        JsonArray attrs = new JsonArray();
        for (JsonObject a : J.list(J.arr(p, "attrs"))) {
            attrs.add(J.obj("attrValue", J.s(a, "value"), "prodAttr", J.obj("id", J.i(a, "id"), "name", J.s(a, "name"),
                    "isSale", J.b(a, "sale"))));
        }
        return J.obj("id", J.i(p, "id"), "name", J.s(p, "name"), "mainImageUrl", J.s(p, "mainImageUrl"),
                "referencePrice", J.s(p, "referencePrice"), "prodItemAttrs", attrs);
    }

    // ---------------------------------------------------------------- 收藏
    static JsonObject collection(Store st, String uid, String type, String id) {
        for (JsonObject c : st.where("collections", "userId", uid)) {
            if (J.s(c, "type").equals(type) && J.s(c, "targetId").equals(id)) return c;
        }
        return null;
    }

    /** type 1 商品，2 学问文章，3 案例 */
    static JsonObject target(Store st, String type, int id) {
        return type.equals("1") ? st.product(id) : st.info(id);
    }

    static void countCollect(Store st, String type, int id, int delta) {
        JsonObject t = target(st, type, id);
        if (t != null && !type.equals("1")) {
            t.addProperty("collectNum", Math.max(0, J.i(t, "collectNum") + delta));
            t.addProperty("collectionNum", J.i(t, "collectNum"));
        }
    }

    // ---------------------------------------------------------------- 优惠券
    static boolean couponFits(JsonObject c, JsonObject p) {
        if (p == null) return false;
        JsonArray ids = J.arr(c, "prodIds");
        return ids.size() == 0 || Store.isIn(ids, J.s(p, "id"));
    }

    static int taken(Store st, String uid, String couponId) {
        int n = 0;
        for (JsonObject uc : st.where("userCoupons", "userId", uid)) if (J.s(uc, "couponId").equals(couponId)) n++;
        return n;
    }

    static List<JsonObject> couponsForProduct(Store st, int prodId, String uid) {
        JsonObject p = st.product(prodId);
        List<JsonObject> l = new ArrayList<>();
        if (p == null) return l;
        for (JsonObject c : st.seed("coupons")) {
            if (J.b(c, "isNewUser") || !J.s(c, "code").isEmpty() || !couponFits(c, p)) continue;
            boolean got = taken(st, uid, J.s(c, "couponId")) > 0;
            JsonObject o = MineApi.couponView(c, null);
            o.addProperty("receive", got);
            o.addProperty("get", !got);
            o.addProperty("isavailable", "1");
            l.add(o);
        }
        return l;
    }
}
