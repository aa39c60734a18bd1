/*
 * Stand-in for the app's backend (see BackendServer): the Mine tab's records: coupons taken and
 * the coupon centre, uploaded images, VAT qualifications, and the comments on standard and custom
 * orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MineApi {

    static final long DAY = 24L * 3600 * 1000;

    static void register(BackendServer s) {
        final Store st = s.store();

        // ------------------------------------------------------------ 我的优惠券：isUse 1 未使用，2 已使用，3 已过期
        s.on("/wscoupon/wsusercentercouponList", r -> {
            if (st.user(r.p("userId")) == null) return J.err("请先登录");
            int want = r.i("isUse", 1);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject uc : st.where("userCoupons", "userId", r.p("userId"))) {
                if (couponState(uc) != want) continue;
                JsonObject c = Store.find(st.seed("coupons"), "couponId", J.s(uc, "couponId"));
                if (c != null) l.add(couponView(c, uc));
            }
            int page = r.i("pageNumber", 1), count = r.i("count", 10);
            return J.ok(J.obj("objectsPerPage", count, "pageNumber", page, "fullListSize", l.size(),
                    "list", J.toArr(J.page(l, page, count))));
        });

        // ------------------------------------------------------------ 上传图片（头像、增票资质）
        s.on("/common/uploadImage", r -> {
            if (r.files.isEmpty()) return J.err("没有图片");
            String path = saveImage(st, r.files.values().iterator().next());
            JsonObject o = J.msg("00", "上传成功");
            o.addProperty("relativePath", path);
            return o;
        });

        // ------------------------------------------------------------ 增票资质：state 1 待审核，2 审核通过，3 审核不通过，4 信息待完善
        s.on("/ws/vat/getAll", r -> {
            if (st.user(r.p("userId")) == null) return J.err("请先登录");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : st.where("vats", "userId", r.p("userId"))) {
                if (r.p("state").isEmpty() || r.p("state").equals(J.s(v, "state"))) l.add(v);
            }
            return J.ok(J.toArr(l));
        });
        s.on("/ws/vat/add", r -> {
            if (st.user(r.p("userId")) == null) return J.err("请先登录");
            JsonObject v = J.obj("id", st.nextId("vats"), "userId", r.p("userId"));
            fillVat(v, r);
            st.table("vats").add(v);
            return J.ok(v);
        });
        s.on("/ws/vat/update", r -> {
            JsonObject v = Store.find(st.table("vats"), "id", r.p("id"));
            if (v == null) return J.err("资质不存在");
            fillVat(v, r);
            return J.ok(v);
        });
        s.on("/ws/vat/addImg", r -> {
            JsonObject v = Store.find(st.table("vats"), "id", r.p("id"));
            if (v == null) return J.err("资质不存在");
            fillVat(v, r);
            return J.ok(v);
        });

        // ------------------------------------------------------------ 评价
        s.on("/ws/order/evaluation/getuserevaluatedpagelist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : st.where("evaluations", "userId", r.p("userId"))) l.add(MallApi.evaluationView(st, e));
            java.util.Collections.reverse(l);
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), 10))));
        });
        s.on("/ws/order/evaluation/evaluationpaginatedlist", r -> {
            // 待评价的标准订单：已完成、还没评价
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.where("orders", "userId", r.p("userId"))) {
                if (!J.b(o, "deleted") && J.s(o, "onlineStatus").equals("8") && !J.s(o, "isEvaluated").equals("1")) l.add(o);
            }
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), 10))));
        });
        s.on("/ws/order/evaluation/addorderevainfo", r -> {
            JsonObject o = OrderApi.order(st, r.p("orderId"), "");
            if (o == null) return J.err("订单不存在");
            if (J.s(o, "isEvaluated").equals("1")) return J.msg("02", "该订单已评价");
            String[] ids = r.p("productids").split("★", -1);
            String[] scores = r.p("productScores").split("★", -1);
            String[] texts = r.p("evaContents").split("★", -1);
            String[] imgs = r.p("evaImageUrls").split("♦", -1);
            String[] anon = r.p("isAnonymitys").split("★", -1);
            if (ids.length == 0 || ids[0].isEmpty() || scores.length < ids.length) return J.err("每件商品都要评分");
            long now = System.currentTimeMillis();
            for (int i = 0; i < ids.length; i++) {
                JsonArray pics = new JsonArray();
                if (i < imgs.length) for (String p : imgs[i].split("★")) if (!p.isEmpty()) pics.add(J.obj("imgUrl", p));
                st.table("evaluations").add(J.obj("id", st.nextId("evaluations"), "productId", ids[i].trim(),
                        "orderId", J.i(o, "orderId"), "userId", J.s(o, "userId"), "productScore", scores[i].trim(),
                        "evaContent", i < texts.length ? texts[i] : "", "evaDateTime", J.time(now), "replyEvaContent", "",
                        "isAnonymity", i < anon.length && "1".equals(anon[i].trim()), "evaImages", pics,
                        "logisticsScore", r.p("logisticsScore"), "installScore", r.p("installScore"), "debugScore", r.p("debugScore")));
            }
            o.addProperty("isEvaluated", "1");
            return J.ok("评价成功");
        });
        s.on("/ws/nonsorder/evaluation/evaluationpaginatedlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.where("customOrders", "createUserId", r.p("userId"))) {
                List<JsonObject> evas = st.where("nonsEvaluations", "nonsOrderId", J.s(o, "orderId"));
                boolean evaluated = !evas.isEmpty();
                if ("yes".equals(r.p("isEvaluated")) != evaluated) continue;
                l.add(J.obj("orderNum", J.s(o, "orderNum"), "orderId", J.i(o, "orderId"), "specialUser", J.o(o, "specialUser"),
                        "evaluationSet", J.toArr(evas)));
            }
            l.sort(Comparator.comparing(o -> J.s(o, "orderNum")));
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), 10))));
        });
        s.on("/ws/nonsorder/evaluation/savenonsevaluation", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderId", r.p("nonsOrderId"));
            if (o == null) return J.err("订单不存在");
            if (!st.where("nonsEvaluations", "nonsOrderId", r.p("nonsOrderId")).isEmpty()) return J.msg("02", "该订单已评价");
            for (String k : new String[]{"expertScore", "productScore", "logisticsScore", "installScore", "debugScore"}) {
                if (r.p(k).isEmpty()) return J.err("请完成全部评分");
            }
            JsonArray imgs = new JsonArray();
            for (String p : r.p("evaImageStr").split("★")) if (!p.isEmpty()) imgs.add(J.obj("imgUrl", p));
            JsonArray tags = new JsonArray();
            for (String t : r.p("buyersImpressStrs").split("★")) if (!t.isEmpty()) tags.add(J.obj("name", t, "isDelete", false));
            st.table("nonsEvaluations").add(J.obj("id", st.nextId("nonsEvaluations"), "nonsOrderId", r.p("nonsOrderId"),
                    "userId", r.p("userId"), "expertScore", r.p("expertScore"), "productScore", r.p("productScore"),
                    "logisticsScore", r.p("logisticsScore"), "installScore", r.p("installScore"), "debugScore", r.p("debugScore"),
                    "evaContent", r.p("evaContent"), "evaDateTime", J.time(System.currentTimeMillis()), "replyEvaContent", "",
                    "isAnonymity", "y".equals(r.p("isAnonymity")), "expertEvaImages", imgs, "buyersImpressions", tags));
            o.addProperty("isEvaluated", "1");
            return J.ok("评价成功");
        });
    }

    static void fillVat(JsonObject v, Req r) {
        for (String k : new String[]{"companyName", "taxPayerCode", "registerAddress", "registerMobile", "bank", "bankAccount",
                "taxRegisterImg", "taxpayercertificateImg", "bankPermitImg", "vatAuthImg"}) {
            if (r.params.containsKey(k)) v.addProperty(k, r.p(k));
            else if (!v.has(k)) v.addProperty(k, "");
        }
        // 授权书没传的只是保存（信息待完善），传了的提交审核
        v.addProperty("state", J.s(v, "vatAuthImg").isEmpty() || J.s(v, "vatAuthImg").equals("null") ? "4" : "1");
        v.addProperty("verifyContent", "");
        v.addProperty("updateTime", J.time(System.currentTimeMillis()));
    }

    static String saveImage(Store st, byte[] data) {
        String path = "/upload/" + st.nextId("images") + ".png";
        st.images.put(path, data);
        return path;
    }

    static JsonObject giveCoupon(Store st, String uid, JsonObject c) {
        long now = System.currentTimeMillis();
        int days = Math.max(1, J.i(c, "validDays"));
        JsonObject uc = J.obj("id", String.valueOf(st.nextId("userCoupons")), "userId", uid, "couponId", J.s(c, "couponId"),
                "state", 1, "getTime", now, "useStartTime", now, "useEndTime", now + days * DAY);
        st.table("userCoupons").add(uc);
        return uc;
    }

    /** 1 未使用，2 已使用，3 已过期 */
    static int couponState(JsonObject uc) {
        if (J.i(uc, "state") == 2) return 2;
        return J.l(uc, "useEndTime") < System.currentTimeMillis() ? 3 : 1;
    }

    static JsonObject couponView(JsonObject c, JsonObject uc) {
        JsonObject o = J.obj("couponId", J.l(c, "couponId"), "couponName", J.s(c, "couponName"), "couponTitle", J.s(c, "couponTitle"),
                "couponType", J.s(c, "couponType"), "useLimit", c.get("useLimit"), "minusMoney", c.get("minusMoney"),
                "validDays", J.s(c, "validDays"), "validTimeType", "1", "singleUserLimit", Math.max(1, J.i(c, "singleUserLimit")),
                "couponuseStatus", uc == null ? "0" : String.valueOf(couponState(uc)), "isavailable", "1", "notavailablereason", "");
        long now = System.currentTimeMillis();
        o.addProperty("useStartTime", uc == null ? now : J.l(uc, "useStartTime"));
        o.addProperty("useEndTime", uc == null ? now + Math.max(1, J.i(c, "validDays")) * DAY : J.l(uc, "useEndTime"));
        return o;
    }
}
