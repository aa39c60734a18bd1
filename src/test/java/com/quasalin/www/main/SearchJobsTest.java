/*
 * Drives the app's search screens under Robolectric against the backend replacement. Each test
 * gets a fresh app from Host.prepare, opens the home tab, taps its search bar and builds the
 * search screen from the intent that tap started. Each later screen is built the same way, from
 * the shadow's next started intent, so its extras reach it. Host.settle is called after any step
 * that asks the backend, so answers reach the lists before the rows are read.
 */
package com.quasalin.www.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.host.Host;
import com.quasalin.www.type.TypeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** The search screen as the home tab's search bar opens it. */
    private static HomeSearchActivity searchScreen() {
        // Must come before the first screen is built, so the EventBus registrations and app
        // threads left by an earlier test are cleared.
        Host.prepare();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home tab's own requests answer before its search bar is tapped.
        Host.settle();
        home.findViewById(R.id.fragment_home_Search).performClick();
        // Robolectric records the started intent but does not open the screen; it is read here and
        // the screen is built from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(HomeSearchActivity.class, open).setup().get();
    }

    private static String firstRow(RecyclerView rv) {
        // Joins the shown texts of the first laid-out row with List.toString, so a row with one
        // text reads like "[5U售后]".
        return Host.texts(rv.getChildAt(0)).toString();
    }

    @Test
    public void searchListsSortsOpensProductAndKeepsHistory() {
        HomeSearchActivity search = searchScreen();
        EditText box = (EditText) search.findViewById(R.id.edSearch);
        box.setText("空调");
        // The Enter key is what submits the box; the started intent carries the typed word as the
        // "type" extra.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals("空调", open.getStringExtra("type"));
        HomeSearchResultActivity result = Robolectric.buildActivity(HomeSearchResultActivity.class, open).setup().get();
        Host.settle();
        RecyclerView rv = (RecyclerView) result.findViewById(R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        // Each sort tab asks the backend again, so settle must run before the first row shows the
        // new order.
        result.findViewById(R.id.llSalesVolume).performClick();
        Host.settle();
        assertTrue(firstRow(rv).contains("空调铜管 3米"));
        result.findViewById(R.id.llPrice).performClick();
        Host.settle();
        assertTrue(firstRow(rv).contains("大金家用中央空调 VRV-P 3匹"));
        result.findViewById(R.id.llPraise).performClick();
        Host.settle();
        assertTrue(firstRow(rv).contains("大金家用中央空调 VRV-P 1.5匹"));
        rv.getChildAt(0).performClick();
        assertEquals(TypeDetailActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // A row tap hands the product on through the static PassValue.productId rather than an
        // intent extra.
        assertEquals(101, PassValue.productId);
        // A new search screen built without an intent still lists the earlier word, so the history
        // outlives the screen that saved it.
        HomeSearchActivity again = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        assertTrue(Host.texts(again.findViewById(R.id.rvHistorySearch)).contains("空调"));
    }

    @Test
    public void hotSearchListShown() {
        HomeSearchActivity search = searchScreen();
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rvHotSearch);
        // Without a measure and layout the RecyclerView creates no child views and getChildAt(0)
        // returns null; measure(0, 0) passes UNSPECIFIED specs.
        hot.measure(0, 0);
        hot.layout(0, 0, 1000, 2000);
        assertEquals(9, hot.getAdapter().getItemCount());
        assertEquals("[5U售后]", firstRow(hot));
    }

    @Test
    public void hintTapOpensResultList() {
        HomeSearchActivity search = searchScreen();
        ((EditText) search.findViewById(R.id.edSearch)).setText("新风");
        RecyclerView hints = (RecyclerView) search.findViewById(R.id.rvHotSearch);
        hints.measure(0, 0);
        hints.layout(0, 0, 1000, 2000);
        hints.getChildAt(0).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        SearchResultActivity list = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        Host.settle();
        // The list's search field shows the text of the hint that was tapped.
        assertEquals("新风案例0", ((TextView) list.findViewById(R.id.tvSearch)).getText().toString());
    }
}
