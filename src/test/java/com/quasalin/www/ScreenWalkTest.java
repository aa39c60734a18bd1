/*
 * Walks the app on a fixed-size screen using real touch events instead of performClick. Before
 * each touch, touch runs controls over every shown clickable view in the window. It then scrolls
 * the target into sight and sends a down event and an up event at the target's centre to the
 * window's root view. The walk covers the tabs, the password login, a mall floor leading to a
 * product list and a product page, and the home's call dialog. MainActivityTest.shown and
 * ProductPageTest.opened are reused to check the result of each step.
 */
package com.quasalin.www;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quasalin.www.home.FragmentHome;
import com.quasalin.www.host.Host;
import com.quasalin.www.mall.MallFragment;
import com.quasalin.www.mine.FragmentMine;
import com.quasalin.www.mine.activity.AuthCodeALoginctivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.photo.FrgmentPhoto;
import com.quasalin.www.question.FragmentQuestion;
import com.quasalin.www.mall.activity.Products2Activity;
import com.quasalin.www.type.ProductPageTest;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.TBLayout;
import com.quasalin.www.utils.MyCommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on a phone of 360 by 740 dp, walked from its start by touch: the tabs, sign-in, a list and
 * a dialog. Each touch lands where a finger would, on the middle of the control as drawn, and fails
 * when the control is 0 px, off the screen or under another one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    /**
     * Label used in assertion messages: the resource entry name of the view's id, or the simple
     * name of its class when the view has no id.
     */
    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    /** Whether a scroll, a pager or the product page's pull-up lower page brings the view into sight. */
    private static boolean scrolls(View v) {
        // Climbs the parent chain while each parent is a View, so the loop stops at the view root.
        // Any ancestor that can scroll either way on either axis counts. A TBLayout counts even
        // when it reports no scroll range.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View s = (View) p;
            if (s instanceof TBLayout || s.canScrollVertically(1) || s.canScrollVertically(-1) || s.canScrollHorizontally(1) || s.canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    /** Every shown control of a screen, one with a click listener, has a size and is on the screen or can be scrolled to. */
    private static void controls(View v) {
        // A view that is not VISIBLE is skipped together with all of its children, because nothing
        // under it is shown either.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners()) {
            assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
            // getGlobalVisibleRect returns false when no part of the view is visible in the
            // window. A scrolling ancestor excuses that case, because the user could scroll the
            // view into sight.
            assertTrue(name(v) + " is off the screen", v.getGlobalVisibleRect(new Rect()) || scrolls(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                controls(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void controls(Activity screen) {
        controls(screen.getWindow().getDecorView());
    }

    /** A finger's touch on the middle of the control, scrolled into sight first as a user would. */
    private static void touch(View v) {
        // Every clickable control in the whole window is checked first. A touch therefore fails on
        // a bad control anywhere on that screen, not only on the target.
        controls(v.getRootView());
        assertTrue(name(v) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        // Asks the ancestors to bring the view's full rectangle into sight immediately. The main
        // looper is then idled so that any scroll is applied before the position is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(name(v) + " is off the screen", v.getGlobalVisibleRect(shown));
        int[] onScreen = new int[2];
        v.getLocationOnScreen(onScreen);
        // Centre in screen pixels. For example, a view at (100, 400) that is 200 by 80 px gives x
        // = 100 + 100 = 200 and y = 400 + 40 = 440.
        int x = onScreen[0] + v.getWidth() / 2;
        int y = onScreen[1] + v.getHeight() / 2;
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        // The centre must also lie inside the display's pixel size, which the qualifiers above fix
        // at 360 by 740 dp at xxhdpi.
        assertTrue(name(v) + " is off the screen", x >= 0 && y >= 0 && x < screen.widthPixels && y < screen.heightPixels);
        View window = v.getRootView();
        int[] origin = new int[2];
        // Events go to the root view in its own coordinates, so the window's screen offset is
        // subtracted from the screen centre.
        window.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, so the pair reads as a tap with no long press. The
            // final 0 means no modifier keys. Each event is recycled once it has been dispatched.
            MotionEvent event = MotionEvent.obtain(now, now, action, x - origin[0], y - origin[1], 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        Host.settle();
    }

    private static void touch(Activity screen, int id) {
        touch(screen.findViewById(id));
    }

    @Test
    public void tabsSignInListAndDialogByTouch() {
        Host.prepare();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        touch(main, R.id.activity_main_photo_bt);
        assertTrue(MainActivityTest.shown(main) instanceof FrgmentPhoto);
        touch(main, R.id.activity_main_question_bt);
        assertTrue(MainActivityTest.shown(main) instanceof FragmentQuestion);
        touch(main, R.id.activity_main_mine_bt);
        assertTrue(MainActivityTest.shown(main) instanceof FragmentMine);

        touch(main, R.id.tvLogin);
        AuthCodeALoginctivity auth = ProductPageTest.opened(main, AuthCodeALoginctivity.class);
        touch(auth, R.id.tvPasswordLogin);
        LoginActivity login = ProductPageTest.opened(auth, LoginActivity.class);
        // Each field is touched first, as a finger would focus it, and then filled directly with
        // setText.
        touch(login, R.id.etUsename);
        ((EditText) login.findViewById(R.id.etUsename)).setText("13900000000");
        touch(login, R.id.etPassword);
        ((EditText) login.findViewById(R.id.etPassword)).setText("654321");
        touch(login, R.id.btnLogin);
        // A successful login finishes LoginActivity and leaves a non-empty user id for later
        // screens.
        assertTrue(login.isFinishing());
        assertFalse(MyCommonUtils.getUserId(login).isEmpty());

        touch(main, R.id.activity_main_mall_bt);
        assertTrue(MainActivityTest.shown(main) instanceof MallFragment);
        // Touches the image inside the first row of the mall's floor list. This needs the
        // RecyclerView to have laid out at least one row.
        touch(((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(0).findViewById(R.id.ivFloor));
        Products2Activity list = ProductPageTest.opened(main, Products2Activity.class);
        touch(((RecyclerView) list.findViewById(R.id.rvProducts2List)).getChildAt(0));
        // The product page is only checked for its controls and is not touched.
        controls(ProductPageTest.opened(list, TypeDetailActivity.class));

        touch(main, R.id.activity_main_home_bt);
        assertTrue(MainActivityTest.shown(main) instanceof FragmentHome);
        touch(main, R.id.fragment_home_talk);
        // The chat popup is read as the latest popup window the application has shown.
        PopupWindow talk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touch(talk.getContentView().findViewById(R.id.fragment_home_item_talkdialog_phone));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.tvServiceCall));
        // The call button in the dialog starts an activity whose data is the service number as a
        // tel: URI.
        assertEquals("tel:4008000000", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
