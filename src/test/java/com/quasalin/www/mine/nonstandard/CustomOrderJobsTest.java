/*
 * Robolectric tests that drive the custom-order screens from the main screen's menus through the
 * list, details, contract, refund, after-sale, rating, invoice-qualification and install pages.
 * Each test first calls orderOfNewUser, directly or through openDetails, to get a newly logged-in
 * user who owns one order copied from seed data. It then clicks through the UI, calling
 * Host.settle after each click, and checks toasts, view visibility and rows in the Host server's
 * store. Tests put the order into the state they need by editing its JsonObject directly. Some
 * point static HttpUrl fields at unreachable addresses and restore them in finally blocks, because
 * those fields are shared state.
 */
package com.quasalin.www.mine.nonstandard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.evaluate.FCustomizationOrderEvaluateActivity;
import com.quasalin.www.mine.increaseticket.BankPermitActivity;
import com.quasalin.www.mine.increaseticket.GeneralTaxpayerCertificateActivity;
import com.quasalin.www.mine.increaseticket.IncreasedTicketAuthorizationActivity;
import com.quasalin.www.mine.increaseticket.TaxRegistrationcertificateActivity;
import com.quasalin.www.mine.increaseticket.UploadSuccessActivity;
import com.quasalin.www.mine.myorder.MyOrderActivity;
import com.quasalin.www.mine.myorder.OrderJobsTest;
import com.quasalin.www.mine.myorder.orderTrack.PassOnData;
import com.quasalin.www.mine.nonstandard.contract.ContractDetailsWebActivity;
import com.quasalin.www.mine.nonstandard.contract.SupplementaryAgreementFragment;
import com.quasalin.www.type.ProductPageTest;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.J;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run under Robolectric, so activities are built and clicked in the JVM, and toasts, started
 * intents and WebView loads are read back through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomOrderJobsTest {

    /**
     * Holds the id of the user made by the latest orderOfNewUser call. Later lookups by
     * createUserId or userId use it to find this test's own order, evaluation or VAT row among
     * rows other tests may have added.
     */
    private String userId;

    /** 一个新用户（登录好了）和他的一张定制订单 */
    private JsonObject orderOfNewUser(String onlineStatus) {
        // Host.prepare runs before the store is read, so the store used here is the one the app
        // under test talks to.
        Host.prepare();
        Store st = Host.server.store();
        JsonObject o;
        // The store's lock is held from reading the next ids to adding both rows, so nothing else
        // synchronized on the store can run between those steps.
        synchronized (st) {
            userId = String.valueOf(st.nextId("users"));
            // The phone number is built from the new id, for example userId 7 gives 1361700, so
            // each user gets a distinct login name.
            String phone = "1361" + userId + "00";
            st.table("users").add(J.obj("userId", userId, "cellNumber", phone, "pwHash", Store.hash("pw1234"),
                    "showName", "定制" + userId, "userName", phone, "headImg", ""));
            // The seed order is deep-copied so that edits to this copy never change the seed row
            // that later tests copy again.
            o = st.seed("customOrders").get(0).deepCopy();
            int id = st.nextId("customOrders");
            // Order number and id come from the same counter, for example id 12 gives orderNum
            // DZ12. The test asserts on that text in the list.
            o.addProperty("orderId", id);
            o.addProperty("orderNum", "DZ" + id);
            o.addProperty("createUserId", userId);
            o.addProperty("onlineStatus", onlineStatus);
            // The copy added here is the object returned. Tests later change and read o directly
            // as this order's row, for example asserting its onlineStatus after a server-side
            // confirm.
            st.table("customOrders").add(o);
        }
        // Logs in with the phone number read back from the store, using the password whose hash
        // was stored above.
        Host.login(J.s(Host.server.store().user(userId), "cellNumber"), "pw1234");
        return o;
    }

    /** 点一下 view，打开它启动的页面 */
    private static <T extends Activity> T tapOpen(Activity from, View view, Class<T> cls) {
        // The click and the settle come first, so whatever activity the click starts is already
        // pending when ProductPageTest.opened is asked for one of type cls.
        view.performClick();
        Host.settle();
        return ProductPageTest.opened(from, cls);
    }

    /**
     * Returns the i-th visible row of the list's RecyclerView. It is measured and laid out at 480
     * by 4000 first, because a RecyclerView that has not been laid out has no child views and
     * getChildAt would return null.
     */
    private static View row(Activity a, int i) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv.getChildAt(i);
    }

    /**
     * Opens the custom-order list the way a user would: the mine tab, then the my-orders entry,
     * then the customize tab. Call it after orderOfNewUser, because the first row is expected to
     * be that user's order. Tests call it again after changing the order to see a freshly loaded
     * list.
     */
    private CustomOrderActivity openList() {
        // setup takes MainActivity through create, start and resume, so its views exist before
        // they are clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        MyOrderActivity orders = tapOpen(main, main.findViewById(R.id.rlMyOrder), MyOrderActivity.class);
        return tapOpen(orders, orders.findViewById(R.id.tvToCustomize), CustomOrderActivity.class);
    }

    @Test
    public void customOrderListDetailsReceiveAndDelete() throws Exception {
        JsonObject o = orderOfNewUser("4");
        CustomOrderActivity list = openList();
        // Host.texts gathers the row's visible strings. The row is found by its order-number
        // label, for example 订单号:DZ12.
        assertTrue(Host.texts(row(list, 0)).contains("订单号:" + J.s(o, "orderNum")));
        // 只有一页：上拉提示到底
        SwipyRefreshLayout swipy = (SwipyRefreshLayout) list.findViewById(R.id.swipyrefreshlayout);
        // The refresh listener is read by reflection and fired with direction BOTTOM, which stands
        // in for the pull-up gesture.
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(swipy)).onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        Host.settle();
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

        // Tapping the whole row opens the details page for that order.
        NonstandardOrderDetailsActivity details = tapOpen(list, row(list, 0), NonstandardOrderDetailsActivity.class);
        assertTrue(Host.texts(details.getWindow().getDecorView()).contains("专属专家：王建国"));
        details.findViewById(R.id.tvEnsureProduct).performClick();
        Host.settle();
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt is expected to move the order's status from 4 to 5. The check reads o
        // itself, which is the stored row.
        assertEquals("5", J.s(o, "onlineStatus"));
        assertTrue(Host.texts(details.getWindow().getDecorView()).contains("待安装"));
        assertFalse(Host.texts(details.getWindow().getDecorView()).contains("评价"));

        // Status 10 is written straight onto the row so that the reopened list shows the delete
        // button.
        o.addProperty("onlineStatus", "10");
        list = openList();
        row(list, 0).findViewById(R.id.tvDelete).performClick();
        Host.settle();
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Deleting is expected to set a deleted flag on the row rather than remove it, so o still
        // answers.
        assertTrue(J.b(o, "deleted"));
    }

    @Test
    public void failedOrderRequestsSayTheyFailed() {
        JsonObject o = orderOfNewUser("4");
        // The current URLs are saved in the same order they are restored in the finally block.
        String[] urls = {HttpUrl.confirmReceiveDingZhi, HttpUrl.confirmOrderZhi, HttpUrl.deleteOrderDingZhhi, HttpUrl.customizeSubmitAfterSale};
        // All four endpoints point at port 1 on localhost so every request made from here fails.
        HttpUrl.confirmReceiveDingZhi = HttpUrl.confirmOrderZhi = HttpUrl.deleteOrderDingZhhi
                = HttpUrl.customizeSubmitAfterSale = "http://127.0.0.1:1/x";
        try {
            // The three arrays are read by index together. For example, i = 2 sets status 10,
            // clicks tvDelete and expects 订单删除失败. Each button is tried once from the list row and
            // once from the details page.
            String[] states = {"4", "8", "10"};
            int[] buttons = {R.id.tvEnsureProduct, R.id.tvCheck, R.id.tvDelete};
            String[] failed = {"确认收货失败", "确认失败", "订单删除失败"};
            for (int i = 0; i < buttons.length; i++) {
                o.addProperty("onlineStatus", states[i]);
                CustomOrderActivity list = openList();
                // The toast shadow is reset before each click, so the latest toast can only come
                // from this click and not from an earlier step.
                ShadowToast.reset();
                row(list, 0).findViewById(buttons[i]).performClick();
                Host.settle();
                assertEquals(failed[i], ShadowToast.getTextOfLatestToast());
                NonstandardOrderDetailsActivity details = tapOpen(list, row(list, 0), NonstandardOrderDetailsActivity.class);
                ShadowToast.reset();
                details.findViewById(buttons[i]).performClick();
                Host.settle();
                assertEquals(failed[i], ShadowToast.getTextOfLatestToast());
            }
            // After-sale is offered at status 9. Its submit is checked separately because it uses
            // its own screen and failure text.
            o.addProperty("onlineStatus", "9");
            CustomOrderActivity list = openList();
            NonstandardOrderDetailsActivity details = tapOpen(list, row(list, 0), NonstandardOrderDetailsActivity.class);
            CustomizeCustomerServiceActivity service = tapOpen(details, details.findViewById(R.id.tvAfterSale),
                    CustomizeCustomerServiceActivity.class);
            ((EditText) service.findViewById(R.id.ed)).setText("空调不制冷");
            service.findViewById(R.id.tvSubmitRefund).performClick();
            Host.settle();
            assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUrl.confirmReceiveDingZhi = urls[0];
            HttpUrl.confirmOrderZhi = urls[1];
            HttpUrl.deleteOrderDingZhhi = urls[2];
            HttpUrl.customizeSubmitAfterSale = urls[3];
        }
    }

    @Test
    public void signedUnpaidCustomOrderOffersTheDepositOnly() {
        JsonObject o = orderOfNewUser("2");
        // Blanking all three payment fields leaves a signed order with nothing paid. The row must
        // then show the deposit button and hide the payment button.
        for (String paid : new String[]{"subscriptNum", "tailNum", "allPayNum"}) o.addProperty(paid, "");
        CustomOrderActivity list = openList();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvBargainMoney).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvPayment).getVisibility());
    }

    @Test
    public void contractViewAndSign() {
        JsonObject o = orderOfNewUser("2");
        // The web contract is only offered while the order is unsigned.
        o.addProperty("isSigned", false);
        CustomOrderActivity list = openList();
        ContractDetailsWebActivity web = tapOpen(list, row(list, 0).findViewById(R.id.tvNetPact), ContractDetailsWebActivity.class);
        // The WebView's last loaded URL must carry the order number, for example orderNum=DZ12.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.wV)).getLastLoadedUrl()
                .contains("orderNum=" + J.s(o, "orderNum")));
        web.findViewById(R.id.rlAgree).performClick();
        Host.settle();
        // Agreeing is expected to finish the web page, and the reopened list then hides the
        // contract button.
        assertTrue(web.isFinishing());
        list = openList();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvNetPact).getVisibility());

        // 原生的两页合同：不可签时没有“同意”；可签时两页都在，同意后签约
        o.addProperty("isSigned", false);
        // The native contract screen is built directly from an intent with the order number, with
        // no list or details page in front of it.
        Intent intent = new Intent().putExtra("orderNum", J.s(o, "orderNum"));
        // PassOnData.isCheck is a static flag read when the screen is created. With 0 the agree
        // button is hidden. With 1 the screen is built again so that it can be signed.
        PassOnData.isCheck = "0";
        ContractDetailsActivity contract = Robolectric.buildActivity(ContractDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, contract.findViewById(R.id.rlAgree).getVisibility());
        PassOnData.isCheck = "1";
        contract = Robolectric.buildActivity(ContractDetailsActivity.class, intent).setup().get();
        // Tapping the agreement tab moves the pager to page 1. That page must be the
        // supplementary-agreement fragment.
        contract.findViewById(R.id.rlAgreement).performClick();
        Host.settle();
        ViewPager pager = (ViewPager) contract.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(contract.getSupportFragmentManager().getFragments().get(1) instanceof SupplementaryAgreementFragment);
        contract.findViewById(R.id.rlAgree).performClick();
        Host.settle();
        // Agreeing finishes the screen and marks the stored order as signed.
        assertTrue(contract.isFinishing());
        assertTrue(J.b(o, "isSigned"));
    }

    /**
     * Creates a user and order at the given status, opens the list, and returns the details page
     * of its first row. The order object is not returned, so callers look it up by userId when
     * needed.
     */
    private NonstandardOrderDetailsActivity openDetails(String onlineStatus) {
        orderOfNewUser(onlineStatus);
        CustomOrderActivity list = openList();
        return tapOpen(list, row(list, 0), NonstandardOrderDetailsActivity.class);
    }

    @Test
    public void refundNeedsReason() {
        NonstandardOrderDetailsActivity details = openDetails("3");
        MakeOrderRefundActivity refund = tapOpen(details, details.findViewById(R.id.tvRefund), MakeOrderRefundActivity.class);
        // No settle is needed here: the empty-reason toast is asserted straight after the click,
        // so it must be shown at once, without a request.
        refund.findViewById(R.id.tvSubmitRefund).performClick();
        assertEquals("申请理由为空", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.ed)).setText("不想要了");
        refund.findViewById(R.id.tvSubmitRefund).performClick();
        Host.settle();
        assertEquals("退款申请提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
    }

    @Test
    public void afterSaleWithPhotos() throws Exception {
        NonstandardOrderDetailsActivity details = openDetails("9");
        CustomizeCustomerServiceActivity service = tapOpen(details, details.findViewById(R.id.tvAfterSale),
                CustomizeCustomerServiceActivity.class);
        // With no description, the submit is refused at once with the empty-description toast.
        service.findViewById(R.id.tvSubmitRefund).performClick();
        assertEquals("问题描述为空", ShadowToast.getTextOfLatestToast());
        ((EditText) service.findViewById(R.id.ed)).setText("空调不制冷");
        final GridView grid = (GridView) service.findViewById(R.id.myGridView);
        // OrderJobsTest supplies the picture helpers. pictures(6) and the two pick calls choose
        // images through the grid cells at positions 0 and 2.
        OrderJobsTest.pictures(6);
        grid.performItemClick(null, 0, 0);
        OrderJobsTest.pick(service, 2);
        grid.performItemClick(null, 2, 2);
        OrderJobsTest.pick(service, 5);
        service.findViewById(R.id.tvSubmitRefund).performClick();
        Host.settle();
        assertEquals("申请售后成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = Store.find(Host.server.store().table("customOrders"), "createUserId", userId);
        // The stored after-sale's imgList must count as five uploaded images.
        assertEquals(5, OrderJobsTest.uploaded(J.s(J.list(J.arr(o, "afterSales")).get(0), "imgList")));
    }

    /**
     * Runs tapAdd, takes the intent it started, writes a small .png temp file, and returns its
     * path under select_result with RESULT_OK, as if the picker had chosen that file.
     */
    private static void pickPhoto(Activity a, Runnable tapAdd) throws Exception {
        tapAdd.run();
        Intent picker = shadowOf(a).getNextStartedActivity();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        Host.settle();
    }

    @Test
    public void rateCustomOrder() throws Exception {
        JsonObject o = orderOfNewUser("9");
        CustomOrderActivity list = openList();
        FCustomizationOrderEvaluateActivity rate = tapOpen(list, row(list, 0).findViewById(R.id.tvEvaluate),
                FCustomizationOrderEvaluateActivity.class);
        assertTrue(Host.texts(rate.findViewById(R.id.tvExpertName)).contains("王建国"));
        int[] bars = {R.id.ratingBarExpert, R.id.ratingBarproduct, R.id.ratingBarLogistics, R.id.ratingBarInstall, R.id.ratingBarDebug};
        // Each pass first submits while the current bar is unrated and expects a prompt starting
        // with 请为. It then taps the fifth child of that bar. After five passes every bar has a
        // rating.
        for (int i = 0; i < bars.length; i++) {
            rate.findViewById(R.id.btnSubmitEvaluate).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请为"));
            ((ViewGroup) rate.findViewById(bars[i])).getChildAt(4).performClick();
        }
        ((ViewGroup) rate.findViewById(R.id.ftgAttribute)).getChildAt(1).performClick();
        ((EditText) rate.findViewById(R.id.etShopExperience)).setText("设计专业，安装干净");
        ViewGroup grid = (ViewGroup) rate.findViewById(R.id.myGridViewPicture);
        // The picture grid is laid out so that its first cell exists and can be tapped.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        pickPhoto(rate, () -> grid.getChildAt(0).findViewById(R.id.item_mygrid_img).performClick());
        rate.findViewById(R.id.btnSubmitEvaluate).performClick();
        Host.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject eva = Store.find(Host.server.store().table("nonsEvaluations"), "nonsOrderId", J.s(o, "orderId"));
        assertEquals("专业", J.s(J.list(J.arr(eva, "buyersImpressions")).get(0), "name"));
        // Exactly one image was picked, so exactly one image address must be saved.
        assertEquals(1, J.arr(eva, "expertEvaImages").size());
    }

    @Test
    public void failedUploadAndRatingAreToldAndTheDeletedPhotoIsNotSent() throws Exception {
        JsonObject o = orderOfNewUser("9");
        CustomOrderActivity list = openList();
        FCustomizationOrderEvaluateActivity rate = tapOpen(list, row(list, 0).findViewById(R.id.tvEvaluate),
                FCustomizationOrderEvaluateActivity.class);
        // All five bars are rated first, so later submits fail only because of the network, not
        // because of a missing rating.
        for (int bar : new int[]{R.id.ratingBarExpert, R.id.ratingBarproduct, R.id.ratingBarLogistics, R.id.ratingBarInstall, R.id.ratingBarDebug}) {
            ((ViewGroup) rate.findViewById(bar)).getChildAt(4).performClick();
        }
        ViewGroup grid = (ViewGroup) rate.findViewById(R.id.myGridViewPicture);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 2000);
        OrderJobsTest.pictures(2);
        grid.getChildAt(0).findViewById(R.id.item_mygrid_img).performClick();
        OrderJobsTest.pick(rate, 2);
        String upload = HttpUrl.mobileUploadImgFile, save = HttpUrl.savenonsevaluation;
        // Uploads go to a path on the app's own host that the test expects to fail. Saves go to an
        // unreachable address.
        HttpUrl.mobileUploadImgFile = HttpUrl.port + "/nothing";
        HttpUrl.savenonsevaluation = "http://127.0.0.1:1/x";
        try {
            // 删掉第二张，重新上传失败：提示失败，也不再交出旧的两个地址
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 2000);
            // The grid is laid out again first because picking two pictures changed its cells.
            // Deleting the second picture triggers a new upload of the rest, which fails.
            grid.getChildAt(1).findViewById(R.id.ivDeleteImage).performClick();
            Host.settle();
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
            rate.findViewById(R.id.btnSubmitEvaluate).performClick();
            Host.settle();
            assertEquals("评价失败", ShadowToast.getTextOfLatestToast());
            // After a failed save the submit button must be enabled again, so the same screen can
            // retry once the save URL is restored.
            assertTrue(rate.findViewById(R.id.btnSubmitEvaluate).isEnabled());
            HttpUrl.savenonsevaluation = save;
            rate.findViewById(R.id.btnSubmitEvaluate).performClick();
            Host.settle();
            assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
            JsonObject eva = Store.find(Host.server.store().table("nonsEvaluations"), "nonsOrderId", J.s(o, "orderId"));
            // No image address may be saved, because the one re-upload after the deletion failed.
            assertEquals(0, J.arr(eva, "expertEvaImages").size());

            // 定制售后：图片上传失败也要说
            NonstandardOrderDetailsActivity details = tapOpen(list, row(list, 0), NonstandardOrderDetailsActivity.class);
            CustomizeCustomerServiceActivity service = tapOpen(details, details.findViewById(R.id.tvAfterSale),
                    CustomizeCustomerServiceActivity.class);
            ((EditText) service.findViewById(R.id.ed)).setText("空调不制冷");
            ((GridView) service.findViewById(R.id.myGridView)).performItemClick(null, 0, 0);
            OrderJobsTest.pick(service, 1);
            // Upload is still redirected here, so the after-sale submit must report the image
            // upload failure, not a generic error.
            ShadowToast.reset();
            service.findViewById(R.id.tvSubmitRefund).performClick();
            Host.settle();
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        } finally {
            HttpUrl.mobileUploadImgFile = upload;
            HttpUrl.savenonsevaluation = save;
        }
    }

    /** Without the order's detail (its request failed, or it was refused) the rating screen says so instead of crashing. */
    @Test
    public void ratingWithoutTheOrderDetailSaysSo() {
        JsonObject o = orderOfNewUser("9");
        CustomOrderActivity list = openList();
        String detail = HttpUrl.getOrderDetail;
        // The detail URL is broken only while the rating screen opens and is restored in finally,
        // so the later steps use a working server.
        HttpUrl.getOrderDetail = "http://127.0.0.1:1/x";
        FCustomizationOrderEvaluateActivity rate;
        try {
            rate = tapOpen(list, row(list, 0).findViewById(R.id.tvEvaluate), FCustomizationOrderEvaluateActivity.class);
        } finally {
            HttpUrl.getOrderDetail = detail;
        }
        rate.findViewById(R.id.btnSubmitEvaluate).performClick();
        // The error is asserted with no settle, so a submit without order detail answers at once
        // rather than sending a request.
        assertEquals("数据请求错误", ShadowToast.getTextOfLatestToast());
        // 订单已在别处删除：详情被拒
        o.addProperty("deleted", true);
        // The reset makes sure the toast checked next comes from opening the screen for the
        // deleted order.
        ShadowToast.reset();
        rate = tapOpen(list, row(list, 0).findViewById(R.id.tvEvaluate), FCustomizationOrderEvaluateActivity.class);
        assertEquals("数据请求错误", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.btnSubmitEvaluate).performClick();
        // Submitting against a refused detail must not create an evaluation row.
        assertTrue(Store.find(Host.server.store().table("nonsEvaluations"), "nonsOrderId", J.s(o, "orderId")) == null);
    }

    @Test
    public void invoiceQualificationGoesOnTheOrder() throws Exception {
        orderOfNewUser("5");
        CustomOrderActivity list = openList();
        row(list, 0).performClick();
        // Details is built by hand from the intent the row click started, which keeps its
        // controller. The final step's intent can then be delivered to this same instance through
        // newIntent.
        ActivityController<NonstandardOrderDetailsActivity> details = Robolectric.buildActivity(
                NonstandardOrderDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Host.settle();
        Activity step = tapOpen(details.get(), details.get().findViewById(R.id.tvInvoice), CustomizeCompleteQualificationActivity.class);
        step.findViewById(R.id.tvNext).performClick();
        // An empty form is refused, and the account field shows the 不能为空 error.
        assertEquals("不能为空", ((EditText) step.findViewById(R.id.edAccount)).getError().toString());
        for (int id : new int[]{R.id.edUnitName, R.id.edIdentificationCode, R.id.edAddress, R.id.edPhone, R.id.edBankAccount, R.id.edAccount}) {
            ((EditText) step.findViewById(id)).setText("上海某某科技有限公司");
        }
        step = tapOpen(step, step.findViewById(R.id.tvNext), TaxRegistrationcertificateActivity.class);
        step = uploadAndNext(step, R.id.tvNext, GeneralTaxpayerCertificateActivity.class);
        // The general-taxpayer step is skipped without a picture. Only the tax, bank and
        // authorization steps upload one.
        step = uploadAndNext(tapOpen(step, step.findViewById(R.id.tvSkip), BankPermitActivity.class), R.id.tvNext,
                IncreasedTicketAuthorizationActivity.class);
        UploadSuccessActivity done = uploadAndNext(step, R.id.tvSubmit, UploadSuccessActivity.class);
        done.findViewById(R.id.tvComplete).performClick();
        // The intent started by the success page is handed to the existing details page, which is
        // expected to save the qualification onto the order.
        details.newIntent(shadowOf(done).getNextStartedActivity());
        Host.settle();
        assertEquals("发票信息已保存", ShadowToast.getTextOfLatestToast());
        JsonObject vat = Host.server.store().where("vats", "userId", userId).get(0);
        JsonObject o = Store.find(Host.server.store().table("customOrders"), "createUserId", userId);
        // The order's invoiceInformation must point at the VAT row created for this user.
        assertEquals(J.s(vat, "id"), J.s(J.o(o, "invoiceInformation"), "vatQualificationId"));
    }

    /**
     * Picks a photo through the step's image view, then taps the given button and returns the next
     * step's activity of type cls.
     */
    private static <T extends Activity> T uploadAndNext(final Activity step, int next, Class<T> cls) throws Exception {
        pickPhoto(step, () -> step.findViewById(R.id.img).performClick());
        return tapOpen(step, step.findViewById(next), cls);
    }

    @Test
    public void installExplanation() {
        NonstandardOrderDetailsActivity details = openDetails("5");
        CustomizeInstallExplainActivity explain = tapOpen(details, details.findViewById(R.id.tvInstallExplain),
                CustomizeInstallExplainActivity.class);
        JsonObject o = Store.find(Host.server.store().table("customOrders"), "createUserId", userId);
        // The explanation page loads a URL that ends with this order's id, for example
        // /weixinpage/toMakeOrderExplain/12.
        assertTrue(shadowOf((android.webkit.WebView) explain.findViewById(R.id.wV)).getLastLoadedUrl()
                .endsWith("/weixinpage/toMakeOrderExplain/" + J.s(o, "orderId")));
    }
}
