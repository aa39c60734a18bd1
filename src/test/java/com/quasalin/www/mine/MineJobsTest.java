/*
 * Covers the Mine tab's header, its login routes, settings, hotline, quotations and messages, and
 * supplies the helpers that AccountJobsTest imports statically. Screens are reached through
 * mineTab and follow, which build each started activity from the intent the app fired, or are
 * built directly with Robolectric after Host.prepare. tap and follow both run Host.settle after
 * acting, so the caller can assert on toasts, stored preferences and backend records right after.
 * Tests that need an SMS code request one on screen and then read it from the backend store with
 * code().
 */
package com.quasalin.www.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.mine.activity.AboutUsActivity;
import com.quasalin.www.mine.activity.AuthCodeALoginctivity;
import com.quasalin.www.mine.activity.BackIdeaActivity;
import com.quasalin.www.mine.activity.BindPhoneNumberActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.activity.MessageActivity;
import com.quasalin.www.mine.activity.MyQutationActivity;
import com.quasalin.www.mine.activity.RegisterNextActivity;
import com.quasalin.www.mine.activity.SettingActivity;
import com.quasalin.www.utils.MyCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Req;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the Mine tab: header, logins, settings, hotline, quotations, messages. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * The host is settled once after MainActivity is built and again after switching to the Mine
     * tab. Tests call this after Host.login, as mineHeaderShowsLoginOrUser does, so the header is
     * built with that session.
     */
    static MainActivity mineTab() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        return main;
    }

    /**
     * Sets the text directly; unlike tap, no settle follows.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settling after the click lets the response to any request the click made be handled before
     * the caller asserts.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.settle();
    }

    /** The screen the last tap opened, started as the app started it. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Takes the next started intent; checking its class first makes the test fail when the tap
        // opened a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(cls, intent).setup().get();
        Host.settle();
        return next;
    }

    static String code(String phone) {
        return Host.server.store().smsCodes.get(phone);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new account on the backend (as registering makes it). */
    static void newUser(String phone, String password) {
        // Posts straight to the addUser endpoint with the password already hashed by Store.hash;
        // checked exceptions are rethrown unchecked, so callers need no throws clause.
        Host.prepare();
        Map<String, String> p = new HashMap<>();
        p.put("cellNumber", phone);
        p.put("password", Store.hash(password));
        try {
            Host.server.call(new Req("POST", "/ws/user/addUser", p));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True if any broadcast the app has sent so far carries com.loginout.action; the login and
     * logout tests pair this with isFinishing.
     */
    static boolean broadcastLoginout() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.loginout.action".equals(i.getAction())) return true;
        }
        return false;
    }

    /**
     * Measuring and laying out the RecyclerView at 1080×1920 on every call makes its children
     * reflect the adapter's current data; i is a position among the laid-out children.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    @Test
    public void mineHeaderShowsLoginOrUser() {
        // Logged out, the header shows the login and register buttons and My Order leads to login;
        // after logging in as the seeded account, a new Mine tab shows the new-user name and
        // number instead.
        MainActivity main = mineTab();
        assertEquals("[登录, 注册]", Host.texts(main.findViewById(R.id.rlMyAcountNoLogin)).toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlMyAcount).getVisibility());
        tap(main, R.id.rlMyOrder);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Host.login("13900000000", "654321");
        main = mineTab();
        assertEquals("[新用户, 13900000000]", Host.texts(main.findViewById(R.id.rlMyAcount)).toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlMyAcountNoLogin).getVisibility());
    }

    @Test
    public void passwordLogin() {
        // Empty fields, then a wrong password, then the right one are tried on the same screen;
        // success finishes the activity, sends the logout broadcast, and stores the number and a
        // user id.
        MainActivity main = mineTab();
        main.findViewById(R.id.tvAccount).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        tap(login, R.id.btnLogin);
        assertEquals("用户名或密码不能为空", toast());
        type(login, R.id.etUsename, "13900000000");
        type(login, R.id.etPassword, "wrong1");
        tap(login, R.id.btnLogin);
        assertEquals("用户名或密码错误", toast());
        type(login, R.id.etPassword, "654321");
        tap(login, R.id.btnLogin);
        assertTrue(login.isFinishing() && broadcastLoginout());
        assertEquals("13900000000", MyCommonUtils.getCellNumber(login));
        assertFalse(MyCommonUtils.getUserId(login).isEmpty());
    }

    @Test
    public void smsCodeLogin() {
        MainActivity main = mineTab();
        main.findViewById(R.id.tvLogin).performClick();
        AuthCodeALoginctivity auth = follow(main, AuthCodeALoginctivity.class);
        // A four-digit number fails the format check with a toast.
        type(auth, R.id.edPhone, "1234");
        tap(auth, R.id.tvCode);
        assertEquals("手机格式不正确", toast());
        type(auth, R.id.edPhone, "13900000000");
        tap(auth, R.id.tvCode);
        type(auth, R.id.edCode, code("13900000000"));
        tap(auth, R.id.btnLogin);
        assertTrue(auth.isFinishing() && broadcastLoginout());
        assertEquals("13900000000", MyCommonUtils.getCellNumber(auth));
    }

    @Test
    public void smsCodeLoginOfNewNumberGoesOnToSetPassword() {
        // An unknown number that passes the code check is not logged in; it goes on to
        // RegisterNextActivity with the number as the cellNumber extra.
        Host.prepare();
        AuthCodeALoginctivity auth = Robolectric.buildActivity(AuthCodeALoginctivity.class).setup().get();
        type(auth, R.id.edPhone, "13612340031");
        tap(auth, R.id.tvCode);
        type(auth, R.id.edCode, "0");
        tap(auth, R.id.btnLogin);
        assertEquals("手机号或验证码错误", toast());
        type(auth, R.id.edCode, code("13612340031"));
        tap(auth, R.id.btnLogin);
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(RegisterNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13612340031", next.getStringExtra("cellNumber"));
    }

    @Test
    public void thirdPartyLoginSaysClientMissingAndBindPhoneLogsIn() {
        Host.prepare();
        // The QQ and WeChat buttons each show a missing-client toast, and Weibo shows an
        // authorization failure.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.ivQQ);
        assertEquals("您还没有QQ客户端请试试其它登录方式吧！", toast());
        tap(login, R.id.ivWeiXin);
        assertEquals("您还没有微信客户端请试试其它登录方式吧！", toast());
        tap(login, R.id.ivWeiBo);
        assertEquals("授权失败，请重新尝试", toast());

        // The bind screen gets the extras a third-party login would pass; after a correct code it
        // finishes and saves the nickname from those extras as the show name.
        Intent intent = new Intent(login, BindPhoneNumberActivity.class).putExtra("type", "qq")
                .putExtra("uid", "qq-uid-41").putExtra("nickname", "小Q").putExtra("image", "/q.png");
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, intent).setup().get();
        type(bind, R.id.edPhone, "13612340041");
        tap(bind, R.id.tvCode);
        type(bind, R.id.edCode, "x");
        tap(bind, R.id.btnSubmit);
        assertEquals("验证码提交失败", toast());
        type(bind, R.id.edCode, code("13612340041"));
        tap(bind, R.id.btnSubmit);
        assertTrue(bind.isFinishing());
        assertEquals("小Q", MyCommonUtils.getShowName(bind));
        assertEquals("13612340041", MyCommonUtils.getCellNumber(bind));
    }

    @Test
    public void settingsVersionFeedbackAboutAndLogout() {
        Host.prepare();
        Host.login("13900000000", "654321");
        MainActivity main = mineTab();
        main.findViewById(R.id.rlSet).performClick();
        SettingActivity setting = follow(main, SettingActivity.class);
        assertEquals("v4.3.2", ((android.widget.TextView) setting.findViewById(R.id.tvVersion)).getText().toString());
        tap(setting, R.id.rlideaBack);
        follow(setting, BackIdeaActivity.class);
        tap(setting, R.id.rlAboutUs);
        follow(setting, AboutUsActivity.class);
        // Logging out needs the confirm button in the dialog; afterwards the user id is empty, the
        // logout broadcast has gone out and the login screen is started.
        tap(setting, R.id.tvOutLogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.f_quchecbutton_btn_queding).performClick();
        Host.settle();
        assertTrue(setting.isFinishing() && broadcastLoginout());
        assertEquals("", MyCommonUtils.getUserId(setting));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceHotlineDials() {
        MainActivity main = mineTab();
        tap(main, R.id.rlCustomerService);
        // The dial button fires ACTION_DIAL with the hotline number as a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceClientCall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void myQuotationsListed() {
        newUser("13612340111", "pw0111");
        Host.login("13612340111", "pw0111");
        MainActivity main = mineTab();
        // The quotation is put straight into the store with the logged-in user's id before the
        // list screen is opened.
        Host.server.store().table("quotations").add(JsonParser.parseString("{\"id\":\"9111\",\"quotationNum\":\"BJ9111\",\"userId\":\""
                + MyCommonUtils.getUserId(main) + "\",\"totalPrice\":\"12800\",\"outProduct\":{\"name\":\"外机\",\"referencePrice\":\"8000\","
                + "\"mainImageUrl\":\"/o.png\"},\"roomRefProducts\":[],\"createTime\":1}").getAsJsonObject());
        main.findViewById(R.id.mine_qutation).performClick();
        MyQutationActivity quotations = follow(main, MyQutationActivity.class);
        ListView list = (ListView) quotations.findViewById(R.id.activity_my_qutation_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built through the adapter's getView rather than taken from the laid-out list,
        // then its confirm button is clicked with no assertion after it.
        View item = list.getAdapter().getView(0, null, list);
        assertTrue(Host.texts(item).toString(), Host.texts(item).toString().contains("BJ9111"));
        item.findViewById(R.id.activity_quotation_sure_bt).performClick();
    }

    @Test
    public void messagesListedAndDeletedByLongPress() {
        Host.prepare();
        // The screen starts with three messages; a long press on row 0, then menu item 1, removes
        // one, and a second MessageActivity also sees two, so the deletion outlives the first
        // screen.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) messages.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 0).performLongClick();
        messages.onContextItemSelected(new RoboMenuItem(1));
        assertEquals(2, rv.getAdapter().getItemCount());
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
