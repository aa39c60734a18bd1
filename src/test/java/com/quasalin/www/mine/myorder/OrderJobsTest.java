/*
 * Robolectric tests of the order screens: list tabs, paging, details actions, tracking pages,
 * refund and after-sale. The file also holds the public static helpers that other test classes
 * import. user makes a logged-in user, order clones the seeded order with a new id and state, and
 * myOrders opens MyOrderActivity from a mine-tab shortcut. tab and row read a tab's view or one
 * bound row, pull and failedPull fire a SwipyRefreshLayout listener, and pictures, pick and find
 * drive the photo picker. Orders are JsonObjects in the store, and tests read their onlineStatus
 * and afterSaleIs fields to see what the app sent. Failure cases point static HttpUrl fields
 * elsewhere for one call and restore them in finally.
 */
package com.quasalin.www.mine.myorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingActivity;
import com.quasalin.www.mine.myorder.orderTrack.OrderTrackingwebInstaLlationCostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Counter shared by every test in the JVM and formatted as at least two digits: uid 12 with
     * counter 3 gives "137112" + "03" = "13711203".
     */
    private static int phones = 0;

    /** A fresh user in the backend, logged in; returns its id. */
    public static String user() {
        // Host.prepare() runs before the store is used, as in every entry point here.
        Host.prepare();
        Store st = Host.server.store();
        String uid = String.valueOf(st.nextId("users"));
        String phone = "1371" + uid + String.format("%02d", phones++);
        JsonObject u = new JsonObject();
        u.addProperty("userId", uid);
        u.addProperty("cellNumber", phone);
        u.addProperty("showName", "订单" + uid);
        u.addProperty("pwHash", Store.hash("123456"));
        st.table("users").add(u);
        Host.login(phone, "123456");
        return uid;
    }

    /** An order of the user in the given state, made from the seeded one. */
    public static JsonObject order(String uid, String status, int installationType) {
        Store st = Host.server.store();
        // The seeded order is deep-copied so the seed stays unchanged. Id 40 becomes orderId 40
        // and orderNum "SO40".
        JsonObject o = st.seed("orders").get(0).deepCopy();
        int id = st.nextId("orders");
        o.addProperty("orderId", id);
        o.addProperty("orderNum", "SO" + id);
        o.addProperty("userId", uid);
        o.addProperty("onlineStatus", status);
        o.addProperty("installationType", installationType);
        // Adding the id to the current time gives a later order a larger createMs, even when both
        // are made in the same millisecond.
        o.addProperty("createMs", System.currentTimeMillis() + id);
        st.table("orders").add(o);
        return o;
    }

    /** The screen the last tap opened, built with its intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // followed once. The assert fails if the last tap opened a different class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return next;
    }

    /**
     * Does not log in; it opens whatever session the latest user() call left.
     */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        return main;
    }

    public static void tap(View v) {
        v.performClick();
        Host.settle();
    }

    /**
     * Same reflective call as a swipe gesture: SwipyRefreshLayout's private mListener gets
     * onRefresh with the given direction, then the result is settled.
     */
    public static void pull(View swipy, SwipyRefreshLayoutDirection direction) throws Exception {
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(swipy)).onRefresh(direction);
        Host.settle();
    }

    public static List<String> nums(List<String> texts) {
        List<String> out = new ArrayList<>();
        // Keeps only texts beginning with the 4-character label "订单号：" and strips it, so
        // "订单号：SO40" becomes "SO40".
        for (String t : texts) if (t.startsWith("订单号：")) out.add(t.substring(4));
        return out;
    }

    /** Row i of a list, bound by its adapter as the list would. */
    public static View row(ListView lv, int i) {
        // Builds the row with a null convertView, so a fresh view is inflated and bound but not
        // attached to the list.
        return lv.getAdapter().getView(i, null, lv);
    }

    public static View row(RecyclerView rv, int i) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Creates and binds a holder for the item's view type directly, so no layout pass is
        // needed to get the row.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    public static View tab(MyOrderActivity a, int tab) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewpager);
        vp.setCurrentItem(tab);
        Host.settle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    /**
     * The shortcut id decides which tab the order screen opens on; llReceiptGoods opens tab 3. The
     * controller is returned so tests can pause, resume or destroy the screen.
     */
    public static ActivityController<MyOrderActivity> myOrders(int shortcut) {
        MainActivity main = mineTab();
        tap(main.findViewById(shortcut));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        Host.settle();
        return c;
    }

    @Test
    public void myOrdersListTheFiveStatesWithPaging() throws Exception {
        String uid = user();
        // Eleven completed orders plus four others make 15 on the whole tab: 10 on the first page,
        // 15 after one bottom pull, and the next pull reports 已经到底了.
        for (int i = 0; i < 11; i++) order(uid, "8", 1);
        // Tab 0 lists every state and has no single expected number, hence null. Tabs 1 to 4 take
        // states 1, 2, 3 and 5.
        String[] byTab = {null, num(order(uid, "1", 1)), num(order(uid, "2", 1)), num(order(uid, "3", 0)), num(order(uid, "5", 0))};
        MyOrderActivity orders = myOrders(R.id.rlMyOrder).get();
        View whole = tab(orders, 0);
        ListView lv = (ListView) whole.findViewById(R.id.lv);
        assertEquals(10, lv.getAdapter().getCount());
        pull(whole.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(15, lv.getAdapter().getCount());
        pull(whole.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        for (int t = 1; t < 5; t++) {
            assertEquals(Collections.singletonList(byTab[t]), nums(Host.texts(tab(orders, t))));
        }
        assertFalse(Host.texts(tab(orders, 4)).contains("确认验收"));
    }

    /** On each list tab a failed next page stops the spinner, and the next pull-up asks for that page again. */
    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        String uid = user();
        // Eleven orders each in states 1, 2 and 5, 33 in all. Tab 3 has no orders and is skipped
        // below.
        for (int i = 0; i < 11; i++) {
            order(uid, "1", 1);
            order(uid, "2", 1);
            order(uid, "5", 0);
        }
        MyOrderActivity orders = myOrders(R.id.rlMyOrder).get();
        for (int t : new int[]{0, 1, 2, 4}) {
            View tab = tab(orders, t);
            SwipyRefreshLayout swipy = (SwipyRefreshLayout) tab.findViewById(R.id.swipyrefreshlayout);
            // Setting the spinner on first makes the check that the failed load turned it off
            // meaningful.
            swipy.setRefreshing(true);
            failedPull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            assertFalse(swipy.isRefreshing());
            pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            // After a retried pull the whole tab has its second page of 10, giving 20. Each state
            // tab has all 11 of its orders.
            assertEquals(t == 0 ? 20 : 11, t == 0 ? ((ListView) tab.findViewById(R.id.lv)).getAdapter().getCount()
                    : ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter().getItemCount());
        }
    }

    /** On each list tab a refresh that fails shows none of the rows it emptied, so no tap reaches a gone order. */
    @Test
    public void failedRefreshShowsNoGoneRows() throws Exception {
        String uid = user();
        // One order per state for tabs 1 to 4, so each tab starts with exactly one order number.
        for (String state : new String[]{"1", "2", "3", "5"}) order(uid, state, 0);
        MyOrderActivity orders = myOrders(R.id.rlMyOrder).get();
        for (int t = 1; t < 5; t++) {
            View tab = tab(orders, t);
            assertEquals(1, nums(Host.texts(tab)).size());
            failedPull(tab.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.TOP);
            assertEquals(Collections.emptyList(), nums(Host.texts(tab)));
        }
    }

    /**
     * Appends "/down" to HttpUrl.list for one pull so that list request fails; finally restores it
     * even if the pull throws.
     */
    private static void failedPull(View swipy, SwipyRefreshLayoutDirection direction) throws Exception {
        String list = HttpUrl.list;
        HttpUrl.list = list + "/down";
        try {
            pull(swipy, direction);
        } finally {
            HttpUrl.list = list;
        }
    }

    /** A cancel, a delete and an acceptance sent from the tabs, answered after the screen was closed (or turned). */
    @Test
    public void actionsAnsweredAfterTheScreenClosed() {
        String uid = user();
        JsonObject first = order(uid, "1", 1);
        JsonObject second = order(uid, "1", 1);
        order(uid, "2", 1);
        JsonObject installing = order(uid, "5", 0);
        ActivityController<MyOrderActivity> c = myOrders(R.id.rlMyOrder);
        // Row 3 of the whole tab and row 0 of the pending tab are expected to be the two different
        // state-1 orders, since both must end cancelled.
        View whole = row((ListView) tab(c.get(), 0).findViewById(R.id.lv), 3);
        View pending = row((RecyclerView) tab(c.get(), 1).findViewById(R.id.rv), 0);
        View shipping = row((RecyclerView) tab(c.get(), 2).findViewById(R.id.rv), 0);
        View installation = row((RecyclerView) tab(c.get(), 4).findViewById(R.id.rv), 0);
        whole.findViewById(R.id.tvQuXiao).performClick();
        pending.findViewById(R.id.tvCancelOrder).performClick();
        shipping.findViewById(R.id.tvShanChu).performClick();
        // In the confirm dialog, tvServiceCall is the button that goes ahead with the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall).performClick();
        installation.findViewById(R.id.tvInstallYanShou).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall).performClick();
        // The screen is destroyed before Host.settle(), so every answer arrives after it closed.
        // Both cancels must still set "9" and the acceptance "8".
        c.pause().stop().destroy();
        Host.settle();
        assertEquals("9", first.get("onlineStatus").getAsString());
        assertEquals("9", second.get("onlineStatus").getAsString());
        assertEquals("8", installing.get("onlineStatus").getAsString());
    }

    @Test
    public void myOrdersOpenOnTheShortcutTab() {
        String uid = user();
        String receive = num(order(uid, "3", 0));
        MyOrderActivity orders = myOrders(R.id.llReceiptGoods).get();
        assertEquals(Collections.singletonList(receive), nums(Host.texts(tab(orders, 3))));
        assertTrue(Host.texts(tab(orders, 1)).contains("暂无订单"));
    }

    @Test
    public void refreshHidesTheEmptyPlaceholder() throws Exception {
        String uid = user();
        MyOrderActivity orders = myOrders(R.id.llReceiptGoods).get();
        // The order states for tabs 2, 3 and 4; tab 2's order gets installationType 1 and the
        // others 0.
        String[] states = {"2", "3", "5"};
        for (int t = 2; t < 5; t++) {
            View tab = tab(orders, t);
            SwipyRefreshLayout swipy = (SwipyRefreshLayout) tab.findViewById(R.id.swipyrefreshlayout);
            swipy.setRefreshing(true);
            // A refresh with no orders must stop the spinner and show 暂无订单. After an order is
            // added, a second refresh must hide the placeholder and list it.
            pull(swipy, SwipyRefreshLayoutDirection.TOP);
            assertFalse(swipy.isRefreshing());
            assertTrue(Host.texts(tab).contains("暂无订单"));
            String num = num(order(uid, states[t - 2], t == 2 ? 1 : 0));
            pull(swipy, SwipyRefreshLayoutDirection.TOP);
            assertFalse(Host.texts(tab).contains("暂无订单"));
            assertEquals(Collections.singletonList(num), nums(Host.texts(tab)));
        }
    }

    public static OrderDetailsActivity details(MyOrderActivity orders, int i) {
        // Taps the item area of row i on the whole tab and builds the details screen it starts.
        tap(row((ListView) tab(orders, 0).findViewById(R.id.lv), i).findViewById(R.id.llitem));
        return follow(orders, OrderDetailsActivity.class);
    }

    public static String state(Activity a) {
        return ((TextView) a.findViewById(R.id.tvState)).getText().toString();
    }

    @Test
    public void orderDetailsActionsOfEachState() {
        String uid = user();
        order(uid, "1", 1);
        order(uid, "3", 0);
        order(uid, "7", 0);
        ActivityController<MyOrderActivity> c = myOrders(R.id.rlMyOrder);
        // With three orders, row 2 is the state-1 order (待付款), row 1 the state-3 order, and row 0
        // the state-7 order.
        OrderDetailsActivity d = details(c.get(), 2);
        assertEquals("待付款", state(d));
        tap(d.findViewById(R.id.tvCancel));
        assertEquals("已取消", state(d));
        tap(d.findViewById(R.id.tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall));
        assertTrue(d.isFinishing());
        // Pausing and resuming the list lets it drop the deleted order before the next details are
        // opened.
        c.pause().resume();
        Host.settle();
        d = details(c.get(), 1);
        tap(d.findViewById(R.id.tvConfirmReceive));
        assertEquals("待安装", state(d));
        d = details(c.get(), 0);
        tap(d.findViewById(R.id.tvAcceptance));
        assertEquals("已完成", state(d));
        c.pause().resume();
        Host.settle();
        ListView lv = (ListView) tab(c.get(), 0).findViewById(R.id.lv);
        // The deleted order is gone; the state-3 order, now confirmed, shows 待安装 in row 1.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(Host.texts(row(lv, 1)).contains("待安装"));
    }

    @Test
    public void orderActionRefusedByTheBackendSaysSo() {
        String uid = user();
        JsonObject o = order(uid, "3", 1);
        OrderDetailsActivity d = details(myOrders(R.id.rlMyOrder).get(), 0);
        // The stored order is moved to "8" after its details opened, so the receipt confirmation
        // is refused.
        o.addProperty("onlineStatus", "8");
        tap(d.findViewById(R.id.tvConfirmReceive));
        assertEquals("确认失败", ShadowToast.getTextOfLatestToast());
    }

    public static String loaded(Activity a) {
        // The URL last loaded into the screen's wV WebView, as the shadow recorded it.
        return shadowOf((WebView) a.findViewById(R.id.wV)).getLastLoadedUrl();
    }

    @Test
    public void trackingPagesByInstallationTypeAndTheLogs() {
        String uid = user();
        // installationType 1 gives the parcel tracking page, which ends with the order number;
        // installationType 0 gives HttpUrl.orderTrack plus the number.
        String parcel = num(order(uid, "2", 1));
        String installed = num(order(uid, "2", 0));
        MyOrderActivity orders = myOrders(R.id.rlMyOrder).get();
        RecyclerView rv = (RecyclerView) tab(orders, 2).findViewById(R.id.rv);
        tap(row(rv, 1).findViewById(R.id.tvZhuiZong));
        assertTrue(loaded(follow(orders, OrderTarcKingWebActivity.class)).endsWith(parcel));
        tap(row(rv, 0).findViewById(R.id.tvZhuiZong));
        assertEquals(HttpUrl.orderTrack + installed, loaded(follow(orders, OrderTrackingwebInstaLlationCostActivity.class)));
        // The log screen is built directly with an orderNumStr extra rather than reached by a tap.
        Intent intent = new Intent().putExtra("orderNumStr", installed);
        OrderTrackingActivity logs = Robolectric.buildActivity(OrderTrackingActivity.class, intent).setup().get();
        Host.settle();
        ListView lv = (ListView) logs.findViewById(R.id.lv);
        assertEquals("订单号： " + installed, Host.texts(row(lv, 0)).get(0));
        // Row 2 of the log list must start with its state text and time, and its phone button
        // opens a dialog showing the number.
        assertEquals(Arrays.asList("待收货", "2019-06-02 09:00:00"), Host.texts(row(lv, 2)).subList(0, 2));
        tap(row(lv, 2).findViewById(R.id.tvPhone));
        assertEquals("13700000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvPhone)).getText().toString());
    }

    /** The product row's after-sale / refund button on the order's details. */
    public static Activity productButton(OrderDetailsActivity d, Class<? extends Activity> cls) {
        tap(row((ListView) d.findViewById(R.id.lvProducts), 0).findViewById(R.id.tvCustomerService));
        return follow(d, cls);
    }

    @Test
    public void refundNeedsAReasonAndTheRefundListDeletes() throws Exception {
        String uid = user();
        // A completed order flagged isAfterSale and a paid state-2 order. Row 0 of the whole tab
        // is expected to be the paid one, since the refund reason lands on it.
        JsonObject done = order(uid, "8", 1);
        done.addProperty("isAfterSale", true);
        JsonObject paid = order(uid, "2", 1);
        OrderDetailsActivity d = details(myOrders(R.id.rlMyOrder).get(), 0);
        Activity refund = productButton(d, RefundActivity.class);
        tap(refund.findViewById(R.id.tvSubmitRefund));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.ed)).setText("不想要了");
        tap(refund.findViewById(R.id.tvSubmitRefund));
        assertTrue(refund.isFinishing());
        // The reason is read from the first after-sale entry of the paid order's first product.
        assertEquals("不想要了", paid.getAsJsonArray("orderReferenceProducts").get(0).getAsJsonObject()
                .getAsJsonArray("afterSaleIs").get(0).getAsJsonObject().get("reason").getAsString());
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.llRefund));
        Activity list = follow(main, RefundOrderActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvRefundOrder);
        // The refund list holds both orders; deleting row 1 after confirming leaves one.
        assertEquals(2, rv.getAdapter().getItemCount());
        tap(row(rv, 1).findViewById(R.id.tvShanChu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void afterSaleNeedsADescriptionAndSendsUpToFivePhotos() throws Exception {
        // Six pictures let the second pick ask for more than fits. Only 5 images end up sent.
        pictures(6);
        String uid = user();
        JsonObject o = order(uid, "8", 1);
        OrderDetailsActivity d = details(myOrders(R.id.rlMyOrder).get(), 0);
        Activity service = productButton(d, CustomerServiceActivity.class);
        tap(service.findViewById(R.id.tvSubmitRefund));
        assertEquals("问题描述为空", ShadowToast.getTextOfLatestToast());
        addCell(service);
        pick(service, 2);
        addCell(service);
        pick(service, 5);
        ((EditText) service.findViewById(R.id.ed)).setText("漏水");
        String upload = HttpUrl.mobileUploadImgFile;
        // The upload URL fails for the first submit only; the retry after finally uses the real
        // one.
        HttpUrl.mobileUploadImgFile = HttpUrl.port + "/nothing";
        try {
            tap(service.findViewById(R.id.tvSubmitRefund));
        } finally {
            HttpUrl.mobileUploadImgFile = upload;
        }
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        tap(service.findViewById(R.id.tvSubmitRefund));
        assertEquals("申请售后成功", ShadowToast.getTextOfLatestToast());
        JsonObject request = o.getAsJsonArray("orderReferenceProducts").get(0).getAsJsonObject()
                .getAsJsonArray("afterSaleIs").get(0).getAsJsonObject();
        // imgList joins paths with ★. It must hold 5 paths, and uploaded must find 5 different
        // files among them.
        assertEquals(5, request.get("imgList").getAsString().split("★").length);
        assertEquals(5, uploaded(request.get("imgList").getAsString()));
        // Calling onResume directly reloads the details, and the product row then shows its
        // request as 待处理.
        d.onResume();
        Host.settle();
        assertEquals("待处理", ((TextView) row((ListView) d.findViewById(R.id.lvProducts), 0).findViewById(R.id.tvCus2)).getText());
    }

    private static void addCell(Activity a) {
        GridView grid = (GridView) a.findViewById(R.id.myGridView);
        // The last grid cell is the add cell. Its view, position and id are passed as a real item
        // click would.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
    }

    /** n small pictures in a fresh folder the picker stand-in lists, each of its own size. */
    public static void pictures(int n) throws Exception {
        File dir = Files.createTempDirectory("pictures").toFile();
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        // Each file is the same bytes padded with i extra zero bytes, so the sizes differ: for n =
        // 3 the lengths are L, L+1 and L+2. That lets uploaded tell the files apart.
        for (int i = 0; i < n; i++) Files.write(new File(dir, i + ".png").toPath(), Arrays.copyOf(png, png.length + i));
        // The system property carries the folder path, which the picker lists.
        System.setProperty("quasalin.pictures", dir.getAbsolutePath());
    }

    /** How many different pictures the backend got for an imgList. */
    public static int uploaded(String imgList) {
        Set<Integer> sizes = new HashSet<>();
        // Looks up each ★-separated path in the store's images and counts distinct byte lengths.
        // Pictures from pictures() have unique sizes, so the count is the number of different
        // files.
        for (String path : imgList.split("★")) sizes.add(Host.server.store().images.get(path).length);
        return sizes.size();
    }

    /** In the picker a just opened: ticks the first n pictures and hands them back. */
    public static void pick(Activity a, int n) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The picker is built from the intent that `a` started, so the result can be sent back
        // against that same intent.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ListView lv = (ListView) find(picker.getWindow().getDecorView(), ListView.class);
        // Clicks items 0 to n-1, passing each as both position and id.
        for (int i = 0; i < n; i++) lv.performItemClick(null, i, i);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        // Forwards the picker's result code and intent to `a` as its activity result, then settles
        // so any upload it starts is answered.
        shadowOf(a).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.settle();
    }

    public static View find(View v, Class<?> cls) {
        // Depth-first search that returns the first view of the class. Buttons only match when
        // their text starts with 完成, so the picker's other buttons are passed over.
        if (cls.isInstance(v) && (cls != Button.class || ((Button) v).getText().toString().startsWith("完成"))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        // Reached when neither this view nor any child matches.
        return null;
    }

    public static String num(JsonObject o) {
        // The order number the list rows show after the 订单号： label.
        return o.get("orderNum").getAsString();
    }
}
