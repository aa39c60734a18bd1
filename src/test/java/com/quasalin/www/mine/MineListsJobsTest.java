/*
 * Robolectric tests that drive the coupon, collection and VAT-qualification screens reached from
 * the app's "mine" page, reading and writing the store behind Host.server. Each test first calls
 * mineOfNewUser, which makes and logs in a fresh user and records its id in the userId field. The
 * coupon and collect helpers put rows for that user into the store, so they only give the right
 * owner after it. A test then taps into a screen and checks what it lists, which activity it
 * starts, or what it writes back to the store. The VAT tests walk a multi-step form through
 * vatSteps and photoStep, then look at the stored "vats" record and at the state tabs of
 * IncreaseTicketActivity.
 */
package com.quasalin.www.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.home.WebBusnessInforActivity;
import com.quasalin.www.host.Host;
import com.quasalin.www.mine.coupon.activity.CouponProductsActivity;
import com.quasalin.www.mine.coupon.activity.MyCouponActivity;
import com.quasalin.www.mine.increaseticket.AddQualificationActivity;
import com.quasalin.www.mine.increaseticket.BankPermitActivity;
import com.quasalin.www.mine.increaseticket.GainQualificationDetailsActivity;
import com.quasalin.www.mine.increaseticket.GeneralTaxpayerCertificateActivity;
import com.quasalin.www.mine.increaseticket.IncreaseTicketActivity;
import com.quasalin.www.mine.increaseticket.IncreasedTicketAuthorizationActivity;
import com.quasalin.www.mine.increaseticket.SevaSuccessActivityActivity;
import com.quasalin.www.mine.increaseticket.TaxRegistrationcertificateActivity;
import com.quasalin.www.mine.increaseticket.UploadSuccessActivity;
import com.quasalin.www.mine.mycollections.activity.MyCollectionActivity;
import com.quasalin.www.photoview.PhotoActivity;
import com.quasalin.www.photoview.PhotoDActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.type.ProductPageTest;
import com.quasalin.www.type.TypeDetailActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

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

import backend.J;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineListsJobsTest {

    /**
     * Id of the user made by the latest mineOfNewUser call; coupon and collect stamp it on every
     * row they add.
     */
    private String userId;

    /** 新用户（登录好了），停在“我的”页 */
    private MainActivity mineOfNewUser() {
        // Host.prepare() runs before the store is read so that Host.server is ready to use.
        Host.prepare();
        Store st = Host.server.store();
        String phone;
        // The store's monitor is held while the next id is taken and the row is added, so the two
        // steps happen as one for any other code that also locks the store.
        synchronized (st) {
            userId = String.valueOf(st.nextId("users"));
            // The phone number is built from the new id, so it differs for each user: id 7 gives
            // "1351" + "7" + "00" = "1351700".
            phone = "1351" + userId + "00";
            st.table("users").add(J.obj("userId", userId, "cellNumber", phone, "pwHash", Store.hash("pw1234"),
                    "showName", "我的" + userId, "userName", phone, "headImg", ""));
        }
        // Logs in before MainActivity is built, then taps the mine tab button, with Host.settle()
        // after each step so the next step sees its result.
        Host.login(phone, "pw1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        return main;
    }

    /**
     * Clicks the view and settles, then returns the activity of class cls that `from` started, as
     * looked up by ProductPageTest.opened; the generic type gives callers a typed screen.
     */
    private static <T extends Activity> T tapOpen(Activity from, View view, Class<T> cls) {
        view.performClick();
        Host.settle();
        return ProductPageTest.opened(from, cls);
    }

    /**
     * Measuring with 0 specs (MeasureSpec.UNSPECIFIED) and laying out in a 480x8000 box makes
     * list-like views such as RecyclerView create their child rows. The method then returns child
     * i, or null if there are fewer children. v must be a ViewGroup.
     */
    private static View laidOut(View v, int i) {
        v.measure(0, 0);
        v.layout(0, 0, 480, 8000);
        return ((ViewGroup) v).getChildAt(i);
    }

    /**
     * Reads SwipyRefreshLayout's private mListener field by reflection and calls onRefresh(BOTTOM)
     * on it directly, the same call a pull-up-to-load-more gesture makes, with no touch events
     * needed.
     */
    private static void pullUp(View swipy) throws Exception {
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(swipy)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        Host.settle();
    }

    /**
     * Adds a userCoupons row for the current user with a fresh id, the given coupon id, state and
     * useEndTime in epoch milliseconds. useStartTime is always 0.
     */
    private void coupon(int couponId, int state, long end) {
        Store st = Host.server.store();
        st.table("userCoupons").add(J.obj("id", String.valueOf(st.nextId("userCoupons")), "userId", userId,
                "couponId", String.valueOf(couponId), "state", state, "useStartTime", 0, "useEndTime", end));
    }

    @Test
    public void myCouponsTabsPagingAndProducts() throws Exception {
        MainActivity main = mineOfNewUser();
        // 86400000 ms is 24 * 60 * 60 * 1000, so these coupons end one day after now.
        long later = System.currentTimeMillis() + 86400000L;
        for (int i = 0; i < 6; i++) coupon(3, 1, later);
        coupon(4, 1, 1000);
        coupon(5, 2, later);
        MyCouponActivity coupons = tapOpen(main, main.findViewById(R.id.rlCoupon), MyCouponActivity.class);
        TabLayout tabs = (TabLayout) coupons.findViewById(R.id.mTabLayout);
        // The counts follow from the rows above: six state-1 coupons ending tomorrow, one state-1
        // coupon whose end of 1000 ms after the epoch is past, and one state-2 coupon.
        assertEquals("未使用(6) 已过期(1) 已使用(1)", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText());
        for (int t = 1; t < 3; t++) {
            // Fragment t is taken to back tab t. The first row of the expired tab (coupon 4) and
            // of the used tab (coupon 5) must show that coupon's name.
            ListView rows = (ListView) coupons.getSupportFragmentManager().getFragments().get(t).getView().findViewById(R.id.lvCoupon);
            assertTrue(Host.texts(rows.getAdapter().getView(0, null, rows)).contains(t == 1 ? "新风专享券" : "全场满减券"));
        }
        View unused = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = (ListView) unused.findViewById(R.id.lvCoupon);
        // Only 5 of the 6 unused coupons come on the first page; the bottom pull loads the sixth.
        assertEquals(5, list.getAdapter().getCount());
        pullUp(unused.findViewById(R.id.swipyrefreshlayout));
        assertEquals(6, list.getAdapter().getCount());

        // The use button of the first unused coupon (coupon 3) opens its product list. The list
        // holds 4 products both before and after the price sort is tapped.
        View useIt = list.getAdapter().getView(0, null, list).findViewById(R.id.tvUseCoupon);
        CouponProductsActivity products = tapOpen(coupons, useIt, CouponProductsActivity.class);
        RecyclerView rv = (RecyclerView) products.findViewById(R.id.recyclerView);
        assertEquals(4, rv.getAdapter().getItemCount());
        products.findViewById(R.id.llPriceSort).performClick();
        Host.settle();
        assertEquals(4, rv.getAdapter().getItemCount());
        // Tapping the first product row is checked through the next started intent, not a built
        // activity. It must also set the static PassValue.productId.
        laidOut(rv, 0).performClick();
        assertEquals(TypeDetailActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PassValue.productId > 0);
    }

    /**
     * Adds a collections row for the current user. In these tests type "1" is a product and lands
     * on tab 0, type "2" on the list of tab 1, and type "3" on tab 2.
     */
    private void collect(String type, int id) {
        Store st = Host.server.store();
        st.table("collections").add(J.obj("id", String.valueOf(st.nextId("collections")), "userId", userId, "type", type,
                "targetId", String.valueOf(id), "createTime", "2019-06-01 10:00:00", "updateTime", "", "deleted", "false"));
    }

    /**
     * Finds a view in fragment i of the collection screen, which assumes fragment order matches
     * tab order.
     */
    private static View tab(MyCollectionActivity a, int i, int listId) {
        return a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(listId);
    }

    @Test
    public void myCollectionsOpenCancelShare() {
        MainActivity main = mineOfNewUser();
        collect("1", 101);
        collect("2", 11);
        collect("3", 1);
        MyCollectionActivity mine = tapOpen(main, main.findViewById(R.id.rlMyCollection), MyCollectionActivity.class);
        View products = tab(mine, 0, R.id.rvCollection);
        laidOut(products, 0).performClick();
        assertEquals(TypeDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // The product collected as target 101 must be the one handed to TypeDetailActivity.
        assertEquals(101, PassValue.productId);
        ((ListView) tab(mine, 1, R.id.lvStudyKnowledge)).performItemClick(null, 0, 0);
        assertEquals(WebBusnessInforActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        laidOut(tab(mine, 2, R.id.rvCollection), 0).performClick();
        assertEquals(WebDetailsActivity2.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // 更多：分享（没有装微信，分享 SDK 回失败），再取消收藏
        laidOut(products, 0).findViewById(R.id.llMore).performClick();
        // The first 更多 dialog is kept in `more`; after the share dialog has replaced it as the
        // latest dialog, its cancel-collection item is tapped through this reference.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.shareToThird).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.weiChart).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败"));
        laidOut(products, 0).findViewById(R.id.llMore).performClick();
        more.findViewById(R.id.cancleCollection).performClick();
        Host.settle();
        // After the cancel, the product tab is empty. The store still holds the user's other two
        // collections, so only the product one was removed.
        assertEquals(0, ((RecyclerView) products).getAdapter().getItemCount());
        assertEquals(2, Host.server.store().where("collections", "userId", userId).size());
    }

    /** 一步证件照：没传图不能下一步，样图可看，选一张照片上传 */
    private static void photoStep(Activity a) throws Exception {
        // The order matters: 下一步 without a photo must give "请上传图片", the sample opens
        // PhotoDActivity, and tapping the image starts the picker whose intent is answered below.
        a.findViewById(R.id.tvNext).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.imgSample).performClick();
        assertEquals(PhotoDActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.img).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        File photo = File.createTempFile("vat", ".png");
        // A few bytes are written so the picked temp file is not empty.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer is fed back through receiveResult as a "select_result" list of one
        // path, which the step receives as an activity result.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Host.settle();
    }

    /**
     * Selects tab i and settles so its fragment loads, then returns that fragment's list. In these
     * tests tab 0 shows records in state "2", tab 1 state "4", and tab 2 holds the record just
     * submitted.
     */
    private static ListView stateTab(IncreaseTicketActivity a, int i) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        tabs.getTabAt(i).select();
        Host.settle();
        return (ListView) a.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.lv);
    }

    @Test
    public void vatQualificationAddThenDetails() throws Exception {
        MainActivity main = mineOfNewUser();
        main.findViewById(R.id.rlIncreaseTicket).performClick();
        // The controller is kept so the screen can be paused and resumed later; the checks after
        // that read its tabs again.
        ActivityController<IncreaseTicketActivity> vatScreen = Robolectric.buildActivity(IncreaseTicketActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        Host.settle();
        IncreaseTicketActivity vat = vatScreen.get();
        // With false, the general taxpayer step is skipped via tvSkip and no photo is uploaded
        // there.
        IncreasedTicketAuthorizationActivity auth = vatSteps(vat, false);
        auth.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.img).performClick();
        Intent picker = shadowOf(auth).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        // The authorization photo is a new empty temp file, unlike the ones photoStep writes.
        picked.add(File.createTempFile("auth", ".png").getPath());
        shadowOf(auth).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Host.settle();
        UploadSuccessActivity done = tapOpen(auth, auth.findViewById(R.id.tvSubmit), UploadSuccessActivity.class);
        done.findViewById(R.id.tvComplete).performClick();
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(IncreaseTicketActivity.class.getName(), back.getComponent().getClassName());
        // Completing asks to go back to IncreaseTicketActivity with FLAG_ACTIVITY_CLEAR_TOP. The
        // test does not build that intent; it keeps using the existing vat screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        vatScreen.pause().resume();
        Host.settle();
        assertTrue(Host.texts(laidOut(stateTab(vat, 2), 0)).contains(VAT_VALUES[0]));
        // The user's only vats record. Setting its state moves it between tabs for the next
        // stateTab calls.
        JsonObject record = Host.server.store().where("vats", "userId", userId).get(0);
        record.addProperty("state", "2");
        ListView passed = stateTab(vat, 0);
        passed.performItemClick(laidOut(passed, 0), 0, 0);
        GainQualificationDetailsActivity details = (GainQualificationDetailsActivity) Robolectric.buildActivity(
                GainQualificationDetailsActivity.class, shadowOf(vat).getNextStartedActivity()).setup().get();
        assertTrue(Host.texts(details.getWindow().getDecorView()).contains(VAT_VALUES[0]));
        details.findViewById(R.id.imgTaxRegistration).performClick();
        Intent photo = shadowOf(details).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The tax registration photo must open PhotoActivity with a url ending in the record's
        // taxRegisterImg value.
        assertTrue(photo.getStringExtra("url").endsWith(J.s(record, "taxRegisterImg")));

        // 信息待完善的资质修改：已传的图还在，第二步不必再传
        record.addProperty("state", "4");
        ListView toComplete = stateTab(vat, 1);
        toComplete.performItemClick(laidOut(toComplete, 0), 0, 0);
        AddQualificationActivity add = Robolectric.buildActivity(AddQualificationActivity.class, shadowOf(vat).getNextStartedActivity()).setup().get();
        TaxRegistrationcertificateActivity tax = tapOpen(add, add.findViewById(R.id.tvNext), TaxRegistrationcertificateActivity.class);
        tapOpen(tax, tax.findViewById(R.id.tvNext), GeneralTaxpayerCertificateActivity.class);
    }

    /** 保存 on the last step, before the authorization is uploaded: the record keeps the general taxpayer certificate. */
    @Test
    public void vatQualificationSavedKeepsItsCertificates() throws Exception {
        // With true, vatSteps also uploads a general taxpayer photo, which the saved record must
        // keep.
        MainActivity main = mineOfNewUser();
        main.findViewById(R.id.rlIncreaseTicket).performClick();
        IncreaseTicketActivity vat = Robolectric.buildActivity(IncreaseTicketActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle();
        IncreasedTicketAuthorizationActivity auth = vatSteps(vat, true);
        tapOpen(auth, auth.findViewById(R.id.tvSave), SevaSuccessActivityActivity.class);
        JsonObject record = Host.server.store().where("vats", "userId", userId).get(0);
        assertEquals(VAT_VALUES[0], J.s(record, "companyName"));
        // The stored certificate name must end with .png, the suffix of the temp files photoStep
        // picks.
        assertTrue(J.s(record, "taxpayercertificateImg").endsWith(".png"));
    }

    /**
     * Values typed into the six form fields, index for index with the ids in vatSteps. Index 0,
     * the unit name, is also what the list rows and the details page are checked for.
     */
    private static final String[] VAT_VALUES = {"上海某某科技有限公司", "91310000", "上海市黄浦区", "021-1234", "工商银行", "6222"};

    /** A new qualification from the list's 添加 through the form and the photo steps, to its last step. */
    private static IncreasedTicketAuthorizationActivity vatSteps(IncreaseTicketActivity vat, boolean general) throws Exception {
        // 下一步 on the empty form must put "不能为空" on the first field, edUnitName, before any step
        // opens.
        AddQualificationActivity add = tapOpen(vat, vat.findViewById(R.id.tvAdd), AddQualificationActivity.class);
        add.findViewById(R.id.tvNext).performClick();
        assertEquals("不能为空", ((EditText) add.findViewById(R.id.edUnitName)).getError().toString());
        int[] fields = {R.id.edUnitName, R.id.edIdentificationCode, R.id.edAddress, R.id.edPhone, R.id.edBankAccount, R.id.edAccount};
        // The loop runs over the 6 field ids, which match the 6 entries of VAT_VALUES.
        for (int i = 0; i < fields.length; i++) ((EditText) add.findViewById(fields[i])).setText(VAT_VALUES[i]);
        TaxRegistrationcertificateActivity tax = tapOpen(add, add.findViewById(R.id.tvNext), TaxRegistrationcertificateActivity.class);
        photoStep(tax);
        GeneralTaxpayerCertificateActivity step = tapOpen(tax, tax.findViewById(R.id.tvNext), GeneralTaxpayerCertificateActivity.class);
        if (general) photoStep(step);
        // With general, the step has a photo and goes on with 下一步; without it, 跳过 leads to the
        // bank permit step.
        BankPermitActivity bank = tapOpen(step, step.findViewById(general ? R.id.tvNext : R.id.tvSkip), BankPermitActivity.class);
        photoStep(bank);
        // Returns the authorization step before anything is uploaded there, so each caller chooses
        // whether to submit or save.
        return tapOpen(bank, bank.findViewById(R.id.tvNext), IncreasedTicketAuthorizationActivity.class);
    }
}
