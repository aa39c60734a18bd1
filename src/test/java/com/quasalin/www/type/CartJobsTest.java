/*
 * Drives the shopping cart, coupon claim, checkout, order and buy-now screens under Robolectric
 * against the backend store reached through Host. Each test starts from user, which clears this
 * user's carts, addresses, coupons and orders and logs in; the test then seeds rows through cart
 * and address before opening a screen. Screens started by taps are built from their recorded
 * intents by open, and the tests check both the text on screen and the rows left in the store.
 */
package com.quasalin.www.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.type.coupon.activity.UseCouponActivity;
import com.quasalin.www.type.order.OrderMyActivity;
import com.quasalin.www.type.order.SelectAddressActivity;
import com.quasalin.www.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.J;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * The user id whose rows user clears and the helpers seed and read back.
     */
    private static final String UID = "10002";

    /** The second seeded user, logged in, with an empty cart and no addresses, coupons or orders. */
    private static Store user() {
        Host.prepare();
        Store st = Host.server.store();
        synchronized (st) {
            for (String t : new String[]{"carts", "addresses", "userCoupons", "orders"}) {
                // Removes only this user's rows from the four tables, so other users' seeded data
                // stays as it is.
                st.table(t).removeIf(o -> UID.equals(J.s(o, "userId")));
            }
        }
        Host.login("13900000000", "654321");
        return st;
    }

    private static void cart(Store st, int prodId, String serviceId, int quantity) {
        synchronized (st) {
            // Each cart row gets the store's next id, with the product id as a string, a fixed
            // region name and buyNow false. An empty serviceId means no installation service has
            // been picked.
            st.table("carts").add(J.obj("id", st.nextId("carts"), "userId", UID, "productId", String.valueOf(prodId),
                    "quantity", quantity, "serviceId", serviceId, "regionName", "华东大区", "buyNow", false));
        }
    }

    private static void address(Store st, String receiver, String city, boolean isDefault) {
        synchronized (st) {
            // Each address gets the next address id, and isDefault decides which one the order
            // screen shows first.
            st.table("addresses").add(J.obj("addressId", String.valueOf(st.nextId("addresses")), "userId", UID, "receiver", receiver,
                    "cellNum", "13900000000", "province", city, "city", city, "area", "某区", "addressDetail", "1 号", "isDefault", isDefault));
        }
    }

    private static Object field(Store st, String table, String key) {
        // Returns the key of this user's first row in the table as a string, which is why quantity
        // is compared with "2".
        return J.s(st.where(table, "userId", UID).get(0), key);
    }

    /** The mall tab's cart icon. */
    private static ShoppingCartActivity openCart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the mall tab, then taps its cart icon, which records the intent that open turns
        // into the cart screen.
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        Fragment mall = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.activity_main_mall_bt));
        mall.getView().findViewById(R.id.ivToShippingCat).performClick();
        return open(main, ShoppingCartActivity.class);
    }

    /** Builds the screen of that class that the activity started last. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent intent;
        do {
            // Takes started intents from the queue until one targets cls; each skipped intent is
            // consumed, so later calls cannot see it.
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(cls.getName()));
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return screen;
    }

    private static View row(Activity a, int i) {
        ListView list = (ListView) a.findViewById(R.id.lvShoppingCart);
        // Asks the adapter for a new view with no recycled view, so every call builds the row from
        // the adapter's current data.
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Taps a view in a freshly built row; the row's listeners act on that position of the adapter.
     */
    private static void tap(Activity a, int rowIndex, int id) {
        row(a, rowIndex).findViewById(id).performClick();
        Host.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tapDialog(int id) {
        // Clicks inside the dialog opened most recently, then settles.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        Host.settle();
    }

    @Test
    public void cartListsRowsAtTheirRegionPricesInvalidLast() {
        Store st = user();
        cart(st, 502, "", 1);
        cart(st, 101, "1011", 2);
        cart(st, 103, "", 1);
        cart(st, 501, "", 3);
        ShoppingCartActivity cart = openCart();
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) texts.addAll(Host.texts(row(cart, i)));
        assertEquals("大金家用中央空调 VRV-P 1.5匹", texts.get(0));
        assertTrue(texts.indexOf("空调铜管 3米") < texts.indexOf("线控器") && texts.indexOf("空调铜管 3米") < texts.indexOf("大金家用中央空调 VRV-P 3匹"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("6599.00", "300.00", "189.00", "失效商品")));
    }

    @Test
    public void quantityAndPickedServiceReachTheCart() {
        Store st = user();
        cart(st, 101, "", 1);
        ShoppingCartActivity cart = openCart();
        tap(cart, 0, R.id.cbShoping);
        assertEquals("请选择安装费", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.tvComplete).performClick();
        tap(cart, 0, R.id.rlReduce);
        assertEquals("宝贝不能再减少了哦！", ShadowToast.getTextOfLatestToast());
        tap(cart, 0, R.id.rlPlus);
        tap(cart, 0, R.id.tvAnzhuangBut);
        ListView services = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvInstallation);
        services.performItemClick(null, 0, 0);
        Host.settle();
        assertEquals("2", field(st, "carts", "quantity"));
        assertEquals("1011", field(st, "carts", "serviceId"));
    }

    @Test
    public void selectedRowsMakeTheTotal() {
        Store st = user();
        cart(st, 101, "1011", 2);
        cart(st, 501, "", 1);
        ShoppingCartActivity cart = openCart();
        tap(cart, 0, R.id.cbShoping);
        assertEquals("合计：￥13798.00", text(cart, R.id.tvTotal));
        ((CheckBox) cart.findViewById(R.id.cbSelect)).setChecked(true);
        assertEquals("合计：￥13987.00", text(cart, R.id.tvTotal));
        assertEquals("去结算(2)", text(cart, R.id.tvSettlement));
    }

    @Test
    public void deleteSelectedRowsAndClearInvalidOnes() {
        Store st = user();
        cart(st, 501, "", 1);
        cart(st, 601, "", 1);
        cart(st, 502, "", 1);
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tvSettlement).performClick();
        cart.findViewById(R.id.tvComplete).performClick();
        cart.findViewById(R.id.tvSettlement).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        tap(cart, 0, R.id.cbShoping);
        cart.findViewById(R.id.tvSettlement).performClick();
        tapDialog(R.id.tvSure);
        assertEquals(2, st.where("carts", "userId", UID).size());
        cart.findViewById(R.id.tvClear).performClick();
        tapDialog(R.id.tvSure);
        assertEquals("601", field(st, "carts", "productId"));
        assertEquals(1, st.where("carts", "userId", UID).size());
    }

    @Test
    public void cartCouponsListAndClaim() {
        Store st = user();
        cart(st, 101, "", 1);
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tvGetCoupon).performClick();
        Host.settle();
        ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogCoupon);
        View first = coupons.getAdapter().getView(0, null, coupons);
        assertEquals("大金中央空调券", ((TextView) first.findViewById(R.id.tvDialogCouponName)).getText().toString());
        first.findViewById(R.id.llDialogUseCoupon).performClick();
        Host.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", field(st, "userCoupons", "couponId"));
        assertEquals(View.VISIBLE, coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.llCouponGot).getVisibility());
    }

    /** The claim's request fails on the network: the cart says so. */
    @Test
    public void cartCouponClaimFailsOnTheNetwork() {
        cart(user(), 101, "", 1);
        ShoppingCartActivity cart = openCart();
        String claim = HttpUrl.useGetcoupon;
        // Port 1 on the loopback address, so the claim request fails when it connects.
        HttpUrl.useGetcoupon = "http://127.0.0.1:1/x";
        try {
            cart.findViewById(R.id.tvGetCoupon).performClick();
            Host.settle();
            ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogCoupon);
            coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.llDialogUseCoupon).performClick();
            Host.settle();
            assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUrl.useGetcoupon = claim;
        }
    }

    @Test
    public void checkoutFromTheCartPlacesAnUnpaidOrder() {
        Store st = user();
        address(st, "李四", "上海", true);
        cart(st, 101, "1011", 1);
        cart(st, 501, "", 2);
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tvSettlement).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cart.findViewById(R.id.cbSelect)).setChecked(true);
        cart.findViewById(R.id.tvSettlement).performClick();
        OrderMyActivity order = open(cart, OrderMyActivity.class);
        assertEquals("李四", text(order, R.id.tvReceiver));
        assertEquals("￥7277.00", text(order, R.id.tvTotalMoney));
        order.findViewById(R.id.tvSubmit).performClick();
        Host.settle();
        assertEquals("7277.00", field(st, "orders", "totalMoney"));
        assertTrue(st.where("carts", "userId", UID).isEmpty());
        assertTrue(Host.texts(open(order, OrderDetailsActivity.class).getWindow().getDecorView()).contains("待付款"));
        assertTrue(open(order, WXPayEntryActivity.class).isFinishing());
        // Passes the order screen's result back to the cart by hand, since Robolectric does not
        // deliver it between the separately built activities.
        shadowOf(cart).receiveResult(new Intent(cart, OrderMyActivity.class), shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        Host.settle();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llen).getVisibility());
    }

    @Test
    public void orderDetailsShowThePromoCodeDiscountOnce() {
        Store st = user();
        address(st, "李四", "上海", true);
        cart(st, 101, "1011", 1);
        ShoppingCartActivity cart = openCart();
        ((CheckBox) cart.findViewById(R.id.cbSelect)).setChecked(true);
        cart.findViewById(R.id.tvSettlement).performClick();
        OrderMyActivity order = open(cart, OrderMyActivity.class);
        ((EditText) order.findViewById(R.id.etPromoCode)).setText("QSL50");
        order.findViewById(R.id.tvPromoCode).performClick();
        Host.settle();
        order.findViewById(R.id.tvSubmit).performClick();
        Host.settle();
        assertEquals("-￥50.00", text(open(order, OrderDetailsActivity.class), R.id.tvCouponMoney));
    }

    @Test
    public void orderTakesAnotherAddressACouponOrAPromoCode() {
        Store st = user();
        address(st, "李四", "上海", true);
        address(st, "王五", "北京", false);
        cart(st, 101, "1011", 1);
        synchronized (st) {
            for (String id : new String[]{"5", "4"}) {
                // The seeded coupons are already claimed (state 1) and end at Long.MAX_VALUE, so
                // they do not expire during the test.
                st.table("userCoupons").add(J.obj("id", "9" + id, "userId", UID, "couponId", id, "state", 1, "useEndTime", Long.MAX_VALUE));
            }
        }
        ShoppingCartActivity cart = openCart();
        ((CheckBox) cart.findViewById(R.id.cbSelect)).setChecked(true);
        cart.findViewById(R.id.tvSettlement).performClick();
        OrderMyActivity order = open(cart, OrderMyActivity.class);
        order.findViewById(R.id.rlAddress).performClick();
        SelectAddressActivity select = open(order, SelectAddressActivity.class);
        ListView addresses = (ListView) select.findViewById(R.id.lvAddress);
        addresses.performItemClick(null, 1, 1);
        shadowOf(order).receiveResult(new Intent(order, SelectAddressActivity.class), 3, shadowOf(select).getResultIntent());
        Host.settle();
        assertEquals("王五", text(order, R.id.tvReceiver));
        assertEquals("￥6999.00", text(order, R.id.tvTotalMoney));
        order.findViewById(R.id.rlCoupon).performClick();
        UseCouponActivity coupons = open(order, UseCouponActivity.class);
        assertEquals(2, coupons.getSupportFragmentManager().getFragments().size());
        ListView usable = (ListView) coupons.findViewById(R.id.lvCoupon);
        assertEquals(1, usable.getAdapter().getCount());
        usable.performItemClick(usable.getAdapter().getView(0, null, usable), 0, 0);
        shadowOf(order).receiveResult(new Intent(order, UseCouponActivity.class), 4, shadowOf(coupons).getResultIntent());
        assertEquals("￥6849.00", text(order, R.id.tvTotalMoney));
        ((EditText) order.findViewById(R.id.etPromoCode)).setText("NOPE");
        order.findViewById(R.id.tvPromoCode).performClick();
        Host.settle();
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.etPromoCode)).setText("QSL50");
        order.findViewById(R.id.tvPromoCode).performClick();
        Host.settle();
        assertEquals("￥6949.00", text(order, R.id.tvTotalMoney));
    }

    @Test
    public void buyNowOrdersTheChosenQuantityAndService() {
        Store st = user();
        address(st, "李四", "上海", true);
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        // The detail screen reads the product from the static PassValue.productId, so it must be
        // set before the screen is built.
        PassValue.productId = 101;
        TypeDetailActivity detail = Robolectric.buildActivity(TypeDetailActivity.class).setup().get();
        Host.settle();
        detail.findViewById(R.id.llCommodity).performClick();
        // Plus in the spec dialog raises the quantity to 2, so the buy-now order totals 13798.00,
        // the same as two of product 101 with service 1011 in the cart.
        tapDialog(R.id.rlPlus);
        tapDialog(R.id.tvEnsure);
        detail.findViewById(R.id.llPurchase).performClick();
        Host.settle();
        OrderMyActivity order = open(detail, OrderMyActivity.class);
        assertEquals("￥13798.00", text(order, R.id.tvTotalMoney));
        order.findViewById(R.id.tvSubmit).performClick();
        Host.settle();
        assertEquals("13798.00", field(st, "orders", "totalMoney"));
    }

    @Test
    public void orderWithoutAnAddressIsNotSubmitted() {
        Store st = user();
        cart(st, 501, "", 1);
        ShoppingCartActivity cart = openCart();
        ((CheckBox) cart.findViewById(R.id.cbSelect)).setChecked(true);
        cart.findViewById(R.id.tvSettlement).performClick();
        OrderMyActivity order = open(cart, OrderMyActivity.class);
        assertEquals("请添加收货地址", text(order, R.id.tvReceiver));
        order.findViewById(R.id.tvSubmit).performClick();
        Host.settle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(st.where("orders", "userId", UID).isEmpty());
    }
}
