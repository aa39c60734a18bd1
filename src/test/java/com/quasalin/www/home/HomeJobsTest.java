/*
 * Exercises the home tab and the screens it opens against the backend held by Host.server. The
 * areas covered are banners, city switching, the latest-order card, flash sales, star experts,
 * knowledge and news articles, the style test, the new-user gift, customer service, version
 * checks, experience shops, online booking, DIY quotations, and request failures. Tests shape the
 * backend by adding rows to Store tables through user, order and customOrder, or by lengthening
 * seeded lists through more; restoreSeeds puts those lists back after each test. A screen opened
 * by a tap is checked through opened. Where the test carries on inside it, the screen is built
 * with Robolectric from that same intent, usually followed by Host.settle.
 */
package com.quasalin.www.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.main.SelectCityActivity;
import com.quasalin.www.mall.activity.LimitTimeBuyActivity;
import com.quasalin.www.mall.activity.NewUserGiftActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.type.order.PaymentSuccessActivity;
import com.quasalin.www.domain.ChooseHouseSizeBean;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.mine.myorder.MyOrderActivity;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static com.quasalin.www.mine.myorder.OrderJobsTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Static counter for the two-digit phone suffix. It keeps growing across the tests of a run,
     * so phone numbers differ even when ids repeat. %02d pads 3 to "03", but 100 and above grow to
     * three digits.
     */
    private static int phones = 0;

    /** A fresh user in the backend, logged in; returns its id. */
    private static String user() {
        Store st = Host.server.store();
        // The new id also forms part of the phone number. For example, uid 42 with the counter at
        // 3 gives "1372" + "42" + "03" = "13724203".
        String uid = String.valueOf(st.nextId("users"));
        String phone = "1372" + uid + String.format("%02d", phones++);
        JsonObject u = new JsonObject();
        u.addProperty("userId", uid);
        u.addProperty("cellNumber", phone);
        u.addProperty("showName", "首页" + uid);
        // Only the hash of the plain password is stored. The Host.login call below sends the same
        // plain "123456".
        u.addProperty("pwHash", Store.hash("123456"));
        st.table("users").add(u);
        Host.login(phone, "123456");
        return uid;
    }

    /** The app's start: MainActivity with the home tab loaded. */
    private static MainActivity home() {
        // setup() runs the activity through its whole start-up lifecycle. Calling home() again
        // builds a fresh MainActivity that loads with whatever session and data exist by then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        return activity;
    }

    /** The screen the last tap opened: checks its class and returns its intent. */
    private static Intent opened(android.app.Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be checked only once. When nothing was started, next is null and the test
        // fails with a NullPointerException instead of a failed assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static List<String> texts(android.app.Activity a) {
        return Host.texts(a.getWindow().getDecorView());
    }

    /** Seed lists this test lengthened, put back after it. */
    private final Map<String, JsonArray> seeds = new HashMap<>();

    /** n more copies of a seeded record at the end of its list, so that the list has a second page. */
    private void more(String seed, int index, int n) {
        // The list is the live array inside the store, so appending to it changes what the backend
        // serves.
        JsonArray list = Host.server.store().data.getAsJsonArray(seed);
        seeds.put(seed, list.deepCopy());
        // The saved deep copy is taken before appending. Each appended record is its own deep copy
        // of the record at index, so the list grows by n equal records. For example, more("infos",
        // 7, 9) adds nine copies of the eighth article.
        for (int i = 0; i < n; i++) list.add(list.get(index).deepCopy());
    }

    @After
    public void restoreSeeds() {
        // JsonObject.add replaces the member under the same key, so each changed list is swapped
        // back for its saved copy. @After runs even when the test failed.
        for (Map.Entry<String, JsonArray> e : seeds.entrySet()) Host.server.store().data.add(e.getKey(), e.getValue());
    }

    /** A pull from the bottom edge of a list's refresh layout, which must allow it: the next page. */
    private static void pullUp(android.app.Activity a, int id) throws Exception {
        SwipyRefreshLayout swipy = (SwipyRefreshLayout) a.findViewById(id);
        // A layout limited to top refresh would not answer a pull from the bottom, so that setting
        // fails here.
        assertTrue(swipy.getDirection() != SwipyRefreshLayoutDirection.TOP);
        pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
    }

    @Test
    public void bannerLoadsAndOpensItsPage() {
        Host.prepare();
        MainActivity activity = home();
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.fragment_home_bannerLayout_top);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager is the first child of the banner layout. At least one page must have been
        // built from the loaded banners before its first page is clicked.
        assertTrue(pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent page = opened(activity, WbeHomeBannerDetailActivity.class);
        assertTrue(page.getStringExtra("homeUrl").contains("/weixinpage/activity?id="));
        WbeHomeBannerDetailActivity detail = Robolectric.buildActivity(WbeHomeBannerDetailActivity.class, page).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.wV);
        // The detail screen is built from the exact intent the click started, so its web view must
        // load the very URL it was handed in homeUrl.
        assertEquals(page.getStringExtra("homeUrl"), shadowOf(web).getLastLoadedUrl());
    }

    /** Searches a city in the SelectCityActivity the tap opened, picks it and hands its result back. */
    private static Intent choose(android.app.Activity from, String city) {
        // The picker is built from the intent the tap started. Typing the city fills the search
        // list, and its first row is clicked.
        Intent pick = opened(from, SelectCityActivity.class);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        Host.settle();
        ((EditText) select.findViewById(R.id.edSearch)).setText(city);
        shadowOf((ListView) select.findViewById(R.id.lvSearch)).performItemClick(0);
        // The result code and intent the picker set are delivered back to the calling screen as if
        // the picker had finished.
        shadowOf(from).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Host.settle();
        // Returns the intent that opened the picker, so callers can read its city extra, which
        // holds the city shown before the change.
        return pick;
    }

    private static Intent pickCity(MainActivity activity, String city) {
        activity.findViewById(R.id.fragment_home_changeaddress).performClick();
        return choose(activity, city);
    }

    @Test
    public void coldStartShowsTheLocatedCity() {
        Host.prepare();
        // Only create and start run here. The check below therefore reads the label before resume
        // and before any Host.settle.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create().start();
        // the home's first load already has the located city, before any answer or event arrives
        assertEquals("上海", ((TextView) start.get().findViewById(R.id.fragment_home_changeaddress)).getText().toString());
        // The remaining lifecycle steps run on the same controller and the same activity instance.
        MainActivity activity = start.postCreate(null).resume().visible().get();
        Host.settle();
        assertTrue(texts(activity).toString().contains("快思林上海徐汇体验店"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_home_bannerLayout).getVisibility());
    }

    @Test
    public void citySwitchReloadsHomeOrFallsBackToShanghai() {
        Host.prepare();
        MainActivity activity = home();
        pickCity(activity, "杭州");
        assertTrue(texts(activity).contains("杭州"));
        assertTrue(texts(activity).toString().contains("快思林杭州西湖体验店"));
        // The picker's intent carries the city shown before the switch. Choosing a city that is
        // not open shows the toast, and the home falls back to the default city and its shop.
        assertEquals("杭州", pickCity(activity, "拉萨").getStringExtra("city"));
        assertEquals("您所在的城市还未开通，我们正在加紧完善中", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(activity).contains("上海"));
        assertTrue(texts(activity).toString().contains("快思林上海徐汇体验店"));
    }

    @Test
    public void latestOrderCardEmptyWhenLoggedOutOrNoOrder() {
        Host.prepare();
        MainActivity activity = home();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmengt_home_no_order).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_home_order_state_relative).getVisibility());
        user();
        // The activity is rebuilt after the login so that the home loads again with the session. A
        // fresh user has no orders, so the empty view still shows and the more-orders link stays
        // hidden.
        activity = home();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragmengt_home_no_order).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvMoreOrder).getVisibility());
    }

    /** A new standard order of the user in the given state, made from the seeded one. */
    private static JsonObject order(String uid, String status) {
        Store st = Host.server.store();
        // Each order is a deep copy of the first seeded order, so editing it leaves the seed
        // unchanged. Its order number is "SO9" followed by the uid, which the details check below
        // matches.
        JsonObject o = st.seed("orders").get(0).deepCopy();
        o.addProperty("userId", uid);
        o.addProperty("orderNum", "SO9" + uid);
        o.addProperty("orderId", st.nextId("orders"));
        o.addProperty("onlineStatus", status);
        // The creation time is now, which makes the order newer than any record made before it.
        o.addProperty("createMs", System.currentTimeMillis());
        st.table("orders").add(o);
        return o;
    }

    @Test
    public void latestStandardOrderShowsFixerTelephoneAndOpensDetails() {
        Host.prepare();
        String uid = user();
        // orderAllocate is the nested object of the copied order. The installer's name, number and
        // time set on it reach the card's status line.
        JsonObject fixer = order(uid, "4").getAsJsonObject("orderAllocate");
        fixer.addProperty("fixerName", "周师傅");
        fixer.addProperty("fixerNum", "13755556666");
        fixer.addProperty("fixerTime", "2019-06-05 10:00:00");
        MainActivity activity = home();
        List<String> shown = texts(activity);
        assertTrue(shown.contains("待安装"));
        assertTrue(shown.contains("已预约，预计安装时间2019-06-05,安装员周师傅,联系电话tel:13755556666"));
        activity.findViewById(R.id.fragment_home_order_state_relative).performClick();
        // The card opens the standard order details screen and passes the order number under
        // orderNumStr.
        assertEquals("SO9" + uid, opened(activity, OrderDetailsActivity.class).getStringExtra("orderNumStr"));
        activity.findViewById(R.id.tvMoreOrder).performClick();
        opened(activity, MyOrderActivity.class);
    }

    @Test
    public void latestStandardOrderSignedForAwaitsItsInstaller() {
        Host.prepare();
        // Same status as the test above, but the allocation copied from the seed is left
        // unchanged. The card then shows the signed-for text.
        order(user(), "4");
        assertTrue(texts(home()).contains("已签收，等待安装"));
    }

    /** A copy of the first seeded custom order, made now by uid, not yet stored. */
    private static JsonObject customOrder(String uid) {
        Store st = Host.server.store();
        // The record is not stored yet, so a caller can change fields before adding it to
        // customOrders.
        JsonObject o = st.seed("customOrders").get(0).deepCopy();
        o.addProperty("createUserId", uid);
        o.addProperty("orderId", st.nextId("customOrders"));
        o.addProperty("orderNum", "DZ9" + uid);
        o.addProperty("createMs", System.currentTimeMillis());
        return o;
    }

    @Test
    public void latestCustomOrderShowsExpertAndOpensItsDetails() {
        Host.prepare();
        String uid = user();
        JsonObject o = customOrder(uid);
        Host.server.store().table("customOrders").add(o);
        MainActivity activity = home();
        List<String> shown = texts(activity);
        assertTrue(shown.contains("专家 ：王建国"));
        assertTrue(shown.contains("已全额支付，等待发货"));
        activity.findViewById(R.id.fragment_home_order_state_relative).performClick();
        // A custom order opens a different details screen than a standard one, and passes its
        // number under orderNum.
        assertEquals("DZ9" + uid, opened(activity, NonstandardOrderDetailsActivity.class).getStringExtra("orderNum"));
    }

    /** A custom order shipped and paid in full before its delivery man is on record: the home card says shipped. */
    @Test
    public void latestCustomOrderShippedBeforeItsAllocationShowsShipped() {
        Host.prepare();
        JsonObject o = customOrder(user());
        o.addProperty("onlineStatus", "4");
        // Removing orderAllocate leaves the shipped order with no delivery record. The card must
        // still show the shipped state.
        o.remove("orderAllocate");
        Host.server.store().table("customOrders").add(o);
        List<String> shown = texts(home());
        assertTrue(shown.contains("待收货"));
        assertTrue(shown.contains("已发货"));
    }

    @Test
    public void flashSaleCountsDownAndOpensLimitTimeBuyThenProduct() throws Exception {
        Host.prepare();
        MainActivity activity = home();
        // Waits just over one second of real time before settling, so the countdown has had time
        // to tick before the day label is read.
        Thread.sleep(1100);
        Host.settle();
        assertTrue(((TextView) activity.findViewById(R.id.tvDay)).getText().toString().endsWith("天"));
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.fragment_home_flsh_sale_recyclerview);
        // The flash sales are lengthened only after the home has loaded. The extra eight records
        // are therefore seen by the sale list opened next, not by the home strip.
        more("flashSales", 0, 8);
        strip.getChildAt(0).performClick();
        LimitTimeBuyActivity sale = Robolectric.buildActivity(LimitTimeBuyActivity.class,
                opened(activity, LimitTimeBuyActivity.class)).setup().get();
        Host.settle();
        assertTrue(texts(sale).toString().contains("格力壁挂式空调 云锦 1匹"));
        ListView list = (ListView) sale.findViewById(R.id.lvLimitBuy);
        shadowOf(list).performItemClick(1);
        opened(sale, TypeDetailActivity.class);
        // The row clicked at position 1 must set the shared PassValue.productId before the product
        // page opens.
        assertEquals(104, PassValue.productId);
        // After one pull from the bottom, the adapter must hold the first page plus the rows of
        // the lengthened list.
        pullUp(sale, R.id.swipyRefreshLayout);
        assertEquals(1 + 11, list.getAdapter().getCount());
    }

    /** The first page of the star-expert pager holding a view with this id and text. */
    private static View page(ViewPager pager, int id, String text) {
        // Pages are searched in child order. A null text accepts the first page that holds the id
        // at all.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(id) != null && (text == null || Host.texts(page).contains(text))) return page;
        }
        // Throws instead of returning null, so a missing page fails with the text it was looking
        // for.
        throw new AssertionError("no page " + text);
    }

    @Test
    public void starExpertsOpenDetailAndFilteredExpertList() throws Exception {
        Host.prepare();
        // Five copies of the fourth expert are added before the home loads, so the expert list
        // reaches a second page. It holds ten rows before the pull and eleven after it.
        more("experts", 3, 5);
        MainActivity activity = home();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.home_expertstar_viewpager);
        page(pager, R.id.fragmengt_home_item_viewpager_rl, "张伟（设计师）").findViewById(R.id.fragmengt_home_item_viewpager_rl).performClick();
        Intent detail = opened(activity, ExpertDetailActivity.class);
        assertEquals("203", detail.getStringExtra("expertId"));
        page(pager, R.id.home_star_expert_more, null).findViewById(R.id.home_star_expert_more).performClick();
        ExpertOrderActivity experts = Robolectric.buildActivity(ExpertOrderActivity.class,
                opened(activity, ExpertOrderActivity.class)).setup().get();
        Host.settle();
        ListView list = (ListView) experts.findViewById(R.id.lvExpert);
        assertEquals(10, list.getAdapter().getCount());
        pullUp(experts, R.id.swipyrefreshlayout);
        assertEquals(11, list.getAdapter().getCount());
        experts.findViewById(R.id.rlServiceAddress).performClick();
        ListView areas = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvServiceAddress);
        // Picking the third area in the service-address popup filters the list down to a single
        // expert. That expert's row opens the same expert id as the home pager.
        shadowOf(areas).performItemClick(2);
        Host.settle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Host.texts(list).toString().contains("张伟"));
        shadowOf(list).performItemClick(0);
        assertEquals("203", opened(experts, ExpertDetailActivity.class).getStringExtra("expertId"));
    }

    @Test
    public void knowledgeTabsOpenArticleAndCollectAfterLogin() throws Exception {
        Host.prepare();
        MainActivity activity = home();
        more("infos", 7, 9);
        activity.findViewById(R.id.fragment_home_study).performClick();
        StudyKnowledgeListActivity study = Robolectric.buildActivity(StudyKnowledgeListActivity.class,
                opened(activity, StudyKnowledgeListActivity.class)).setup().get();
        Host.settle();
        assertTrue(texts(study).contains("中央空调怎么选"));
        // Switching the tab replaces the list contents. The first tab's article disappears and the
        // other tab's article appears.
        study.findViewById(R.id.rlTest).performClick();
        Host.settle();
        assertTrue(texts(study).contains("地暖与空调哪个好"));
        assertFalse(texts(study).contains("中央空调怎么选"));
        ListView list = (ListView) study.findViewById(R.id.lvStudyKnowledge);
        shadowOf(list).performItemClick(0);
        assertEquals(17, opened(study, WebBusnessInforActivity.class).getIntExtra("id", 0));
        // Collecting while logged out opens the login screen instead of collecting.
        list.getChildAt(0).findViewById(R.id.llCollection).performClick();
        opened(study, LoginActivity.class);
        user();
        TextView count = (TextView) list.getChildAt(0).findViewById(R.id.tvCollection);
        // The count is read from the same row after user() has logged in. A successful collect
        // must raise it by one, and a second press is refused with a toast.
        int before = Integer.parseInt(count.getText().toString());
        list.getChildAt(0).findViewById(R.id.llCollection).performClick();
        Host.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before + 1), ((TextView) list.getChildAt(0).findViewById(R.id.tvCollection)).getText().toString());
        list.getChildAt(0).findViewById(R.id.llCollection).performClick();
        Host.settle();
        assertEquals("您已收藏该咨讯", ShadowToast.getTextOfLatestToast());
        pullUp(study, R.id.swipyRefreshLayout);
        assertEquals(11, list.getAdapter().getCount());
    }

    /** Taps a view and builds the screen the tap opened. */
    private static <T extends android.app.Activity> T tap(android.app.Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        T screen = Robolectric.buildActivity(next, opened(from, next)).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void styleTestBooksOnceWithTheDecorStyleAsRoomStyle() {
        Host.prepare();
        MainActivity activity = home();
        ChooseTestStyleActivity choose = tap(activity, R.id.fragmengt_home_test_style_iv, ChooseTestStyleActivity.class);
        TestYourStyleActivityOne one = tap(choose, R.id.activity_choose_test_style_newuser, TestYourStyleActivityOne.class);
        TestYourStyleActivityTwo two = tap(one, R.id.activity_test_woman, TestYourStyleActivityTwo.class);
        TestYourStyleActivityThree three = tap(two, R.id.activity_testyourstyle_two_to_one, TestYourStyleActivityThree.class);
        TestYourStyleActivityFour four = tap(three, R.id.activity_test_three_floor, TestYourStyleActivityFour.class);
        TestYourStyleActivityFive five = tap(four, R.id.activity_test_style_four_japan, TestYourStyleActivityFive.class);
        five.findViewById(R.id.activity_tesystyle_five_submit).performClick();
        // Submitting with an empty phone field is refused with a toast, before Host.settle or any
        // other step.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // The last eight digits come from System.nanoTime modulo 10^8, zero-padded, so separate
        // runs are unlikely to book the same number. For example, a remainder of 1234 gives "137"
        // + "00001234".
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) five.findViewById(R.id.activity_tesystyle_five_numberEdit)).setText(phone);
        ((EditText) five.findViewById(R.id.activity_tesystyle_five_nameEdit)).setText("王女士");
        five.findViewById(R.id.activity_tesystyle_five_submit).performClick();
        Host.settle();
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // A successful booking finishes the fifth screen, the second screen and the choice screen.
        assertTrue(five.isFinishing() && two.isFinishing() && choose.isFinishing());
        // The stored appointment is found by its phone number. Its room style, sex and volume type
        // must match the answers tapped on the earlier screens.
        JsonObject booked = Store.find(Host.server.store().table("appointments"), "mobile", phone);
        assertEquals("日式性冷淡 女 2", booked.get("roomStyle").getAsString() + " " + booked.get("sex").getAsString()
                + " " + booked.get("volumeType").getAsString());
        // A second fifth screen is built from the same intent and books the same phone again. It
        // must be refused with the duplicate toast.
        TestYourStyleActivityFive again = Robolectric.buildActivity(TestYourStyleActivityFive.class, five.getIntent()).setup().get();
        ((EditText) again.findViewById(R.id.activity_tesystyle_five_numberEdit)).setText(phone);
        ((EditText) again.findViewById(R.id.activity_tesystyle_five_nameEdit)).setText("王女士");
        again.findViewById(R.id.activity_tesystyle_five_submit).performClick();
        Host.settle();
        assertEquals("您已经预约过了，不能重复预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserGiftListThenClaimAfterLoginOnlyOnce() {
        Host.prepare();
        MainActivity activity = home();
        PopupWindow gift = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The gift popup is already showing after the home loads, without any tap.
        assertTrue(gift.isShowing());
        assertTrue(Host.texts(gift.getContentView()).toString().contains("新人礼包券"));
        gift.getContentView().findViewById(R.id.dialog_newuser_gift_get).performClick();
        opened(activity, LoginActivity.class);
        String uid = user();
        // After the login done by user(), the gift screen opens without another tap, and its yes
        // extra is false.
        Intent claimed = opened(activity, NewUserGiftActivity.class);
        assertFalse(claimed.getBooleanExtra("yes", false));
        int coupons = Host.server.store().where("userCoupons", "userId", uid).size();
        assertTrue(coupons > 0);
        MainActivity again = home();
        assertEquals(View.GONE, again.findViewById(R.id.fragment_home_newuser_gift).getVisibility());
        // The coupons granted by that claim keep the same count after the home reloads and hides
        // the gift entry. A different new user who never claimed has no coupons at all.
        assertEquals(coupons, Host.server.store().where("userCoupons", "userId", uid).size());
        String other = user();
        assertEquals(0, Host.server.store().where("userCoupons", "userId", other).size());
    }

    @Test
    public void customerServiceChatAndCall() {
        Host.prepare();
        MainActivity activity = home();
        activity.findViewById(R.id.fragment_home_talk).performClick();
        PopupWindow talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        talk.getContentView().findViewById(R.id.fragment_home_item_talkdialog_service).performClick();
        // Choosing the chat entry closes the popup.
        assertFalse(talk.isShowing());
        activity.findViewById(R.id.fragment_home_talk).performClick();
        talk.getContentView().findViewById(R.id.fragment_home_item_talkdialog_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", call.getAction());
        assertEquals("tel:4008000000", call.getDataString());
    }

    /** The backend's version record, changed for one start of the app. */
    private static Dialog versionDialog(String number, boolean forced) {
        // Each call starts from Host.prepare. The finally block puts the saved version record back
        // even when home() throws, so later tests see the seeded version.
        Host.prepare();
        JsonObject version = Host.server.store().data.getAsJsonObject("version");
        JsonObject saved = version.deepCopy();
        version.addProperty("version", number);
        version.addProperty("isUpdate", forced);
        try {
            home();
            // Returns the latest dialog, which is null when the start showed none.
            return ShadowDialog.getLatestDialog();
        } finally {
            Host.server.store().data.add("version", saved);
        }
    }

    @Test
    public void newerVersionShowsReleaseNotesForcedOrOptional() {
        Dialog optional = versionDialog("9.9.9", false);
        assertEquals("1. 首页改版\n2. 修复已知问题", ((TextView) optional.findViewById(R.id.tvContent)).getText().toString());
        optional.findViewById(R.id.tvCancel).performClick();
        assertFalse(optional.isShowing());
        Dialog forced = versionDialog("9.9.9", true);
        assertTrue(forced.isShowing());
        // The forced dialog has no cancel button in its layout, so findViewById returns null for
        // it.
        assertEquals(null, forced.findViewById(R.id.tvCancel));
        forced.findViewById(R.id.tvServiceCall).performClick();
        // The update button opens the download link through an ACTION_VIEW intent, which is
        // started on the application rather than on the activity.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/download/quasalin-4.3.2.apk"));
    }

    /** Server version 4.4 is newer than the app's 4.3.2 though it has fewer parts: the optional update shows. */
    @Test
    public void newerVersionWithFewerPartsShowsTheUpdate() {
        Dialog optional = versionDialog("4.4", false);
        // The dialog must exist and be showing; only then is its content compared.
        assertTrue(optional != null && optional.isShowing());
        assertEquals("1. 首页改版\n2. 修复已知问题", ((TextView) optional.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void experienceShopsOpenShopPageAndMoreShopsWithCityPicker() {
        Host.prepare();
        MainActivity activity = home();
        pickCity(activity, "上海");
        ListView shops = (ListView) activity.findViewById(R.id.home_experence_shop_listview);
        assertTrue(Host.texts(shops).contains("快思林上海徐汇体验店"));
        shops.getChildAt(0).findViewById(R.id.item_experence_linear).performClick();
        assertTrue(opened(activity, WebExperenceShopActivtiy.class).getStringExtra("experenceShopUrl").contains("experienceStoreOrder?shopId="));
        WebMoreExperenceShopActivity more = tap(activity, R.id.fragmengt_home_experenceshop_seemore, WebMoreExperenceShopActivity.class);
        more.findViewById(R.id.address_iv).performClick();
        // The more-shops screen keeps its own city. The picker opened from it carries Shanghai,
        // while its web list reloads for Beijing.
        assertEquals("上海", choose(more, "北京").getStringExtra("city"));
        WebView web = (WebView) more.findViewById(R.id.activity_webhome_webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("storeList?type=app&city=北京"));
        pickCity(activity, "宁波");
        // A city with no shops shows the empty view and hides the shop list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_no_shop).getVisibility());
        assertEquals(View.GONE, shops.getVisibility());
    }

    @Test
    public void caseBannerMoreCasesAndGuessYouLike() {
        Host.prepare();
        MainActivity activity = home();
        pickCity(activity, "上海");
        ViewGroup cases = (ViewGroup) activity.findViewById(R.id.fragment_home_bannerLayout);
        ((ViewPager) cases.getChildAt(0)).getChildAt(0).performClick();
        // The case banner's first page opens the case detail with a non-empty infoId.
        assertTrue(opened(activity, WebDetailsActivity2.class).getStringExtra("infoId").length() > 0);
        ListView lovely = (ListView) activity.findViewById(R.id.fragmengt_home_Lovely);
        shadowOf(lovely).performItemClick(0);
        assertEquals(11, opened(activity, WebBusnessInforActivity.class).getIntExtra("id", 0));
        activity.findViewById(R.id.fragmengt_home_photo_seemore).performClick();
        Host.settle();
        // The see-more link switches MainActivity to the photo tab. That tab's fragment tag is the
        // decimal id of its button, which is why MainActivityTest.shown looks for tags made only
        // of digits.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.activity_main_photo_bt)).isHidden());
    }

    @Test
    public void onlineBookingChecksCodeThenBooksWithRegionAndStreet() {
        Host.prepare();
        SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        ((EditText) subscribe.findViewById(R.id.edPhone)).setText(phone);
        subscribe.findViewById(R.id.butCode).performClick();
        Host.settle();
        ((EditText) subscribe.findViewById(R.id.edCode)).setText("x");
        // A wrong code is refused here. The next step types the code the store recorded for this
        // phone in smsCodes.
        subscribe.findViewById(R.id.butNext).performClick();
        Host.settle();
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        ((EditText) subscribe.findViewById(R.id.edCode)).setText(Host.server.store().smsCodes.get(phone));
        subscribe.findViewById(R.id.butNext).performClick();
        Host.settle();
        OnlineBookingActivity booking = Robolectric.buildActivity(OnlineBookingActivity.class,
                opened(subscribe, OnlineBookingActivity.class)).setup().get();
        ((EditText) booking.findViewById(R.id.edName)).setText("李先生");
        booking.findViewById(R.id.butSubmit).performClick();
        // Submitting before choosing a region is refused.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        booking.findViewById(R.id.llAddress).performClick();
        // The region dialog is confirmed without changing anything, so its default choice is used.
        // That choice is then read back from the label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProvincialCityConfirm).performClick();
        String region = ((TextView) booking.findViewById(R.id.tvAddress)).getText().toString();
        ((EditText) booking.findViewById(R.id.edAddress)).setText("人民路1号");
        booking.findViewById(R.id.butSubmit).performClick();
        Host.settle();
        // The detail address joins the region label and the street with no separator. It is
        // checked both in the intent passed on and in the stored appointment.
        assertEquals(region + "人民路1号", opened(booking, SuccessActivity.class).getStringExtra("detailAddress"));
        assertEquals(region + "人民路1号", Store.find(Host.server.store().table("appointments"), "mobile", phone)
                .get("detailAddress").getAsString());
        // Submitting again with the same phone is refused with a toast.
        booking.findViewById(R.id.butSubmit).performClick();
        Host.settle();
        assertEquals("该手机号已预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void industryNewsListsArticlesAndOpensOne() throws Exception {
        Host.prepare();
        // One extra copy of the seventh article gives the list a second page: ten items at first
        // and eleven after the pull.
        more("infos", 6, 1);
        BusinessInFormationActivity news = Robolectric.buildActivity(BusinessInFormationActivity.class).setup().get();
        Host.settle();
        RecyclerView list = (RecyclerView) news.findViewById(R.id.rvList);
        assertEquals(10, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertTrue(opened(news, WebBusnessInforActivity.class).getIntExtra("id", 0) > 0);
        pullUp(news, R.id.swipyrefreshlayout);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** On both article lists a failed pull-up (a non-"00" answer, a refused connection) stops the spinner, and the next pull-up asks for that page again. */
    @Test
    public void failedArticlePagesAreAskedForAgain() throws Exception {
        Host.prepare();
        more("infos", 6, 9);
        BusinessInFormationActivity news = Robolectric.buildActivity(BusinessInFormationActivity.class).setup().get();
        StudyKnowledgeListActivity study = Robolectric.buildActivity(StudyKnowledgeListActivity.class).setup().get();
        Host.settle();
        // Each list goes through two failed pulls and then one good pull. The counts below show
        // that the good pull fetched the page the failed pulls had asked for.
        failedPullsUp(news, R.id.swipyrefreshlayout);
        failedPullsUp(study, R.id.swipyRefreshLayout);
        assertEquals(10 + 9, ((RecyclerView) news.findViewById(R.id.rvList)).getAdapter().getItemCount());
        assertEquals(11, ((ListView) study.findViewById(R.id.lvStudyKnowledge)).getAdapter().getCount());
    }

    private static void failedPullsUp(android.app.Activity a, int id) throws Exception {
        SwipyRefreshLayout swipy = (SwipyRefreshLayout) a.findViewById(id);
        // The list URL is pointed at each failing address in turn. The finally block restores it
        // even when pullUp throws, so a failure cannot leave the changed URL behind for later
        // pulls.
        String url = HttpUrl.ajaxInfoList;
        for (String down : new String[]{HttpUrl.port + "/ws/cms/ajaxInfoDetail?infoId=-1", "http://127.0.0.1:1/x?"}) {
            HttpUrl.ajaxInfoList = down;
            try {
                // The spinner is switched on before each pull. The check after the pull then shows
                // that the failure itself turned the spinner off.
                swipy.setRefreshing(true);
                pullUp(a, id);
            } finally {
                HttpUrl.ajaxInfoList = url;
            }
            assertFalse(swipy.isRefreshing());
        }
        // The last pull uses the real URL and must bring in the page the failed pulls missed.
        pullUp(a, id);
    }

    /** Fewer than four house types: the chooser opens on the last one and confirms it. */
    @Test
    public void diyHouseTypesFewerThanFour() {
        Host.prepare();
        JsonArray rooms = Host.server.store().data.getAsJsonArray("roomList");
        // The room list is saved into seeds the same way more does, so restoreSeeds puts it back.
        // Only its first two records are kept.
        seeds.put("roomList", rooms.deepCopy());
        while (rooms.size() > 2) rooms.remove(2);
        DiyChooseHouseActivity house = Robolectric.buildActivity(DiyChooseHouseActivity.class).setup().get();
        Host.settle();
        house.findViewById(R.id.activity_diychoosehouse_choose_tv).performClick();
        // Confirming without scrolling takes the chooser's preselected item, which here is the
        // last of the two house types.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectComplete).performClick();
        assertEquals("两室一厅", ((TextView) house.findViewById(R.id.activity_diychoosehouse_choose_tv)).getText().toString());
    }

    /** The next room's indoor machines refused (a non-"00" answer) or failed on the network: the last room's machines are no longer shown to be chosen for it, and a failure says so. */
    @Test
    public void diyNextRoomMachinesFailingLeaveNoOldCells() {
        Host.prepare();
        String url = HttpUrl.chooseHomeMachine;
        for (String down : new String[]{HttpUrl.port + "/ws/cms/ajaxInfoDetail", "http://127.0.0.1:1/x"}) {
            ArrayList<ChooseHouseSizeBean> rooms = new ArrayList<>();
            for (String area : new String[]{"20", "30"}) {
                ChooseHouseSizeBean room = new ChooseHouseSizeBean();
                room.area = area;
                rooms.add(room);
            }
            // Two rooms of 20 and 30 are passed in the intent, so picking a unit for the first
            // room leads to the request for the second room's units.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseHomeMachineActivity.class).putExtra("listChoosedRoom", rooms);
            ChooseHomeMachineActivity indoor = Robolectric.buildActivity(ChooseHomeMachineActivity.class, intent).setup().get();
            Host.settle();
            GridView units = (GridView) indoor.findViewById(R.id.activity_choosehome_machine_gridiew);
            HttpUrl.chooseHomeMachine = down;
            try {
                shadowOf(units).performItemClick(0);
                Host.settle();
            } finally {
                HttpUrl.chooseHomeMachine = url;
            }
            // The grid is measured and laid out by hand at 1000 by 2000 px so that its child count
            // follows its adapter. Zero children means no unit from the first room is still
            // offered.
            units.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            units.layout(0, 0, 1000, 2000);
            assertEquals(0, units.getChildCount());
        }
        // Only the toast from the last pass is checked, the one where the network request failed.
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSuccessRefreshesTheOrderCard() {
        Host.prepare();
        String uid = user();
        MainActivity activity = home();
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_home_order_state_relative).getVisibility());
        order(uid, "2");
        // The order is added after the home has loaded. Only building PaymentSuccessActivity makes
        // the existing card show it.
        Robolectric.buildActivity(PaymentSuccessActivity.class).setup();
        Host.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_home_order_state_relative).getVisibility());
        assertTrue(texts(activity).contains("待发货"));
    }

    @Test
    public void diyQuotationWithDecimalAreaIsSubmitted() {
        Host.prepare();
        MainActivity activity = home();
        activity.findViewById(R.id.fragment_home_diy).performClick();
        // The DIY entry asks for a login first. After user(), the same tap opens DiyActivity.
        opened(activity, LoginActivity.class);
        String uid = user();
        DiyActivity diy = tap(activity, R.id.fragment_home_diy, DiyActivity.class);
        DiyChooseHouseActivity house = tap(diy, R.id.activity_diy_choose, DiyChooseHouseActivity.class);
        house.findViewById(R.id.activity_diychoosehouse_choose_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSelectComplete).performClick();
        house.findViewById(R.id.activity_diychoosehouse_next_tv).performClick();
        assertEquals("请输入房间面积", ShadowToast.getTextOfLatestToast());
        house.findViewById(R.id.activity_diychoosehouse_increatehouse).performClick();
        ListView rooms = (ListView) house.findViewById(R.id.activity_diychoosehouse_listview);
        // measure(0, 0) means unspecified size in both directions. The layout call that follows
        // makes the list create both row views, so the two area fields can be filled.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 2000);
        ((EditText) rooms.getChildAt(0).findViewById(R.id.etArea)).setText("20");
        ((EditText) rooms.getChildAt(1).findViewById(R.id.etArea)).setText("35.5");
        ChooseHomeMachineActivity indoor = tap(house, R.id.activity_diychoosehouse_next_tv, ChooseHomeMachineActivity.class);
        GridView units = (GridView) indoor.findViewById(R.id.activity_choosehome_machine_gridiew);
        // The first pick sets the first room's unit, and the settle loads the second room's units.
        // The second pick sets the unit for that room.
        shadowOf(units).performItemClick(0);
        Host.settle();
        shadowOf(units).performItemClick(0);
        ChooseOutDoorMachineActivity outdoor = tap(indoor, R.id.activity_choosehome_machine_next_tv, ChooseOutDoorMachineActivity.class);
        shadowOf((GridView) outdoor.findViewById(R.id.activity_choosehome_machine_gridiew)).performItemClick(0);
        DiyQuotationActivity quotation = tap(outdoor, R.id.activity_choosehome_machine_next_tv, DiyQuotationActivity.class);
        // The quotation price is shown with a currency sign, thousands separators and two
        // decimals.
        assertEquals("￥ 31,997.00", ((TextView) quotation.findViewById(R.id.activity_quotation_price)).getText().toString());
        quotation.findViewById(R.id.activity_quotation_sure_bt).performClick();
        Host.settle();
        Intent done = opened(quotation, QuotationSuccessActivity.class);
        JsonObject saved = Host.server.store().where("quotations", "userId", uid).get(0);
        // The total area is 20 + 35.5 = 55.5. The decimal survives from the room field all the way
        // to the stored quotation.
        assertEquals("55.5 四室两厅", saved.get("totalRoomArea").getAsString() + " " + saved.get("roomStyle").getAsString());
        QuotationSuccessActivity success = Robolectric.buildActivity(QuotationSuccessActivity.class, done).setup().get();
        // The success screen is built from the started intent and shows the quotation number the
        // store saved.
        assertTrue(texts(success).contains("报价单号：" + saved.get("quotationNum").getAsString()));
    }
}
