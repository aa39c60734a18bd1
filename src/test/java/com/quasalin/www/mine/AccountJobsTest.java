/*
 * Drives the account screens of the Mine tab end to end under Robolectric against the backend
 * reached through Host: registering, resetting and changing passwords, avatar and nickname edits,
 * and the address book. Most tests start from mineTab or myAccount, click a view, then use follow
 * to build the next activity from the intent the app fired, so each screen starts as the app would
 * start it. Results are checked three ways: the latest toast, the records in Host.server.store(),
 * and whether logsIn succeeds with the old or the new password. The shared helpers come statically
 * from MineJobsTest.
 */
package com.quasalin.www.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.activity.AddNewAddressActivity;
import com.quasalin.www.mine.activity.ChangePasswordActivity;
import com.quasalin.www.mine.activity.ChangePasswordNextActivity;
import com.quasalin.www.mine.activity.EditAdressActivity;
import com.quasalin.www.mine.activity.ForgetPasswordActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.activity.ManagementAddressActivity;
import com.quasalin.www.mine.activity.ModifyActivity;
import com.quasalin.www.mine.activity.MyAccountActivity;
import com.quasalin.www.mine.activity.RegisterActivity;
import com.quasalin.www.mine.activity.RegisterNextActivity;
import com.quasalin.www.mine.activity.ResetPasswordActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.area.wheelwidget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import backend.J;

import static com.quasalin.www.mine.MineJobsTest.code;
import static com.quasalin.www.mine.MineJobsTest.follow;
import static com.quasalin.www.mine.MineJobsTest.mineTab;
import static com.quasalin.www.mine.MineJobsTest.newUser;
import static com.quasalin.www.mine.MineJobsTest.row;
import static com.quasalin.www.mine.MineJobsTest.tap;
import static com.quasalin.www.mine.MineJobsTest.toast;
import static com.quasalin.www.mine.MineJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the Mine tab: register, passwords, my account, addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Logs in through the login screen and tells whether the session is now this phone's. */
    private static boolean logsIn(String phone, String password) {
        Context app = RuntimeEnvironment.getApplication();
        // The stored cell number is cleared first so a session left over from an earlier login
        // cannot make the comparison pass; only a login that writes this phone back counts as
        // success.
        new SharedPreferencesDAO(app).putString("cellNumber", "");
        Host.login(phone, password);
        return phone.equals(MyCommonUtils.getCellNumber(app));
    }

    /**
     * The tests compare this with null to show that no account was made for the phone.
     */
    private static JsonObject user(String phone) {
        return Host.server.store().userByPhone(phone);
    }

    /**
     * The account is created and logged in before mineTab runs, so the tvAccount click opens My
     * Account; without a login the same click leads to LoginActivity, as forgotPasswordResets
     * shows.
     */
    private static MyAccountActivity myAccount(String phone, String password) {
        newUser(phone, password);
        Host.login(phone, password);
        MainActivity main = mineTab();
        main.findViewById(R.id.tvAccount).performClick();
        return follow(main, MyAccountActivity.class);
    }

    @Test
    public void registerThenLogIn() {
        // Full registration path; the SMS code is read from the backend's store through code()
        // rather than typed by hand, and the test ends by proving the new password opens a
        // session.
        MainActivity main = mineTab();
        main.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = follow(main, RegisterActivity.class);
        type(register, R.id.edPhone, "13612340051");
        tap(register, R.id.butCode);
        assertEquals("验证码发送成功", toast());
        type(register, R.id.edCode, code("13612340051"));
        tap(register, R.id.butNext);
        RegisterNextActivity next = follow(register, RegisterNextActivity.class);
        type(next, R.id.etSureNewPassword, "reg051");
        tap(next, R.id.btnRegister);
        follow(next, LoginActivity.class);
        assertTrue(logsIn("13612340051", "reg051"));
    }

    @Test
    public void registerRefusesWrongCodeAndTakenNumber() {
        // RegisterActivity is built directly instead of through the Mine tab; a code is requested
        // first, so the wrong code "0" is refused by the check itself.
        Host.prepare();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edPhone, "13612340052");
        tap(register, R.id.butCode);
        type(register, R.id.edCode, "0");
        tap(register, R.id.butNext);
        assertEquals("验证失败", toast());
        // 13900000000 is the account the other tests log in to with 654321, so registering it
        // again must be refused.
        Intent taken = new Intent().putExtra("cellNumber", "13900000000");
        RegisterNextActivity next = Robolectric.buildActivity(RegisterNextActivity.class, taken).setup().get();
        type(next, R.id.etSureNewPassword, "x12345");
        tap(next, R.id.btnRegister);
        assertEquals("用户信息已存在", toast());
    }

    /** A code check that fails on the network says so, as a refused one does. */
    @Test
    public void registerSaysWhenTheCodeCheckFails() {
        Host.prepare();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edPhone, "13612340054");
        type(register, R.id.edCode, "123456");
        // The check URL is pointed at a closed local port so the request fails on the network; the
        // finally puts the static field back, because later tests in the same JVM read it.
        String check = HttpUrl.checkCode;
        HttpUrl.checkCode = "http://127.0.0.1:1/x";
        try {
            tap(register, R.id.butNext);
        } finally {
            HttpUrl.checkCode = check;
        }
        assertEquals("验证失败", toast());
    }

    @Test
    public void registerRefusesAnEmptyPassword() {
        // No password is typed, so the button must show the prompt toast and leave no account
        // behind for this number.
        Host.prepare();
        Intent fresh = new Intent().putExtra("cellNumber", "13612340053");
        RegisterNextActivity next = Robolectric.buildActivity(RegisterNextActivity.class, fresh).setup().get();
        tap(next, R.id.btnRegister);
        assertEquals("请输入密码", toast());
        assertTrue(user("13612340053") == null);
    }

    @Test
    public void forgotPasswordResets() {
        newUser("13612340061", "old061");
        MainActivity main = mineTab();
        main.findViewById(R.id.tvAccount).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        tap(login, R.id.tvForgetPassword);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        // 13612340069 has no account, so asking for its code shows the failure toast before the
        // real number is typed.
        type(forget, R.id.edPhone, "13612340069");
        tap(forget, R.id.tvCode);
        assertEquals("数据访问失败", toast());
        type(forget, R.id.edPhone, "13612340061");
        tap(forget, R.id.tvCode);
        type(forget, R.id.edCode, code("13612340061"));
        tap(forget, R.id.butNext);
        ResetPasswordActivity reset = follow(forget, ResetPasswordActivity.class);
        type(reset, R.id.etNewPassword, "new061");
        tap(reset, R.id.btnSureSet);
        assertEquals("重置成功", toast());
        // logsIn clears the stored number before each try, so the old password failing and the new
        // one succeeding are checked independently.
        assertFalse(logsIn("13612340061", "old061"));
        assertTrue(logsIn("13612340061", "new061"));
    }

    @Test
    public void changePasswordChecksOldAndSavesNew() {
        // The phone shown on the change screen comes from the logged-in session. A wrong old
        // password is refused first; then only the old password is retyped, and the new one stays
        // in its field.
        MyAccountActivity account = myAccount("13612340071", "old071");
        tap(account, R.id.rlChangePassWord);
        ChangePasswordActivity change = follow(account, ChangePasswordActivity.class);
        assertEquals("13612340071", ((TextView) change.findViewById(R.id.tvPhoneNumber)).getText().toString());
        type(change, R.id.edCode, code("13612340071"));
        tap(change, R.id.butNext);
        ChangePasswordNextActivity next = follow(change, ChangePasswordNextActivity.class);
        type(next, R.id.etOldPassword, "bad071");
        type(next, R.id.etNewPassword, "new071");
        tap(next, R.id.btnSureSet);
        assertEquals("原始密码错误", toast());
        type(next, R.id.etOldPassword, "old071");
        tap(next, R.id.btnSureSet);
        assertEquals("密码保存成功", toast());
        assertFalse(logsIn("13612340071", "old071"));
        assertTrue(logsIn("13612340071", "new071"));
    }

    @Test
    public void myAccountAvatarAndNickname() throws Exception {
        MyAccountActivity account = myAccount("13612340081", "pw0081");
        assertTrue(Host.texts(account.getWindow().getDecorView()).contains("用户0081"));
        // A 7×5 PNG is written to a temp folder named by the quasalin.pictures property; the
        // picker's first row is picked below, and the width 7 is what the last avatar check looks
        // for.
        File pictures = new File(System.getProperty("java.io.tmpdir"), "mine-pictures");
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "head.png"));
        System.setProperty("quasalin.pictures", pictures.getPath());
        tap(account, R.id.rltoCamera);
        // The picker's class is read from the started intent, not named, and the activity is built
        // with that intent; clicking row 0 sets its result, which receiveResult hands back to My
        // Account.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName()).asSubclass(Activity.class), pick).setup().get();
        ListView images = findList(picker.getWindow().getDecorView());
        images.performItemClick(null, 0, 0);
        shadowOf(account).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.settle();
        assertEquals("图片保存成功", toast());
        // A non-empty headImg in the store shows that the upload reached the backend.
        assertFalse(J.s(user("13612340081"), "headImg").isEmpty());
        // A second My Account built from the same intent has to load the avatar it saved, not the
        // one the first screen holds.
        MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class, account.getIntent()).setup().get();
        Host.settle();
        // Picasso hands its decoded images to the screen in batches, 200 ms apart on the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
        // Width 7 matches the PNG written above, so the drawable shown is the uploaded picture.
        assertEquals(7, ((BitmapDrawable) ((ImageView) again.findViewById(R.id.sdHead)).getDrawable()).getBitmap().getWidth());

        tap(account, R.id.rlNickname);
        Intent modifyIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, modifyIntent).setup().get();
        // A single space counts as empty and is refused with the blank-nickname toast.
        type(modify, R.id.etModify, " ");
        tap(modify, R.id.tvComplete);
        assertEquals("昵称不能为空", toast());
        type(modify, R.id.etModify, "小王");
        tap(modify, R.id.tvComplete);
        // Once the result is handed back, My Account shows the new nickname, and the store shows
        // it was also saved as showName.
        shadowOf(account).receiveResult(modifyIntent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("小王", ((TextView) account.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("小王", J.s(user("13612340081"), "showName"));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, the view itself included; a
     * child subtree with no list returns null and the search moves on to the next child, and null
     * comes back when the whole tree has none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void addressesAddEditDefaultDelete() {
        MyAccountActivity account = myAccount("13612340091", "pw0091");
        tap(account, R.id.rlReceiverAddress);
        Intent intent = shadowOf(account).getNextStartedActivity();
        ActivityController<ManagementAddressActivity> ctrl = Robolectric.buildActivity(ManagementAddressActivity.class, intent).setup();
        Host.settle();
        ManagementAddressActivity addresses = ctrl.get();
        // The new account has no addresses yet, so the empty-state view is visible.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.llNoAddress).getVisibility());

        // Each AddNewAddressActivity gets its own controller so it can be torn down after saving;
        // pausing and resuming the list's controller and then settling is what lets the count
        // below reach 3.
        for (String receiver : new String[]{"张三", "李四", "王五"}) {
            tap(addresses, R.id.btnAddAddress);
            ActivityController<AddNewAddressActivity> adding = Robolectric.buildActivity(AddNewAddressActivity.class,
                    shadowOf(addresses).getNextStartedActivity()).setup();
            AddNewAddressActivity add = adding.get();
            type(add, R.id.edReceiver, receiver);
            type(add, R.id.edCellNum, "13612340091");
            type(add, R.id.edAddressDetail, "南京东路1号");
            // The area picker opens as a dialog; the first receiver keeps the wheels' default
            // positions, and the other two move wheels by index before confirming.
            tap(add, R.id.llArea);
            if (receiver.equals("李四")) { // 上海 上海市 长宁区
                ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelDistrict)).setCurrentItem(2);
            }
            if (receiver.equals("王五")) { // 广东 广州市 天河区
                ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelProvince)).setCurrentItem(2);
                ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelDistrict)).setCurrentItem(3);
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.tvProvincialCityConfirm).performClick();
            tap(add, R.id.btnSave);
            // The latest toast is the assertion message, so a failed save reports why.
            assertTrue(toast(), add.isFinishing());
            adding.pause().stop().destroy();
            ctrl.pause().resume();
            Host.settle();
        }
        RecyclerView rv = (RecyclerView) addresses.findViewById(R.id.recyclerViewAdress);
        assertEquals(3, rv.getAdapter().getItemCount());

        // Rows are still in insertion order here, so row 1 is the second receiver.
        row(rv, 1).findViewById(R.id.llEdit).performClick();
        EditAdressActivity edit = follow(addresses, EditAdressActivity.class);
        type(edit, R.id.edReceiver, "李四四");
        tap(edit, R.id.btnSave);
        ctrl.pause().resume();
        Host.settle();
        // Marking it default moves it to row 0 of the list, while the store keeps insertion order,
        // so it is still entry 1 for this user there.
        row(rv, 1).findViewById(R.id.tvCheckBoxDefaultAdress).performClick();
        Host.settle();
        assertTrue(Host.texts(row(rv, 0)).toString(), Host.texts(row(rv, 0)).contains("李四四"));
        String uid = MyCommonUtils.getUserId(addresses);
        assertTrue(J.b(Host.server.store().where("addresses", "userId", uid).get(1), "isDefault"));

        // 删掉中间一行（张三），再把它下面的王五设为默认
        row(rv, 1).findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.f_quchecbutton_btn_queding).performClick();
        Host.settle();
        row(rv, 1).findViewById(R.id.tvCheckBoxDefaultAdress).performClick();
        Host.settle();
        // Row 0 shows the province, city and district from the wheels joined with commas, followed
        // by the street.
        assertTrue(Host.texts(row(rv, 0)).contains("广东,广州市,天河区,南京东路1号"));

        // Deleting the current default row leaves one address, and the test requires that one to
        // carry isDefault in the store.
        row(rv, 0).findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.f_quchecbutton_btn_queding).performClick();
        Host.settle();
        assertEquals("删除成功", toast());
        List<JsonObject> left = Host.server.store().where("addresses", "userId", uid);
        assertEquals(1, left.size());
        assertEquals("李四四", J.s(left.get(0), "receiver"));
        assertTrue(J.b(left.get(0), "isDefault"));
    }
}
