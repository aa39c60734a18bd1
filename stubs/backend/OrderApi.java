/*
 * Stand-in for the app's backend (see BackendServer): the cart, buy-now, placing an order
 * (addOrderApp), standard orders and their actions, refunds and after-sale requests, the delivery
 * addresses, custom (non-standard) orders and their actions, and the tracking / contract pages.
 *
 * addOrderApp (POST) takes userId, cartIds ("12,15"), serviceIds (the installation service picked
 * for each cart row, in the same order, "" for none), receiver, mobile, address, regionName (the
 * big area of the delivery address), and optionally couponId (the id of a taken coupon, as
 * getcoupon lists it), couponCode, payWay; it answers resultValue
 * {orderId, orderNum, totalMoney, receiver, cellNum, address}. A new order waits for payment
 * (onlineStatus "1"). /wxPay/createAppPay answers the pay request for an order number; the pay
 * itself is the WeChat SDK stand-in's, which answers unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class OrderApi {

    static void register(BackendServer s) {
        final Store st = s.store();

        // ------------------------------------------------------------ 购物车
        s.on("/ws/shopCart/queryCart", r -> {
            if (st.user(r.p("userId")) == null) return J.err("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("carts", "userId", r.p("userId"))) if (!J.b(c, "buyNow")) out.add(cartView(st, c));
            return J.ok(out);
        });
        s.on("/ws/shopCart/addCart", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            JsonObject c = addCart(st, r, uid, false);
            return c == null ? J.err("商品不存在") : J.ok(J.obj("id", J.i(c, "id")));
        });
        s.on("/ws/shopCart/buyToCart", r -> {
            JsonObject c = addCart(st, r, r.p("userId"), true);
            return c == null ? J.err("商品不存在") : J.ok(J.obj("id", J.i(c, "id")));
        });
        s.on("/ws/shopCart/updateCart", r -> {
            JsonObject c = Store.find(st.table("carts"), "id", r.p("cartId"));
            if (c == null) return J.err("购物车里没有这件商品");
            int num = r.i("num", J.i(c, "quantity"));
            if (num < 1) return J.err("数量不能小于1");
            c.addProperty("quantity", num);
            if (r.params.containsKey("serviceId")) c.addProperty("serviceId", r.p("serviceId"));
            return J.ok("修改成功");
        });
        s.on("/ws/shopCart/deleteCart", r -> {
            int n = 0;
            for (JsonObject c : cartsByIds(st, r.p("cartIds"))) {
                st.table("carts").remove(c);
                n++;
            }
            return n == 0 ? J.err("没有要删除的商品") : J.ok("删除成功");
        });
        s.on("/ws/shopCart/confirmOrderUpdateCart", r -> {
            List<JsonObject> l = cartsByIds(st, r.p("cartIds"));
            JsonArray out = new JsonArray();
            for (JsonObject c : l) {
                if (!r.p("regionName").isEmpty()) c.addProperty("regionName", r.p("regionName"));
                out.add(cartView(st, c));
            }
            return J.ok(out);
        });
        s.on("/ws/order/queryProductByCartIds", r -> {
            JsonObject big = st.bigAreaOfCity(r.p("deafAddress"));
            JsonArray out = new JsonArray();
            for (JsonObject c : cartsByIds(st, r.p("cartIds"))) {
                if (big != null) c.addProperty("regionName", J.s(big, "areaName"));
                out.add(cartView(st, c));
            }
            return J.ok(out);
        });

        // ------------------------------------------------------------ 下单
        s.on("/ws/order/addOrderApp", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            List<JsonObject> carts = cartsByIds(st, r.p("cartIds"));
            if (carts.isEmpty()) return J.err("没有要购买的商品");
            if (r.p("receiver").isEmpty() || r.p("mobile").isEmpty() || r.p("address").isEmpty()) return J.err("请选择收货地址");
            String region = r.p("regionName");
            if (st.priceField(region) == null) return J.err("该地区暂不销售");
            String[] cartIds = r.p("cartIds").split(","), serviceIds = r.p("serviceIds").split(",", -1);
            JsonObject addr = null;
            for (JsonObject a : st.where("addresses", "userId", uid)) {
                if (J.s(a, "receiver").equals(r.p("receiver")) && J.s(a, "cellNum").equals(r.p("mobile"))) addr = a;
            }
            double goods = 0;
            boolean install = false;
            JsonArray refs = new JsonArray();
            for (JsonObject c : carts) {
                int at = java.util.Arrays.asList(cartIds).indexOf(J.s(c, "id"));
                c.addProperty("serviceId", at >= 0 && at < serviceIds.length ? serviceIds[at].trim() : "");
                JsonObject p = st.product(J.i(c, "productId"));
                double price = p == null ? 0 : st.price(p, region);
                if (p == null || price <= 0 || !"5".equals(J.s(p, "status")) || J.i(p, "prodCount") < J.i(c, "quantity")) {
                    return J.err((p == null ? "商品" : J.s(p, "name")) + " 在该地区不能购买");
                }
                JsonObject svc = service(p, J.s(c, "serviceId"));
                double svcPrice = svc == null ? 0 : J.d(svc, "price");
                if (svc != null) install = true;
                int q = J.i(c, "quantity");
                goods += (price + svcPrice) * q;
                refs.add(J.obj("orderReferenceProductId", st.nextId("orderRefs"), "prodItemId", J.i(p, "id"), "quantity", q,
                        "originalPrice", J.money(price), "discountPrice", price, "prodItem", MallApi.prodItemView(p),
                        "installationServices", svc, "logisticsNumber", "", "afterSaleIs", new JsonArray()));
            }
            double coupon = 0, userCoupon = 0;
            JsonObject uc = null;
            if (!r.p("couponId").isEmpty()) {
                uc = Store.find(st.where("userCoupons", "userId", uid), "id", r.p("couponId"));
                JsonObject c = uc == null ? null : Store.find(st.seed("coupons"), "couponId", J.s(uc, "couponId"));
                if (c == null || MineApi.couponState(uc) != 1) return J.err("优惠券不可用");
                if (goods < J.d(c, "useLimit")) return J.err("未满" + J.s(c, "useLimit") + "元，不能使用该优惠券");
                userCoupon = J.d(c, "minusMoney");
            } else if (!r.p("couponCode").isEmpty()) {
                JsonObject c = Store.find(st.seed("coupons"), "code", r.p("couponCode"));
                if (c == null) return J.err("优惠码无效");
                if (goods >= J.d(c, "useLimit")) coupon = J.d(c, "minusMoney");
            }
            int id = st.nextId("orders");
            long now = System.currentTimeMillis();
            String num = "SO" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now)) + id;
            String address = r.p("address");
            JsonObject o = J.obj("orderId", id, "orderNum", num, "userId", uid, "onlineStatus", "1", "createMs", now,
                    "createTime", J.time(now), "totalMoney", J.money(goods - coupon - userCoupon), "couponMoney", coupon, "userCouponMoney", userCoupon,
                    "receiver", r.p("receiver"), "mobile", r.p("mobile"), "address", address,
                    "addresscity", J.s(addr, "city"), "addressArea", J.s(addr, "area"), "installationType", install ? 0 : 1,
                    "payWay", r.i("payWay", 0), "isEvaluated", "0", "regionName", region, "leadTime", "",
                    "orderReferenceProducts", refs, "proOriginalPrices", new JsonArray(), "orderAllocate", J.obj(),
                    "orderLogs", new JsonArray());
            log(o, "订单已提交，等待付款");
            st.table("orders").add(o);
            for (JsonObject c : carts) st.table("carts").remove(c);
            if (uc != null) {
                uc.addProperty("state", 2);
                uc.addProperty("orderId", id);
            }
            return J.ok(J.obj("orderId", id, "orderNum", num, "totalMoney", J.s(o, "totalMoney"), "receiver", J.s(o, "receiver"),
                    "cellNum", J.s(o, "mobile"), "address", address));
        });
        s.on("/wxPay/createAppPay", r -> {
            JsonObject o = Store.find(st.table("orders"), "orderNum", r.p("out_trade_no"));
            if (o == null || !"1".equals(J.s(o, "onlineStatus"))) return J.err("订单不存在或已支付");
            return J.ok(J.obj("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + J.s(o, "orderNum"),
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(System.nanoTime()), "timestamp", System.currentTimeMillis() / 1000,
                    "Sign", "stand-in"));
        });

        // ------------------------------------------------------------ 标准订单
        s.on("/ws/onlineOrder/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.where("orders", "userId", r.p("userId"))) {
                if (J.b(o, "deleted")) continue;
                if (!r.p("onlineStatus").isEmpty() && !r.p("onlineStatus").equals(J.s(o, "onlineStatus"))) continue;
                if ("1".equals(r.p("isAfterSale")) && !J.b(o, "isAfterSale")) continue;
                l.add(o);
            }
            l.sort(Comparator.comparing(o -> -J.l(o, "createMs")));
            return J.ok(J.toArr(J.page(l, r.i("pageNumber", 1), 10)));
        });
        s.onPrefix("/ws/onlineOrder/cancelOrder/", r -> {
            JsonObject o = order(st, r.tail.isEmpty() ? r.p("orderId") : r.tail, r.p("userId"));
            if (o == null) return J.err("订单不存在");
            if (!J.s(o, "onlineStatus").equals("1")) return J.err("该订单不能取消");
            o.addProperty("onlineStatus", "9");
            log(o, "订单已取消");
            return J.ok(true);
        });
        s.on("/ws/onlineOrder/confirmReceive", r -> {
            JsonObject o = order(st, r.p("orderId"), r.p("userId"));
            if (o == null) return J.err("订单不存在");
            if (!J.s(o, "onlineStatus").equals("3")) return J.err("该订单不能确认收货");
            o.addProperty("onlineStatus", J.i(o, "installationType") == 1 ? "8" : "4");
            log(o, "已签收");
            return J.ok(true);
        });
        s.on("/ws/onlineOrder/confirmOrder", r -> {
            JsonObject o = order(st, r.p("orderId"), r.p("userId"));
            if (o == null) return J.err("订单不存在");
            String os = J.s(o, "onlineStatus");
            if (!os.equals("5") && !os.equals("6") && !os.equals("7")) return J.err("该订单不能验收");
            o.addProperty("onlineStatus", "8");
            log(o, "已验收，订单完成");
            return J.ok(true);
        });
        s.on("/ws/onlineOrder/deleteOrder", r -> {
            JsonObject o = order(st, r.p("orderId"), r.p("userId"));
            if (o == null) return J.err("订单不存在");
            String os = J.s(o, "onlineStatus");
            if (!os.equals("8") && !os.equals("9") && !os.equals("10") && !os.equals("1")) return J.err("该订单不能删除");
            o.addProperty("deleted", true);
            return J.ok(true);
        });
        s.on("/ws/onlineOrder/refund", r -> afterSale(st, r, 1));
        s.on("/ws/onlineOrder/submitAfterSale", r -> afterSale(st, r, 2));
        s.onPrefix("/ws/onlineOrder/", r -> {
            // 订单详情：/ws/onlineOrder/<订单号>（或订单 id）
            JsonObject o = Store.find(st.table("orders"), "orderNum", r.tail);
            if (o == null) o = Store.find(st.table("orders"), "orderId", r.tail);
            if (o == null || J.b(o, "deleted")) return J.err("订单不存在");
            JsonObject v = o.deepCopy();
            v.addProperty("createUserId", J.s(o, "userId"));
            return J.ok(v);
        });
        s.on("/mobileUploadImgFile", r -> {
            JsonArray paths = new JsonArray();
            for (byte[] f : r.files.values()) paths.add(MineApi.saveImage(st, f));
            return paths.size() == 0 ? J.err("没有图片") : J.ok(paths, J.obj());
        });

        // ------------------------------------------------------------ 收货地址
        s.on("/ws/userAddressApp/queryAddress", r -> {
            if (st.user(r.p("userId")) == null) return J.err("请先登录");
            List<JsonObject> l = st.where("addresses", "userId", r.p("userId"));
            l.sort(Comparator.comparing(a -> J.b(a, "isDefault") ? 0 : 1));
            return J.ok(J.toArr(l));
        });
        s.on("/ws/userAddressApp/saveAppAddress", r -> {
            String uid = r.p("userId");
            if (st.user(uid) == null) return J.err("请先登录");
            if (r.p("receiver").isEmpty() || r.p("cellNum").isEmpty() || r.p("addressDetail").isEmpty()) return J.err("收货信息不完整");
            JsonObject a = J.obj("addressId", String.valueOf(st.nextId("addresses")), "userId", uid);
            fillAddress(st, a, r);
            List<JsonObject> mine = st.where("addresses", "userId", uid);
            st.table("addresses").add(a);
            if (mine.isEmpty() || J.b(a, "isDefault")) setDefault(st, uid, J.s(a, "addressId"));
            return J.ok(a);
        });
        s.on("/ws/userAddressApp/editAddress", r -> {
            JsonObject a = Store.find(st.table("addresses"), "addressId", r.p("addressId"));
            if (a == null) return J.err("地址不存在");
            fillAddress(st, a, r);
            if (J.b(a, "isDefault")) setDefault(st, J.s(a, "userId"), J.s(a, "addressId"));
            return J.ok(a);
        });
        s.on("/ws/userAddressApp/delAddress", r -> {
            JsonObject a = Store.find(st.table("addresses"), "addressId", r.p("addressId"));
            if (a == null) return J.err("地址不存在");
            st.table("addresses").remove(a);
            List<JsonObject> rest = st.where("addresses", "userId", J.s(a, "userId"));
            if (J.b(a, "isDefault") && !rest.isEmpty()) setDefault(st, J.s(a, "userId"), J.s(rest.get(0), "addressId"));
            return J.ok("删除成功");
        });
        s.on("/ws/userAddressApp/setDefaultUserAddressApp", r -> {
            JsonObject a = Store.find(st.where("addresses", "userId", r.p("userId")), "addressId", r.p("addressId"));
            if (a == null) return J.err("地址不存在");
            setDefault(st, r.p("userId"), r.p("addressId"));
            return J.ok("设置成功");
        });

        // ------------------------------------------------------------ 定制订单
        s.on("/ws/userNonsOrder/getUserOrder", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : st.where("customOrders", "createUserId", r.p("userId"))) if (!J.b(o, "deleted")) l.add(customListView(st, o));
            l.sort(Comparator.comparing(o -> -J.l(o, "createMs")));
            return J.ok(J.obj("fullListSize", l.size(), "list", J.toArr(J.page(l, r.i("pageNumber", 1), 10))));
        });
        s.onPrefix("/ws/userNonsOrder/getOrderDetail/", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderId", r.tail);
            if (o == null && !r.p("orderNum").isEmpty()) o = Store.find(st.table("customOrders"), "orderNum", r.p("orderNum"));
            if (o == null || J.b(o, "deleted")) return J.err("订单不存在");
            return J.ok(o, J.obj("paied", J.d(o, "paied")));
        });
        s.on("/ws/userNonsOrder/getOrder", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderNum", r.p("orderNum"));
            return o == null ? J.err("订单不存在") : J.ok(o);
        });
        s.on("/ws/userNonsOrder/confirmReceive", r -> customStep(st, r, "4", "5", "已确认收货"));
        s.on("/ws/userNonsOrder/confirmOrder", r -> customStep(st, r, "8", "9", "已验收"));
        s.on("/ws/userNonsOrder/deleteOrder", r -> {
            JsonObject o = customOrder(st, r);
            if (o == null) return J.err("订单不存在");
            o.addProperty("deleted", true);
            return J.ok("删除成功");
        });
        s.on("/ws/userNonsOrder/updateIsSign", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderNum", r.p("orderNum"));
            if (o == null) return J.err("订单不存在");
            o.addProperty("isSigned", true);
            return J.ok("签约成功");
        });
        s.on("/ws/userNonsOrder/refund", r -> {
            JsonObject o = customOrder(st, r);
            if (o == null) return J.err("订单不存在");
            if (r.p("reason").isEmpty()) return J.msg("02", "请填写退款原因");
            o.addProperty("isCancel", "1");
            o.addProperty("cancelReason", r.p("reason"));
            return J.ok("退款申请提交成功");
        });
        s.on("/ws/userNonsOrder/submitAfterSale", r -> {
            JsonObject o = customOrder(st, r);
            if (o == null) return J.msg("02", "订单不存在");
            if (r.p("reason").isEmpty()) return J.msg("03", "问题描述为空");
            JsonArray a = J.arr(o, "afterSales");
            a.add(J.obj("id", st.nextId("afterSales"), "reason", r.p("reason"), "createTime", System.currentTimeMillis(), "state", 0,
                    "type", 2, "nonsOrderId", J.i(o, "orderId"), "imgList", r.p("imgList")));
            o.add("afterSales", a);
            return J.ok("申请售后成功");
        });
        s.on("/ws/userNonsOrder/setInvoiceInfo", r -> {
            JsonObject o = customOrder(st, r);
            if (o == null) return J.err("订单不存在");
            JsonObject inv = J.obj("id", st.nextId("invoices"), "orderId", J.s(o, "orderId"));
            for (String k : new String[]{"header", "invoiceType", "mobile", "receiver", "sendAddress", "sendCity", "sendProvince",
                    "sendRegion", "vatQualificationId"}) inv.addProperty(k, r.p(k));
            o.add("invoiceInformation", inv);
            return J.ok(inv, J.obj());
        });

        // ------------------------------------------------------------ 页面
        s.on("/weixinpage/orderTrack", r -> trackPage(st, r.p("orderNum")));
        s.on("/weixinpage/orderTrack2", r -> trackPage(st, r.p("orderNum")));
        s.onPrefix("/weixinpage/makeOrderTrack/", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderId", r.tail);
            return o == null ? BackendServer.page("订单不存在", "") : BackendServer.page("定制订单 " + J.s(o, "orderNum"),
                    "<p>状态 " + J.s(o, "onlineStatus") + "</p>");
        });
        s.on("/weixinpage/signContract", r -> {
            JsonObject o = Store.find(st.table("customOrders"), "orderNum", r.p("orderNum"));
            return o == null ? BackendServer.page("订单不存在", "") : BackendServer.page("合同 " + J.s(o, "orderNum"),
                    "<p>" + (J.b(o, "isSigned") ? "已签约" : "未签约") + "</p><p>总价 " + J.s(o, "totalMoney") + "</p>");
        });
        s.onPrefix("/weixinpage/toMakeOrderExplain/", r -> BackendServer.page("订单说明 " + r.tail, "<p>安装说明</p>"));
        s.on("/weixinpage/makeInstallStandard", r -> BackendServer.page("安装标准", "<p>安装标准</p>"));
        s.onPrefix("/weixinpage/", r -> BackendServer.page(r.path, "<p>" + BackendServer.esc(r.params.toString()) + "</p>"));
    }

    static Object trackPage(Store st, String orderNum) {
        JsonObject o = Store.find(st.table("orders"), "orderNum", orderNum);
        if (o == null) return BackendServer.page("订单不存在", "");
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject l : J.list(J.arr(o, "orderLogs"))) {
            b.append("<li>").append(J.s(l, "operateTime")).append(" ").append(BackendServer.esc(J.s(l, "orderStatus"))).append("</li>");
        }
        return BackendServer.page("订单跟踪 " + orderNum, b.append("</ul>").toString());
    }

    static void log(JsonObject o, String text) {
        JsonArray logs = J.arr(o, "orderLogs");
        logs.add(J.obj("onlineStatus", J.s(o, "onlineStatus"), "orderNum", J.s(o, "orderNum"), "orderStatus", text,
                "operateTime", J.time(System.currentTimeMillis()), "operateUserName", "系统", "cellNum", "", "proName", "",
                "orderAttaches", new JsonArray()));
        o.add("orderLogs", logs);
    }

    static JsonObject order(Store st, String orderId, String userId) {
        JsonObject o = Store.find(st.table("orders"), "orderId", orderId);
        if (o == null || J.b(o, "deleted")) return null;
        if (!userId.isEmpty() && !userId.equals(J.s(o, "userId"))) return null;
        return o;
    }

    static Object afterSale(Store st, Req r, int type) {
        JsonObject o = order(st, r.p("orderId"), r.p("userId"));
        if (o == null) return J.err("订单不存在");
        if (r.p("reason").isEmpty()) return J.err("请填写原因");
        boolean found = false;
        for (JsonObject ref : J.list(J.arr(o, "orderReferenceProducts"))) {
            if (r.p("prodId").isEmpty() || J.s(ref, "orderReferenceProductId").equals(r.p("prodId"))
                    || J.s(ref, "prodItemId").equals(r.p("prodId"))) {
                JsonArray a = J.arr(ref, "afterSaleIs");
                a.add(J.obj("reason", r.p("reason"), "checkContent", "", "state", 1, "returnValue", 0, "type", type,
                        "imgList", r.p("imgList")));
                ref.add("afterSaleIs", a);
                found = true;
            }
        }
        if (!found) return J.err("订单里没有这件商品");
        o.addProperty("isAfterSale", true);
        return J.ok(type == 1 ? "退款申请已提交" : "售后申请已提交", J.obj());
    }

    static JsonObject customOrder(Store st, Req r) {
        JsonObject o = Store.find(st.table("customOrders"), "orderId", r.p("orderId"));
        if (o == null || J.b(o, "deleted")) return null;
        if (!r.p("userId").isEmpty() && !r.p("userId").equals(J.s(o, "createUserId"))) return null;
        return o;
    }

    /** 列表里的定制订单：售后为一段文字（条数），发票带上所用的增票资质 */
    static JsonObject customListView(Store st, JsonObject o) {
        JsonObject v = o.deepCopy();
        int n = J.arr(o, "afterSales").size();
        v.addProperty("afterSales", n == 0 ? "" : String.valueOf(n));
        JsonObject inv = J.o(v, "invoiceInformation");
        if (inv != null) {
            JsonObject vat = Store.find(st.table("vats"), "id", J.s(inv, "vatQualificationId"));
            if (vat == null) inv.remove("vatQualificationId");
            else {
                JsonObject q = vat.deepCopy();
                q.remove("updateTime");
                inv.add("vatQualification", q);
            }
        }
        return v;
    }

    static Object customStep(Store st, Req r, String from, String to, String text) {
        JsonObject o = customOrder(st, r);
        if (o == null) return J.err("订单不存在");
        if (!J.s(o, "onlineStatus").equals(from)) return J.msg("02", "订单当前状态不能进行此操作");
        o.addProperty("onlineStatus", to);
        JsonArray logs = J.arr(o, "orderLogList");
        logs.add(J.obj("onlineStatus", Integer.parseInt(to), "operateUserName", text, "cellNum", ""));
        o.add("orderLogList", logs);
        return J.ok(text);
    }

    static void fillAddress(Store st, JsonObject a, Req r) {
        for (String k : new String[]{"receiver", "cellNum", "province", "city", "area", "addressDetail"}) {
            if (r.params.containsKey(k)) a.addProperty(k, r.p(k));
        }
        if (r.params.containsKey("isDefault")) a.addProperty("isDefault", "true".equals(r.p("isDefault")) || "1".equals(r.p("isDefault")));
        if (!a.has("isDefault")) a.addProperty("isDefault", false);
        JsonObject p = st.area(J.s(a, "province"), 1), c = st.area(J.s(a, "city"), 2), d = st.area(J.s(a, "area"), 3);
        a.addProperty("provinceId", p == null ? "" : J.s(p, "areaId"));
        a.addProperty("cityId", c == null ? "" : J.s(c, "areaId"));
        a.addProperty("areaId", d == null ? "" : J.s(d, "areaId"));
        JsonObject big = st.bigAreaOfCity(J.s(a, "city"));
        a.addProperty("region", big == null ? "" : J.s(big, "areaName"));
    }

    static void setDefault(Store st, String uid, String addressId) {
        for (JsonObject a : st.where("addresses", "userId", uid)) a.addProperty("isDefault", J.s(a, "addressId").equals(addressId));
    }

    static List<JsonObject> cartsByIds(Store st, String ids) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject c = Store.find(st.table("carts"), "id", id.trim());
            if (c != null && !l.contains(c)) l.add(c);
        }
        return l;
    }

    static JsonObject service(JsonObject p, String serviceId) {
        if (serviceId == null || serviceId.isEmpty()) return null;
        return Store.find(J.list(J.arr(p, "installationServices")), "id", serviceId);
    }

    static JsonObject addCart(Store st, Req r, String uid, boolean buyNow) {
        JsonObject p = st.product(r.i("prodId", -1));
        if (p == null) return null;
        int num = Math.max(1, r.i("buyNum", 1));
        String svc = service(p, r.p("serviceId")) == null ? "" : r.p("serviceId");
        if (!buyNow) {
            for (JsonObject c : st.where("carts", "userId", uid)) {
                if (!J.b(c, "buyNow") && J.i(c, "productId") == J.i(p, "id") && J.s(c, "serviceId").equals(svc)) {
                    c.addProperty("quantity", J.i(c, "quantity") + num);
                    c.addProperty("regionName", r.p("regionName"));
                    return c;
                }
            }
        }
        JsonObject c = J.obj("id", st.nextId("carts"), "userId", uid, "productId", J.s(p, "id"), "quantity", num,
                "serviceId", svc, "regionName", r.p("regionName"), "buyNow", buyNow);
        st.table("carts").add(c);
        return c;
    }

    /** 购物车的一行：商品、四个大区价、全部安装服务和选中的那个 */
    static JsonObject cartView(Store st, JsonObject c) {
        JsonObject p = st.product(J.i(c, "productId"));
        JsonObject item = MallApi.prodItemView(p);
        for (String k : new String[]{"huadongPrice", "huabeiPrice", "huananPrice", "zhongxiPrice", "status", "promotionPrice",
                "leftCornerType", "rightCornerContent"}) item.addProperty(k, J.s(p, k));
        item.addProperty("exchangePrice", J.s(p, "referencePrice"));
        item.addProperty("prodType", J.i(p, "prodType"));
        item.addProperty("promotionStatus", J.i(p, "promotionStatus"));
        item.addProperty("prodCount", J.i(p, "prodCount"));
        item.addProperty("parentId", 0);
        item.addProperty("isShowCorner", J.b(p, "isShowCorner"));
        item.addProperty("isSelector", false);
        JsonArray services = new JsonArray();
        for (JsonObject sv : J.list(J.arr(p, "installationServices"))) {
            JsonObject o = sv.deepCopy();
            o.addProperty("prodItemId", J.i(p, "id"));
            services.add(o);
        }
        JsonObject chosen = service(p, J.s(c, "serviceId"));
        // 下单页的商品状态：1 可售，2 该地区暂不销售，3 已下架，4 无货；所选安装服务不在该大区时算已变更
        String region = J.s(c, "regionName");
        String prodStatus = !"5".equals(J.s(p, "status")) ? "3" : st.price(p, region) <= 0 ? "2" : J.i(p, "prodCount") == 0 ? "4" : "1";
        return J.obj("id", J.i(c, "id"), "userId", J.s(c, "userId"), "productId", J.s(c, "productId"),
                "quantity", J.i(c, "quantity"), "regionName", J.s(c, "regionName"), "area", J.s(c, "regionName"),
                "prodItem", item, "installationServicess", services, "installationServices", chosen,
                "isChangeInstallationService", chosen != null && !J.s(chosen, "area").equals(region), "prodStatus", prodStatus);
    }
}
