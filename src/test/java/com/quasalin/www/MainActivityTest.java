/*
 * Drives MainActivity under Robolectric through four behaviours: switching among its five bottom
 * tabs by clicking their buttons, checking a stored login session when the activity starts, going
 * back to the home tab when an event-bus message arrives, and the double back press that exits.
 * Each test starts with Host.prepare and reads the visible tab through shown, which ScreenWalkTest
 * also uses.
 */
package com.quasalin.www;

import com.quasalin.www.host.Host;
import com.quasalin.www.mall.MallFragment;
import com.quasalin.www.mine.FragmentMine;
import com.quasalin.www.photo.FrgmentPhoto;
import com.quasalin.www.question.FragmentQuestion;
import com.quasalin.www.home.FragmentHome;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.quasalin.www.db.SharedPreferencesDAO;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the first fragment that is not hidden and whose tag is made only of digits.
     * Fragments with other tags, or with no tag, are skipped. When nothing matches it returns
     * null, so every instanceof check on the result fails.
     */
    static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getTag() != null && f.getTag().matches("\\d+")) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void fiveTabsSwitch() {
        Host.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Host.settle runs between each click and its check, so the assertion sees the state after
        // the switch has finished.
        assertTrue(shown(activity) instanceof FragmentHome);
        activity.findViewById(R.id.activity_main_photo_bt).performClick();
        Host.settle();
        assertTrue(shown(activity) instanceof FrgmentPhoto);
        activity.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        assertTrue(shown(activity) instanceof MallFragment);
        activity.findViewById(R.id.activity_main_question_bt).performClick();
        Host.settle();
        assertTrue(shown(activity) instanceof FragmentQuestion);
        activity.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        assertTrue(shown(activity) instanceof FragmentMine);
        activity.findViewById(R.id.activity_main_home_bt).performClick();
        Host.settle();
        assertTrue(shown(activity) instanceof FragmentHome);
    }

    @Test
    public void savedSessionIsCheckedAndStaleOneCleared() {
        // The preferences object is built on what Host.prepare returns, and the test reads and
        // writes it directly.
        SharedPreferencesDAO prefs = new SharedPreferencesDAO(Host.prepare());
        Host.login("13900000000", "654321");
        String userId = prefs.getString("userId");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        // The first start must leave the userId from the login unchanged. After the token is
        // overwritten with "stale", the second start must clear userId to an empty string.
        assertEquals(userId, prefs.getString("userId"));
        prefs.putString("token", "stale");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        assertEquals("", prefs.getString("userId"));
    }

    @Test
    public void homeEventBringsHomeTabBack() {
        Host.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.activity_main_mine_bt).performClick();
        Host.settle();
        // The posted string is the message that brings the home tab back. The mine tab was
        // selected first so that the switch back can be seen.
        EventBus.getDefault().post("首页");
        Host.settle();
        assertTrue(shown(activity) instanceof FragmentHome);
    }

    @Test
    public void backTwiceExits() {
        Host.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast and leaves the activity running. A second
        // press straight after it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
