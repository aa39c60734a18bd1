/*
 * Drives the case gallery, case details, question list and project list screens end to end under
 * Robolectric, against the shared backend store reached through Host. Each test starts with
 * Host.prepare, may seed extra rows or log in, then builds an activity, opens a tab and acts
 * through the helpers. Every helper that acts calls Host.settle afterwards so that the next
 * assertion sees the screen's answer. Tests that point an HttpUrl field at another path restore it
 * in a finally block, because those fields are static and later tests reuse them.
 */
package com.quasalin.www.photo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.projectcase.ProjectActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.area.wheelwidget.WheelView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.J;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /**
     * The user id this class owns in the store, so login and the collection checks touch only its
     * own rows.
     */
    private static final String UID = "91515";

    /** Twelve more 两室一厅 / 60-90㎡ / 中央空调 cases in 南京, older than the seeded ones (added once). */
    private static void nanjingCases() {
        // Seeds twelve copies of case 6 with ids 901 to 912 and createTime 1000 to 12000, so a
        // Nanjing filter finds twelve rows: a first page of 10 and a second of 2.
        Store st = Host.server.store();
        synchronized (st) {
            // Row 901 marks an earlier run, so calling this from several tests against the same
            // store adds the twelve rows only once.
            if (st.info(901) != null) return;
            for (int i = 1; i <= 12; i++) {
                // deepCopy keeps the seeded case 6 unchanged while each copy gets its own id,
                // title, city and time.
                JsonObject c = st.info(6).deepCopy();
                c.addProperty("id", 900 + i);
                c.addProperty("title", "南京案例" + i);
                c.addProperty("cityName", "南京");
                c.addProperty("createTime", 1000L * i);
                J.arr(st.data, "infos").add(c);
            }
        }
    }

    /** This test class's own user, logged in, with no collections. */
    private static void login() {
        // Creates the user only if it is absent, then always clears its collections, so each
        // collect test starts from zero stored collections.
        Store st = Host.server.store();
        synchronized (st) {
            if (st.user(UID) == null) {
                // The password is stored through Store.hash, and Host.login below sends the same
                // plain "123456".
                st.table("users").add(J.obj("userId", UID, "cellNumber", "13815150015", "showName", "图库", "pwHash", Store.hash("123456")));
            }
            st.table("collections").removeIf(c -> UID.equals(J.s(c, "userId")));
        }
        Host.login("13815150015", "123456");
    }

    private static MainActivity main() {
        // setup takes the activity through create, start and resume before the first settle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        return main;
    }

    private static View tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        Host.settle();
        // Relies on the main screen tagging each tab's fragment with the string of its button id;
        // the returned root is the fragment's current view.
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(button)).getView();
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        Host.settle();
    }

    /** A pull from the bottom edge (load more) or the top. */
    private static void pull(View root, int id, SwipyRefreshLayoutDirection direction) throws Exception {
        // Reads the layout's private mListener by reflection and calls onRefresh on it directly,
        // so the screen's own refresh handler runs without a drag gesture.
        Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipyRefreshLayout.OnRefreshListener) f.get(root.findViewById(id))).onRefresh(direction);
        Host.settle();
    }

    /** Picks a row of the list in the popup that is open. */
    private static void pick(int listId, int position) {
        // Finds the list inside the popup window that Robolectric saw open last, so this must
        // follow the tap that opens the popup.
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        // A null view is passed, and the position doubles as the item id.
        lv.performItemClick(null, position, position);
        Host.settle();
    }

    /** In the open area dialog: province and city rows of res/raw/area.txt, then 确定. */
    private static void area(int province, int city) {
        // Acts on the dialog opened most recently, so call this right after tapping the area
        // field.
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelProvince)).setCurrentItem(province);
        ((WheelView) d.findViewById(R.id.wheelCity)).setCurrentItem(city);
        // Taps confirm on the dialog's decor view, which also settles.
        tap(d.getWindow().getDecorView(), R.id.tvProvincialCityConfirm);
    }

    private static int count(View root, int id) {
        // Counts adapter items, not laid-out children, so rows that are off screen still count.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Walks the filters in order and checks the count after each. Three cases show unfiltered;
     * house type row 2 leaves 2; size row 2 still leaves 2; category row 1 leaves only case 6.
     * Choosing province 4, city 0 shows 玄武区 and the first page of 10 Nanjing cases, and a bottom
     * pull adds the other 2 for 12.
     */
    @Test
    public void caseGalleryFiltersCityAndPaging() throws Exception {
        Host.prepare();
        nanjingCases();
        View photo = tab(main(), R.id.activity_main_photo_bt);
        assertEquals(3, count(photo, R.id.rvCase));
        assertTrue(Host.texts(photo).toString(), Host.texts(photo).contains("案例6：上海两室一厅中央空调安装"));
        tap(photo, R.id.llHouseType);
        pick(R.id.lvPopHousetype, 2);
        tap(photo, R.id.llSize);
        pick(R.id.lvPopSize, 2);
        assertEquals(2, count(photo, R.id.rvCase));
        tap(photo, R.id.llCategory);
        pick(R.id.lvPopCategory, 1);
        assertEquals(1, count(photo, R.id.rvCase));
        assertEquals("案例6：上海两室一厅中央空调安装", Host.texts(photo.findViewById(R.id.rvCase)).get(0));
        tap(photo, R.id.llArea);
        area(4, 0);
        assertEquals("玄武区", ((TextView) photo.findViewById(R.id.tvArea)).getText().toString());
        assertEquals(10, count(photo, R.id.rvCase));
        pull(photo, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, count(photo, R.id.rvCase));
    }

    /**
     * The size label is expected to read 60-90㎡ with the unit written once.
     */
    @Test
    public void sizeFilterShowsTheUnitOnce() {
        Host.prepare();
        View photo = tab(main(), R.id.activity_main_photo_bt);
        tap(photo, R.id.llSize);
        pick(R.id.lvPopSize, 2);
        assertEquals("60-90㎡", ((TextView) photo.findViewById(R.id.tvSize)).getText().toString());
    }

    /**
     * Detaching and attaching the fragment rebuilds its view. The new view must load the same 3
     * cases, and its filter must still narrow them to 2.
     */
    @Test
    public void caseGalleryViewMadeAgain() {
        Host.prepare();
        MainActivity main = main();
        tab(main, R.id.activity_main_photo_bt);
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.activity_main_photo_bt));
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        Host.settle();
        View photo = f.getView();
        assertEquals(3, count(photo, R.id.rvCase));
        tap(photo, R.id.llHouseType);
        pick(R.id.lvPopHousetype, 2);
        assertEquals(2, count(photo, R.id.rvCase));
    }

    /**
     * Province 3, city 1 is a city the server reports as not open: the screen toasts and shows no
     * cases.
     */
    @Test
    public void caseGalleryCityNotOpenToasts() {
        Host.prepare();
        View photo = tab(main(), R.id.activity_main_photo_bt);
        tap(photo, R.id.llArea);
        area(3, 1);
        assertEquals("您所在的城市还未开通，我们正在加紧完善中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(photo, R.id.rvCase));
    }

    /** The gallery's first case (案例6), opened with a tap. */
    private static ActivityController<WebDetailsActivity2> openCase(MainActivity main) {
        // Taps the first row of the gallery and builds the details screen from the intent that tap
        // started, so the details open on case 6.
        View photo = tab(main, R.id.activity_main_photo_bt);
        ((RecyclerView) photo.findViewById(R.id.rvCase)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<WebDetailsActivity2> c = Robolectric.buildActivity(WebDetailsActivity2.class, intent).setup();
        Host.settle();
        return c;
    }

    private static int collectNum(WebDetailsActivity2 d) {
        // Reads the collect count shown on the details screen as an int.
        return Integer.parseInt(((TextView) d.findViewById(R.id.tvCollectNum)).getText().toString());
    }

    /**
     * Logged in with no collections, the test collects, survives a pause and resume, uncollects,
     * and collects again. The shown count moves n, n+1, n, n+1, and the store holds exactly one
     * collection row.
     */
    @Test
    public void caseDetailsCollectAndUncollect() {
        Host.prepare();
        login();
        ActivityController<WebDetailsActivity2> c = openCase(main());
        WebDetailsActivity2 d = c.get();
        assertEquals("案例6：上海两室一厅中央空调安装", ((TextView) d.findViewById(R.id.tvConTentTitle)).getText().toString());
        int n = collectNum(d);
        tap(d.getWindow().getDecorView(), R.id.ivCollectNum);
        assertEquals(n + 1, collectNum(d));
        c.pause().resume();
        Host.settle();
        tap(d.getWindow().getDecorView(), R.id.ivCollectNum);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(n, collectNum(d));
        tap(d.getWindow().getDecorView(), R.id.ivCollectNum);
        assertEquals(n + 1, collectNum(d));
        assertEquals(1, Host.server.store().where("collections", "userId", UID).size());
        // Back on the case, 收藏 is tapped before the state asked on resume is answered.
        c.pause().resume();
        d.findViewById(R.id.ivCollectNum).performClick();
        Host.settle();
        assertEquals(n, collectNum(d));
        assertFalse(ShadowToast.showedToast("取消收藏失败"));
        assertEquals(0, Host.server.store().where("collections", "userId", UID).size());
    }

    /** In the more popup: 分享, then 微信. */
    private static void share(WebDetailsActivity2 d) {
        // Opens the more popup on the details screen, then its share row, then the 微信 entry in the
        // share dialog, settling after each tap.
        tap(d.getWindow().getDecorView(), R.id.rlMore);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.llShare);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.weiChart);
    }

    @Test
    public void caseDetailsShareBeforeTheDetailLoaded() {
        Host.prepare();
        // Saves the static detail url so the finally block can put it back even if share throws.
        String url = HttpUrl.ajaxInfoDetail;
        try {
            // The detail request goes to a path the screen cannot use, so share runs while no
            // detail has loaded. The test passes if nothing throws.
            HttpUrl.ajaxInfoDetail = HttpUrl.port + "/nothing?";
            WebDetailsActivity2 d = Robolectric.buildActivity(WebDetailsActivity2.class, new Intent().putExtra("infoId", "6")).setup().get();
            Host.settle();
            share(d);
        } finally {
            HttpUrl.ajaxInfoDetail = url;
        }
        // A case that is not there is answered with a code other than "00".
        WebDetailsActivity2 d = Robolectric.buildActivity(WebDetailsActivity2.class, new Intent().putExtra("infoId", "0")).setup().get();
        Host.settle();
        share(d);
        // For info id 0, sharing reports that the detail request failed.
        assertEquals("案例详情数据请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void caseDetailsShareAndHome() {
        Host.prepare();
        MainActivity main = main();
        WebDetailsActivity2 d = openCase(main).get();
        tap(d.getWindow().getDecorView(), R.id.ivCollectNum);
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        tap(d.getWindow().getDecorView(), R.id.rlMore);
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(more, R.id.llShare);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.weiChart);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2008"));
        tap(d.getWindow().getDecorView(), R.id.rlMore);
        tap(more, R.id.llPopHome);
        assertTrue(d.isFinishing());
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.activity_main_home_bt));
        assertFalse(home.isHidden());
    }

    @Test
    public void questionsWithAnswersAndPaging() throws Exception {
        Host.prepare();
        View q = tab(main(), R.id.activity_main_question_bt);
        ListView lv = (ListView) q.findViewById(R.id.lvQuestion);
        assertEquals(10 + 1, lv.getAdapter().getCount());
        assertTrue(Host.texts(lv).toString(), Host.texts(lv).contains("建议每年换季前保养一次，清洗滤网和检查冷媒。"));
        pull(q, R.id.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12 + 1, lv.getAdapter().getCount());
    }

    /** A user's pull: the spinner runs until the screen stops it. */
    private static void pullSpinning(View root, int id, SwipyRefreshLayoutDirection direction) throws Exception {
        ((SwipyRefreshLayout) root.findViewById(id)).setRefreshing(true);
        pull(root, id, direction);
    }

    private static boolean spinning(View root, int id) {
        return ((SwipyRefreshLayout) root.findViewById(id)).isRefreshing();
    }

    @Test
    public void caseGalleryFailedPageAndFilterBeforeTheAnswer() throws Exception {
        Host.prepare();
        nanjingCases();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        View photo = tab(c.get(), R.id.activity_main_photo_bt);
        RecyclerView rv = (RecyclerView) photo.findViewById(R.id.rvCase);
        // A filter picked, then the grid scrolled and a case tapped before the answer arrives.
        tap(photo, R.id.llHouseType);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvPopHousetype)).performItemClick(null, 2, 2);
        // Scroll and clicks happen before Host.settle, so they act on the rows shown before the
        // filtered answer arrives.
        rv.scrollBy(0, 10);
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).performClick();
        }
        Host.settle();
        assertEquals(2, count(photo, R.id.rvCase));
        tap(photo, R.id.llArea);
        area(4, 0);
        assertEquals(10, count(photo, R.id.rvCase));
        String url = HttpUrl.qualityEngineeringCase;
        try {
            // Sends the load-more request to a path the screen cannot use; the spinner must be off
            // afterwards.
            HttpUrl.qualityEngineeringCase = HttpUrl.port + "/nothing";
            pullSpinning(photo, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
            assertFalse(spinning(photo, R.id.swipyrefreshlayout));
            // This path answers a code other than "00" with no result.
            HttpUrl.qualityEngineeringCase = HttpUrl.port + "/ws/cms/ajaxInfoDetail";
            pull(photo, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
        } finally {
            HttpUrl.qualityEngineeringCase = url;
        }
        // The url is restored here, so this pull asks again for the page that failed.
        pull(photo, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12, count(photo, R.id.rvCase));
        // The user leaves before the answer about a city not yet open arrives.
        tap(photo, R.id.llArea);
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelProvince)).setCurrentItem(3);
        ((WheelView) d.findViewById(R.id.wheelCity)).setCurrentItem(1);
        // Confirm is clicked without settling, so the not-open answer is still pending when the
        // activity is destroyed. Passing means handling that late answer does not throw.
        d.findViewById(R.id.tvProvincialCityConfirm).performClick();
        c.pause().stop().destroy();
        Host.settle();
    }

    @Test
    public void questionsFailedOrRefusedPageIsAskedAgain() throws Exception {
        Host.prepare();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        Host.settle();
        View q = tab(c.get(), R.id.activity_main_question_bt);
        ListView lv = (ListView) q.findViewById(R.id.lvQuestion);
        String url = HttpUrl.questionanswerlist;
        try {
            HttpUrl.questionanswerlist = HttpUrl.port + "/nothing";
            pullSpinning(q, R.id.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            assertFalse(spinning(q, R.id.swipyRefreshLayout));
            // This path answers a code other than "00" with no result.
            HttpUrl.questionanswerlist = HttpUrl.port + "/ws/cms/ajaxInfoDetail";
            pullSpinning(q, R.id.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
            assertFalse(spinning(q, R.id.swipyRefreshLayout));
            assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
            assertEquals(10 + 1, lv.getAdapter().getCount());
        } finally {
            HttpUrl.questionanswerlist = url;
        }
        pull(q, R.id.swipyRefreshLayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(12 + 1, lv.getAdapter().getCount());
        // The user leaves before a refused answer arrives.
        try {
            HttpUrl.questionanswerlist = HttpUrl.port + "/ws/cms/ajaxInfoDetail";
            // Calls the refresh listener directly, as pull does, but without settling, so the
            // refused TOP answer arrives only after destroy.
            Field f = SwipyRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipyRefreshLayout.OnRefreshListener) f.get(q.findViewById(R.id.swipyRefreshLayout))).onRefresh(SwipyRefreshLayoutDirection.TOP);
            c.pause().stop().destroy();
            Host.settle();
        } finally {
            HttpUrl.questionanswerlist = url;
        }
    }

    @Test
    public void projectListFiltersPagingCollect() throws Exception {
        Host.prepare();
        nanjingCases();
        login();
        ActivityController<ProjectActivity> c = Robolectric.buildActivity(ProjectActivity.class).setup();
        Host.settle();
        View p = c.get().getWindow().getDecorView();
        pull(p, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(18, count(p, R.id.rv));
        tap(p, R.id.rlHouse);
        pick(R.id.lv, 2);
        assertEquals(10, count(p, R.id.rv));
        pull(p, R.id.swipyrefreshlayout, SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(14, count(p, R.id.rv));
        c.pause().resume();
        Host.settle();
        RecyclerView rv = (RecyclerView) p.findViewById(R.id.rv);
        // Scrolls so the row at position 1 is laid out, letting findViewHolderForAdapterPosition
        // return its holder.
        rv.scrollToPosition(1);
        Host.settle();
        assertEquals("案例1：上海两室一厅中央空调安装", Host.texts(rv.findViewHolderForAdapterPosition(1).itemView).get(1));
        assertTrue(Host.texts(rv.findViewHolderForAdapterPosition(1).itemView).contains("2019-01-02"));
        int n = Integer.parseInt(((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCollectionNum)).getText().toString());
        tap(rv.findViewHolderForAdapterPosition(1).itemView, R.id.llCollection);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(n + 1), ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCollectionNum)).getText().toString());
        tap(rv.findViewHolderForAdapterPosition(1).itemView, R.id.llCollection);
        assertEquals("您已收藏该案例", ShadowToast.getTextOfLatestToast());
    }
}
