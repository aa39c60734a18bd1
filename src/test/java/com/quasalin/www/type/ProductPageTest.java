/*
 * Robolectric tests that drive the product detail screen (TypeDetailActivity) through the app's
 * own navigation, against the in-process backend that Host exposes. Each test first calls
 * Host.prepare(). It then builds its screens with helpers: user() adds a user to the store and
 * logs it in, productPage()/product() walk from MainActivity's mall tab to the first floor tile,
 * dearest() walks through the price-sorted catalogue, and opened() turns the last started intent
 * into a live activity. Host.settle() follows each action that starts requests and comes before
 * the assertions that depend on them. Tests that need a failing request swap a static HttpUrl
 * field and restore it in finally.
 */
package com.quasalin.www.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quasalin.www.MainActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.quasalin.www.R;
import com.quasalin.www.domain.Bigarea2;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.mall.activity.Products2Activity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.myorder.OrderJobsTest;
import com.quasalin.www.type.Activity.EvaluateActivityTwo;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.utils.area.wheelwidget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.J;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    /**
     * Suffix for generated cell numbers. It is static, goes up once per user() call and is never
     * reset, so numbers stay distinct across every test in the JVM even if nextId hands out the
     * same id again.
     */
    private static int phones = 0;

    /** A fresh user in the backend, logged in; returns its id. */
    public static String user() {
        // A new user is written to the users table first, then logged in through Host with the
        // same cell number and plain password. The login only works after the add.
        Store st = Host.server.store();
        String uid = String.valueOf(st.nextId("users"));
        JsonObject u = new JsonObject();
        u.addProperty("userId", uid);
        // For example, uid "7" with phones at 0 gives "1373700". %02d pads to two digits until the
        // counter passes 99.
        u.addProperty("cellNumber", "1373" + uid + String.format("%02d", phones++));
        u.addProperty("pwHash", Store.hash("123456"));
        st.table("users").add(u);
        Host.login(u.get("cellNumber").getAsString(), "123456");
        return uid;
    }

    /** Builds the screen the last tap on `from` opened. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns a later
        // one. If nothing was started, next is null and getComponent throws a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. settle() then lets its load
        // requests finish before the caller looks at the views.
        T a = Robolectric.buildActivity(screen, next).setup().get();
        Host.settle();
        return a;
    }

    /** The app's start, the mall tab, the first product tile of the first floor (product 101). */
    public static TypeDetailActivity product() {
        return productPage().get();
    }

    /** The same, with the page's controller, to stop it as the system does when a screen covers it. */
    static ActivityController<TypeDetailActivity> productPage() {
        // MainActivity is set up and settled first so the mall tab's floors exist before the tab
        // is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        // getChildAt only sees laid-out children, so this depends on the preceding settle. It
        // reaches into the first floor row's inner list.
        RecyclerView floor = (RecyclerView) ((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(0).findViewById(R.id.rvFloorList);
        floor.getChildAt(0).findViewById(R.id.llListItem).performClick();
        // The controller is returned without get() so callers like
        // secondProductPageLeavesTheFirstAlone can pause and stop this page themselves.
        ActivityController<TypeDetailActivity> page = Robolectric.buildActivity(TypeDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.settle();
        return page;
    }

    /** One of the product in the user's cart. */
    static void cart(String uid, int prodId) {
        Store st = Host.server.store();
        // nextId and add run under the store's lock, so no other code synchronized on the same
        // store sees a new id without its row.
        synchronized (st) {
            // A plain cart row with quantity 1, no service and buyNow false, tied to region 华东大区
            // and the given product id as a string.
            st.table("carts").add(J.obj("id", st.nextId("carts"), "userId", uid, "productId", String.valueOf(prodId),
                    "quantity", 1, "serviceId", "", "regionName", "华东大区", "buyNow", false));
        }
    }

    /** The cart the last tap on `from` opened, then its first row: the product page that opens. */
    static TypeDetailActivity cartRow(Activity from) {
        ShoppingCartActivity cart = opened(from, ShoppingCartActivity.class);
        ListView rows = (ListView) cart.findViewById(R.id.lvShoppingCart);
        // getView(0, null, rows) inflates a fresh view for row 0 rather than using a shown child.
        // Its click listener is the one the adapter sets on it.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.LiTiem).performClick();
        return opened(cart, TypeDetailActivity.class);
    }

    public static List<String> texts(Activity a) {
        // Collects text from the whole decor view, so dialogs attached elsewhere are not included.
        return Host.texts(a.getWindow().getDecorView());
    }

    @Test
    public void productPageShowsTheRegionPriceAndBuyingIsOn() {
        Host.prepare();
        TypeDetailActivity page = product();
        List<String> t = texts(page);
        // 6599.00 is product 101's price for the region the logged-out page starts with.
        // deliveryAreaPickedReloadsThePrice and deliveryAreaFromTheUsersAddresses expect other
        // prices after a region change.
        assertTrue(t.contains("6599.00"));
        assertTrue(page.findViewById(R.id.llAddCart).isEnabled());
    }

    @Test
    public void specDialogShowsTheRegionPrice() {
        Host.prepare();
        product().findViewById(R.id.llCommodity).performClick();
        // The spec dialog shows the same region price as the page.
        assertEquals("6599.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvJiaGe)).getText().toString());
    }

    /** 空调铜管 (501) has no installation service; from the mall's cart its page sells it. */
    @Test
    public void productWithoutServicesCanBeBought() {
        Host.prepare();
        // The cart row must exist before MainActivity loads, so the cart screen lists 501 as its
        // first row.
        cart(user(), 501);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        main.findViewById(R.id.ivToShippingCat).performClick();
        TypeDetailActivity page = cartRow(main);
        assertTrue(texts(page).contains("空调铜管 3米") && !texts(page).contains("该地区暂不销售"));
        assertTrue(page.findViewById(R.id.llAddCart).isEnabled());
    }

    /** Page A (101), its cart icon, a cart row: page B (105) over A, which the system has stopped. */
    @Test
    public void secondProductPageLeavesTheFirstAlone() {
        Host.prepare();
        cart(user(), 105);
        ActivityController<TypeDetailActivity> a = productPage();
        a.get().findViewById(R.id.rlShoppingCart).performClick();
        // Stops page A the way the system does when B covers it. The click on B's coupon strip
        // that follows must not rewrite A's views.
        a.pause().stop();
        TypeDetailActivity b = cartRow(a.get());
        b.findViewById(R.id.rlSubtraction).performClick();
        Host.settle();
        // A still shows 101's title and B shows 105's title.
        assertTrue(texts(a.get()).contains("大金家用中央空调 VRV-P 1.5匹") && texts(b).contains("格力多联机室外机 GMV 4匹"));
    }

    @Test
    public void collectAndUncollect() {
        Host.prepare();
        String uid = user();
        TypeDetailActivity page = product();
        page.findViewById(R.id.llCollection).performClick();
        Host.settle();
        assertEquals("已收藏", ((TextView) page.findViewById(R.id.tvCollection)).getText().toString());
        // Collecting writes one collections row for the user, and collecting again removes it.
        assertEquals(1, Host.server.store().where("collections", "userId", uid).size());
        page.findViewById(R.id.llCollection).performClick();
        Host.settle();
        assertEquals("收藏", ((TextView) page.findViewById(R.id.tvCollection)).getText().toString());
        assertEquals(0, Host.server.store().where("collections", "userId", uid).size());
    }

    @Test
    public void couponStripListAndClaim() {
        Host.prepare();
        String uid = user();
        TypeDetailActivity page = product();
        // The strip shows the summary of product 101's coupon.
        assertEquals("满6000减500", ((TextView) page.findViewById(R.id.tvBigSubtraction)).getText().toString());
        page.findViewById(R.id.rlSubtraction).performClick();
        Host.settle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogCoupon);
        assertTrue(Host.texts(list).containsAll(Arrays.asList("大金中央空调券", "立即领取")));
        // The first coupon's claim button. After success the toast, one userCoupons row and the
        // row's changed label are all checked.
        list.getChildAt(0).findViewById(R.id.llDialogUseCoupon).performClick();
        Host.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.server.store().where("userCoupons", "userId", uid).size());
        assertTrue(Host.texts(list.getChildAt(0)).contains("已领取"));
    }

    /** The claim's request fails on the network: the page says so. */
    @Test
    public void couponClaimFailsOnTheNetwork() {
        Host.prepare();
        user();
        String claim = HttpUrl.useGetcoupon;
        // A loopback address on port 1, where the claim request cannot connect. The original URL
        // is restored in finally so later tests use the real endpoint.
        HttpUrl.useGetcoupon = "http://127.0.0.1:1/x";
        try {
            product().findViewById(R.id.rlSubtraction).performClick();
            Host.settle();
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogCoupon);
            list.getChildAt(0).findViewById(R.id.llDialogUseCoupon).performClick();
            Host.settle();
            assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUrl.useGetcoupon = claim;
        }
    }

    @Test
    public void couponClaimLoggedOutAsksToLogIn() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.rlSubtraction).performClick();
        Host.settle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvDialogCoupon);
        list.getChildAt(0).findViewById(R.id.llDialogUseCoupon).performClick();
        Host.settle();
        // Logged out, claiming opens a newer dialog containing tvCancel, taken here as the log-in
        // prompt.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel) != null);
    }

    @Test
    public void addToCartSendsTheChosenQuantityAndService() {
        Host.prepare();
        String uid = user();
        TypeDetailActivity page = product();
        page.findViewById(R.id.llCommodity).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Quantity starts at 1, so two taps on plus make it 3. tvEnsure confirms the choice before
        // adding to the cart.
        d.findViewById(R.id.rlPlus).performClick();
        d.findViewById(R.id.rlPlus).performClick();
        d.findViewById(R.id.tvEnsure).performClick();
        page.findViewById(R.id.llAddCart).performClick();
        Host.settle();
        assertEquals("购物车加入成功", ShadowToast.getTextOfLatestToast());
        // tvNumber reads 1 after this first add.
        assertEquals("1", ((TextView) page.findViewById(R.id.tvNumber)).getText().toString());
        JsonObject cart = Host.server.store().where("carts", "userId", uid).get(0);
        assertEquals(3, cart.get("quantity").getAsInt());
        // 1011 is the service the spec dialog picks for product 101.
        assertEquals("1011", cart.get("serviceId").getAsString());
        // the next product page starts again at one
        product().findViewById(R.id.llAddCart).performClick();
        Host.settle();
        // 3 from the first page plus the default 1 from the fresh page gives 4. This shows the
        // quantity did not carry over.
        int all = 0;
        for (JsonObject c : Host.server.store().where("carts", "userId", uid)) all += c.get("quantity").getAsInt();
        assertEquals(4, all);
    }

    /** The quantity field emptied by the user, then 加 and 减: the dialog stays as it is. */
    @Test
    public void emptiedQuantityPlusAndMinus() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.llCommodity).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText number = (EditText) d.findViewById(R.id.edNumber);
        // With the field empty, neither plus nor minus has a number to work from. The assertion
        // holds the field at "".
        number.setText("");
        d.findViewById(R.id.rlPlus).performClick();
        d.findViewById(R.id.rlReduce).performClick();
        assertEquals("", number.getText().toString());
    }

    /** The region lookup answers a failure (as CommodityIntentService posts it) and no new detail follows. */
    @Test
    public void failedRegionLookupTurnsAddToCartOff() {
        Host.prepare();
        user();
        TypeDetailActivity page = product();
        assertTrue(page.findViewById(R.id.llAddCart).isEnabled());
        // Posts the failure straight onto the default EventBus with resultCode "01" and no detail
        // after it, standing in for the service's post.
        EventBus.getDefault().post(new Gson().fromJson("{\"resultCode\":\"01\"}", Bigarea2.class));
        assertFalse(page.findViewById(R.id.llAddCart).isEnabled());
    }

    /** The detail never arrives (its request fails): the reviews entry opens nothing. */
    @Test
    public void reviewsTappedWithoutTheDetail() {
        Host.prepare();
        String detail = HttpUrl.prodDetail;
        // Same port-1 trick for the detail request, so page.prodDetail never arrives.
        HttpUrl.prodDetail = "http://127.0.0.1:1/ws/product/prodDetail/";
        try {
            TypeDetailActivity page = product();
            page.findViewById(R.id.llcomment).performClick();
            // A null next intent means the reviews entry started no activity.
            assertEquals(null, shadowOf(page).getNextStartedActivity());
        } finally {
            HttpUrl.prodDetail = detail;
        }
    }

    /** The coupon summary answers an error code without a list: its toast, and the page goes on. */
    @Test
    public void failedCouponSummary() {
        Host.prepare();
        String summary = HttpUrl.getcoupondetailTwo;
        // A path on the real host that answers with an error code and no list, which triggers the
        // page's error toast.
        HttpUrl.getcoupondetailTwo = HttpUrl.port + "/wscoupon/wsgetcoupon?";
        try {
            product();
            assertTrue(ShadowToast.showedToast("返回两个优惠券数据请求错误"));
        } finally {
            HttpUrl.getcoupondetailTwo = summary;
        }
    }

    @Test
    public void addToCartLoggedOutOpensLogin() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.llAddCart).performClick();
        // Logged out, add-to-cart starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewsSummaryAndFilters() {
        Host.prepare();
        TypeDetailActivity page = product();
        // The seeded reviews for 101 are one good and one middling, so 2 reviews give a 50% rate.
        assertTrue(texts(page).containsAll(Arrays.asList("商品评价(2)", "好评率50%")));
        page.findViewById(R.id.page1_see_more).performClick();
        EvaluateActivityTwo all = opened(page, EvaluateActivityTwo.class);
        List<String> t = texts(all);
        assertTrue(t.containsAll(Arrays.asList("全部(2)", "好评(1)", "中评(1)", "安装师傅很专业，制冷很快。", "还行，噪音稍大。")));
        // The 好评 filter leaves only the good review.
        all.findViewById(R.id.tvHaoPing).performClick();
        Host.settle();
        t = texts(all);
        assertTrue(t.contains("安装师傅很专业，制冷很快。") && !t.contains("还行，噪音稍大。"));
    }

    /** A chosen filter stays when the user leaves the reviews (cart, share) and comes back. */
    @Test
    public void reviewsFilterKeptOnReturn() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.page1_see_more).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<EvaluateActivityTwo> screen = Robolectric.buildActivity(EvaluateActivityTwo.class, next).setup();
        Host.settle();
        EvaluateActivityTwo all = screen.get();
        all.findViewById(R.id.tvHaoPing).performClick();
        Host.settle();
        // Stops and restarts the reviews screen as if the user went elsewhere and came back. The
        // filter and its list must survive the reload.
        screen.pause().stop().restart().start().resume();
        Host.settle();
        List<String> t = texts(all);
        assertTrue(t.contains("好评(1)") && t.contains("安装师傅很专业，制冷很快。") && !t.contains("还行，噪音稍大。"));
    }

    @Test
    public void noStockTurnsBuyingOff() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        ((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(0).findViewById(R.id.ivFloor).performClick();
        Products2Activity list = opened(main, Products2Activity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvProducts2List);
        // The third row is the 3匹 model, which has no stock.
        rv.getChildAt(2).performClick();
        ActivityController<TypeDetailActivity> screen = Robolectric.buildActivity(TypeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Host.settle();
        TypeDetailActivity page = screen.get();
        assertTrue(texts(page).contains("大金家用中央空调 VRV-P 3匹"));
        assertFalse(page.findViewById(R.id.llAddCart).isEnabled());
        // another screen over it, then back: buy now stays off
        screen.pause().stop().restart().resume();
        Host.settle();
        // After the restart, the buy-now button stays disabled, as add-to-cart did.
        assertFalse(page.findViewById(R.id.llPurchase).isEnabled());
    }

    /** The 空调系统 catalogue list sorted by price, highest first; opens the product of that row. */
    static TypeDetailActivity dearest(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        main.findViewById(R.id.ivKongTiaoSys).performClick();
        SearchResultActivity list = opened(main, SearchResultActivity.class);
        // llPrice is tapped twice, settling after each tap. Per the comment above, the list then
        // runs highest price first, so row 0 is the dearest product.
        list.findViewById(R.id.llPrice).performClick();
        Host.settle();
        list.findViewById(R.id.llPrice).performClick();
        Host.settle();
        ((RecyclerView) list.findViewById(R.id.rvList)).getChildAt(row).findViewById(R.id.llItemLayout).performClick();
        return opened(list, TypeDetailActivity.class);
    }

    /** The spec dialog, its first attribute's second value tapped. */
    private static void secondSpecValue(TypeDetailActivity page) {
        page.findViewById(R.id.llCommodity).performClick();
        Host.settle();
        RecyclerView attrs = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvProductAttribute);
        GridView values = (GridView) attrs.getChildAt(0).findViewById(R.id.myMyGridView);
        // Position 1 and id 1 select the second value of the first attribute.
        values.performItemClick(values.getChildAt(1), 1, 1);
        Host.settle();
    }

    @Test
    public void specChoiceLoadsThatModel() {
        Host.prepare();
        TypeDetailActivity page = product();
        secondSpecValue(page);
        // Choosing the second value loads the 2匹 model's title and its 8599.00 price.
        assertTrue(texts(page).containsAll(Arrays.asList("大金家用中央空调 VRV-P 2匹", "8599.00")));
    }

    /** The detail says only 1.5匹 and 12匹 go with the choice: 2匹, a part of 12匹, is grey and opens nothing. */
    @Test
    public void specValueNotInTheQueriedOnesIsGrey() {
        Host.prepare();
        TypeDetailActivity page = product();
        // A Gson round trip makes a separate copy, so editing it leaves page.prodDetail unchanged
        // until the copy is posted.
        ProdDetail d = new Gson().fromJson(new Gson().toJson(page.prodDetail), ProdDetail.class);
        // Three listed values, but only 1.5匹 and 12匹 are queried. The test's name and comment take
        // that to mean 2匹 is shown grey and opens nothing, while a match on part of a string like
        // 12匹 would wrongly let it through.
        d.extras.saleProdItemAttrs.get(0).saleAttrValue = "1.5匹,2匹,12匹";
        d.extras.queredAttrValues = "1.5匹,12匹";
        EventBus.getDefault().post(d);
        Host.settle();
        secondSpecValue(page);
        // The page keeps the 1.5匹 title, so tapping 2匹 loaded nothing.
        assertTrue(texts(page).contains("大金家用中央空调 VRV-P 1.5匹") && !texts(page).contains("大金家用中央空调 VRV-P 2匹"));
    }

    /** Logged out: the province/city picker; 成都 is in 中西大区 and gets its price. */
    @Test
    public void deliveryAreaPickedReloadsThePrice() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.llDistribution).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelProvince)).setCurrentItem(3);
        d.findViewById(R.id.tvProvincialCityConfirm).performClick();
        Host.settle();
        // 101 has no installation service there, so buying is off
        assertTrue(texts(page).containsAll(Arrays.asList("6799.00", "该地区暂不销售")));
    }

    /** Logged in: the user's addresses; one in 北京 gives the 华北大区 price. */
    @Test
    public void deliveryAreaFromTheUsersAddresses() {
        Host.prepare();
        String uid = user();
        // A copy of the first seeded address, so the seed itself is not changed. It is re-owned by
        // the new user and moved to 北京.
        JsonObject a = Host.server.store().seed("addresses").get(0).deepCopy();
        a.addProperty("userId", uid);
        a.addProperty("province", "北京");
        a.addProperty("city", "北京市");
        Host.server.store().table("addresses").add(a);
        TypeDetailActivity page = product();
        page.findViewById(R.id.llDistribution).performClick();
        Host.settle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mlvAddress);
        // Choosing the user's only address reloads the price for its region, which is 6699.00.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.settle();
        assertTrue(texts(page).contains("6699.00"));
    }

    @Test
    public void detailTabsPictureParametersAndAfterSale() {
        Host.prepare();
        TypeDetailActivity page = product();
        View box = page.findViewById(R.id.llContainerfragment);
        page.findViewById(R.id.llTuWen).performClick();
        Host.settle();
        // The picture tab loads HTML through loadDataWithBaseURL. The shadow's last call holds
        // that HTML.
        assertTrue(shadowOf((WebView) box.findViewById(R.id.wvTuWen)).getLastLoadDataWithBaseURL().data.contains("图文详情"));
        page.findViewById(R.id.llParameter).performClick();
        Host.settle();
        // The parameters tab lists name/value pairs such as 能效 and 一级, and the after-sale tab
        // lists package contents.
        assertTrue(Host.texts(box).containsAll(Arrays.asList("能效", "一级")));
        page.findViewById(R.id.llSellAfter).performClick();
        Host.settle();
        assertTrue(Host.texts(box).contains("主机x1"));
    }

    @Test
    public void packageTabShowsTheRegionPrices() {
        Host.prepare();
        TypeDetailActivity page = dearest(0);
        page.findViewById(R.id.llTaoCan).performClick();
        Host.settle();
        // Package prices are shown with one decimal place, unlike the page's two.
        assertTrue(Host.texts(page.findViewById(R.id.llContainerfragment)).contains("￥20999.0"));
    }

    @Test
    public void shareAndCall() {
        Host.prepare();
        TypeDetailActivity page = product();
        page.findViewById(R.id.rlMore).performClick();
        // The more menu is a PopupWindow, so it is found through the application shadow, not the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llShare).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.weiChart).performClick();
        // Sharing to WeChat cannot finish under Robolectric, and the page reports the failure in a
        // toast starting with 失败.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
        page.findViewById(R.id.llCustomer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        // The service call uses ACTION_DIAL with a tel: URI.
        assertEquals("android.intent.action.DIAL", call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void reviewsPageByPull() throws Exception {
        Host.prepare();
        Store st = Host.server.store();
        JsonObject seed = st.table("evaluations").get(0);
        // Eleven copies of the first seeded review are moved to product 106. Each gets a fresh id
        // from nextId so no ids are repeated.
        for (int i = 0; i < 11; i++) {
            JsonObject e = seed.deepCopy();
            e.addProperty("id", st.nextId("evaluations"));
            e.addProperty("productId", 106);
            st.table("evaluations").add(e);
        }
        // Row 1 of the price-sorted list is the product the extra reviews were added to.
        TypeDetailActivity page = dearest(1);
        page.findViewById(R.id.page1_see_more).performClick();
        EvaluateActivityTwo all = opened(page, EvaluateActivityTwo.class);
        RecyclerView rv = (RecyclerView) all.findViewById(R.id.rvList);
        // The first load shows 10 reviews. A bottom pull through OrderJobsTest.pull fetches the
        // next page, bringing the count to 11.
        assertEquals(10, rv.getAdapter().getItemCount());
        OrderJobsTest.pull(all.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        Host.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }
}
