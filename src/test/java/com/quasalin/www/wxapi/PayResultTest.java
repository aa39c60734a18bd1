/*
 * Robolectric tests for the screen that shows a WeChat payment's result, and for the two
 * payment-success screens. payAnswered first fills the static PayResultData fields and sets the
 * code the pay answer will carry. It then sends a PayReq and builds WXPayEntryActivity from the
 * Intent that request started. viewOrder clicks the view-orders button and returns the Intent that
 * click launched, so each test can check which details screen opens and with which extras. Both
 * PayResultData and the pay answer are static, so they persist between tests.
 */
package com.quasalin.www.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.quasalin.www.R;
import com.quasalin.www.domain.PayResultData;
import com.quasalin.www.host.Host;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.type.order.PaymentNonstandardSuccessActivity;
import com.quasalin.www.type.order.PaymentSuccessActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.PaidForTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    /**
     * The pay answer is a static field, so it is reset to ERR_USER_CANCEL after each test;
     * otherwise one test's code would carry into the next.
     */
    @After
    public void unpaid() {
        PaidForTest.unpaid();
    }

    /** WeChat answers a pay request with this code by opening WXPayEntryActivity. */
    private static WXPayEntryActivity payAnswered(int errCode, String isCustom) {
        Host.prepare();
        // These fields are static and are overwritten on every call; the assertions below expect
        // these exact values in the view texts and in the extras.
        PayResultData.orderIdStr = "7";
        PayResultData.orderNumStr = "SO7";
        PayResultData.receiver = "李四";
        PayResultData.cellNum = "13900000000";
        PayResultData.address = "上海 上海 某区 1 号";
        PayResultData.isCustom = isCustom;
        // The answer code is set before the request is sent, so this request is answered with it.
        PaidForTest.answer(errCode);
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null).sendReq(new PayReq());
        // The Intent the pay answer started is handed to the built activity, so WXPayEntryActivity
        // sees the same extras WeChat would deliver.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static Intent viewOrder(Activity screen) {
        // Robolectric runs the click listener at once, so the next started activity is the one
        // this click opened.
        screen.findViewById(R.id.tvViewOrders).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void paidShowsTheDeliveryAndOpensTheStandardOrder() {
        // Code 0 with a standard order should open OrderDetailsActivity with orderNumStr "SO7",
        // taken from PayResultData.orderNumStr.
        WXPayEntryActivity pay = payAnswered(0, "标准订单");
        List<String> texts = Host.texts(pay.getWindow().getDecorView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("李四", "13900000000", "上海 上海 某区 1 号")));
        Intent details = viewOrder(pay);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SO7", details.getStringExtra("orderNumStr"));
    }

    @Test
    public void paidCustomOrderOpensItsOwnDetails() {
        // A custom order takes the other path: NonstandardOrderDetailsActivity, given both orderId
        // "7" and orderNum "SO7".
        Intent details = viewOrder(payAnswered(0, "定制订单"));
        assertEquals(NonstandardOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getStringExtra("orderId"));
        assertEquals("SO7", details.getStringExtra("orderNum"));
    }

    @Test
    public void unpaidAndFailedPaymentsFinish() {
        assertTrue(payAnswered(-2, "标准订单").isFinishing());
        assertTrue(payAnswered(-1, "标准订单").isFinishing());
        // Both codes -2 and -1 finish the screen; this toast is checked after the -1 call, so it
        // is that call's message.
        assertEquals("微信未调起", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSuccessScreensOpenTheOrder() {
        Host.prepare();
        // One Intent serves both screens: the standard one reads orderNumStr "SO7", the custom one
        // orderNum "SO8", and the different values show which key each screen reads.
        Intent in = new Intent().putExtra("receiver", "李四").putExtra("orderNumStr", "SO7").putExtra("orderId", "7").putExtra("orderNum", "SO8");
        PaymentSuccessActivity standard = Robolectric.buildActivity(PaymentSuccessActivity.class, in).setup().get();
        assertTrue(Host.texts(standard.getWindow().getDecorView()).contains("李四"));
        assertEquals("SO7", viewOrder(standard).getStringExtra("orderNumStr"));
        PaymentNonstandardSuccessActivity custom = Robolectric.buildActivity(PaymentNonstandardSuccessActivity.class, in).setup().get();
        Intent details = viewOrder(custom);
        assertEquals(NonstandardOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SO8", details.getStringExtra("orderNum"));
    }
}
