/*
 * Exercises the mall tab and the screens it opens, under Robolectric against the backend
 * replacement. Each test calls Host.prepare first, and mall() then builds MainActivity and
 * switches to the mall tab. Screens are opened by reading the next started intent from a shadow,
 * and Host.settle is called wherever a tap asks the backend. Tests that add rows to the server's
 * store or repoint a static HttpUrl field undo this in finally blocks, so later tests see the
 * seeded data and the real paths.
 */
package com.quasalin.www.mall;

import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.mall.activity.Cases2Activity;
import com.quasalin.www.mall.activity.Cases2MyActivity;
import com.quasalin.www.mall.activity.LimitTimeBuyActivity;
import com.quasalin.www.mall.activity.NewUserGiftActivity;
import com.quasalin.www.mall.activity.Products2Activity;
import com.quasalin.www.mall.activity.WebCoverActivity;
import com.quasalin.www.mall.activity.WebMallBannerDetailActivity;
import com.quasalin.www.mine.coupon.activity.MyCouponActivity;
import com.quasalin.www.mine.myorder.OrderJobsTest;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.ProductPageTest;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.type.TypeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.J;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Does not call Host.prepare, so callers must call it first. The first settle lets the home
     * tab's requests answer; the second lets the mall tab's floors, banners and lists load before
     * any view is read.
     */
    static MainActivity mall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.activity_main_mall_bt).performClick();
        Host.settle();
        return main;
    }

    static String next(ContextWrapper from) {
        // Consumes the next started intent and returns its class name; it throws a
        // NullPointerException if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mallTabFloorsBannerAndCart() {
        Host.prepare();
        MainActivity main = mall();
        List<String> t = Host.texts(main.findViewById(R.id.rvFloor));
        assertTrue(t.contains("大金家用中央空调 VRV-P 1.5匹"));
        // the three banners link to a catalogue, a product and a page
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.bannerLayout)).getChildAt(0);
        // Keyed by class name, so the order of the banners does not matter; two banners that
        // opened the same class would keep only the last intent.
        Map<String, Intent> opened = new HashMap<>();
        // Only the pages the ViewPager has created as children are clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent n = shadowOf(main).getNextStartedActivity();
            opened.put(n.getComponent().getClassName(), n);
        }
        // The catalogue banner passes its catalogue as an "id" extra, here 1.
        assertEquals(1, opened.get(SearchResultActivity.class.getName()).getIntExtra("id", 0));
        // The product banner sets PassValue.productId instead of putting an extra on the intent.
        assertTrue(opened.containsKey(TypeDetailActivity.class.getName()) && PassValue.productId == 101);
        assertTrue(opened.get(WebMallBannerDetailActivity.class.getName()).getStringExtra("linkUrl").endsWith("/weixinpage/activity?id=3"));
        main.findViewById(R.id.ivToShippingCat).performClick();
        // A guest who taps the cart icon is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    /** The first floor's cover: its product list, 101 with seven good reviews of twelve, 58% as on its page. */
    @Test
    public void floorProductRowsShowTheGoodRate() {
        Host.prepare();
        // The table is the server's live list, so rows appended here are answered to the app until
        // they are removed.
        List<JsonObject> reviews = Host.server.store().table("evaluations");
        int seeded = reviews.size();
        for (int i = 0; i < 10; i++) {
            // For i from 0 to 5, six of the ten added reviews score 5 and the other four score 1.
            // With the seeded reviews that makes 7 good of 12, which is 58.3% and shown as 58%.
            reviews.add(J.obj("productId", 101, "productScore", i < 6 ? 5 : 1, "evaImages", new JsonArray()));
        }
        try {
            MainActivity main = mall();
            ((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(0).findViewById(R.id.ivFloor).performClick();
            Products2Activity list = ProductPageTest.opened(main, Products2Activity.class);
            assertTrue(Host.texts(((RecyclerView) list.findViewById(R.id.rvProducts2List)).getChildAt(0)).contains("好评率58%"));
        } finally {
            // Clearing the subList removes only the appended rows, even when an assertion failed.
            reviews.subList(seeded, reviews.size()).clear();
        }
    }

    @Test
    public void viewedProductsShowWhenLoggedIn() {
        Host.prepare();
        // Once a user is logged in, the viewed list shows the product and the cart icon opens the
        // cart instead of the login screen.
        ProductPageTest.user();
        ProductPageTest.product();
        MainActivity main = mall();
        List<String> t = Host.texts(main.findViewById(R.id.rvLooked));
        assertTrue(t.contains("大金家用中央空调 VRV-P 1.5匹"));
        main.findViewById(R.id.ivToShippingCat).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), next(main));
    }

    @Test
    public void newUserGiftTakenThenAlreadyTaken() {
        Host.prepare();
        MainActivity main = mall();
        main.findViewById(R.id.llNewUserGift).performClick();
        // A guest is sent to log in before the gift can be taken.
        assertEquals(LoginActivity.class.getName(), next(main));
        String uid = ProductPageTest.user();
        // A new MainActivity is built after logging in, and its mall tab is used for the gift.
        main = mall();
        main.findViewById(R.id.llNewUserGift).performClick();
        Host.settle();
        NewUserGiftActivity gift = ProductPageTest.opened(main, NewUserGiftActivity.class);
        assertEquals("领取成功!", ShadowToast.getTextOfLatestToast());
        // The server's store holds the taken coupon under the logged-in user's id.
        assertTrue(Host.server.store().where("userCoupons", "userId", uid).size() > 0);
        gift.findViewById(R.id.ivCheckGift).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
        // A second visit opens the same gift screen, but the toast says the gift was already
        // taken.
        main = mall();
        main.findViewById(R.id.llNewUserGift).performClick();
        Host.settle();
        ProductPageTest.opened(main, NewUserGiftActivity.class);
        assertEquals("你已经领取过了!", ShadowToast.getTextOfLatestToast());
    }

    /** The catalogue list of 空调系统 (outside the production host the shortcut opens id 1). */
    @Test
    public void catalogueListSortBrandGridPagingAndRow() throws Exception {
        Host.prepare();
        MainActivity main = mall();
        main.findViewById(R.id.ivKongTiaoSys).performClick();
        // The shortcut reports that this is not the production host before it opens the list.
        assertEquals("不是正式环境", ShadowToast.getTextOfLatestToast());
        SearchResultActivity list = ProductPageTest.opened(main, SearchResultActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvList);
        assertTrue(Host.texts(rv).contains("大金家用中央空调 VRV-P 1.5匹"));
        list.findViewById(R.id.llPrice).performClick();
        Host.settle();
        // After sorting by price, this product is the first row.
        assertEquals("格力壁挂式空调 云锦 1匹", title(rv, 0));
        list.findViewById(R.id.ivListType).performClick();
        Host.settle();
        // The list-type toggle replaces the grid layout with a layout manager that is not a
        // GridLayoutManager.
        assertTrue(!(rv.getLayoutManager() instanceof GridLayoutManager));
        OrderJobsTest.pull(list.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        Host.settle();
        // With one page of seven rows, a pull-up finds nothing more, shows the end toast and keeps
        // seven rows.
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(7, rv.getAdapter().getItemCount());
        list.findViewById(R.id.llBrand).performClick();
        GridView brands = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.myGridViewBrand);
        // Picks the second brand in the popup grid; the filtered list then has two rows.
        brands.performItemClick(null, 1, 1);
        Host.settle();
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.llItemLayout).performClick();
        assertTrue(ProductPageTest.texts(ProductPageTest.opened(list, TypeDetailActivity.class)).contains("格力壁挂式空调 云锦 1匹"));
    }

    /** A frame of the list at phone size. */
    private static void layout(View list) {
        // Asks for a new frame, then measures exactly 1080 by 1200 and lays out, so the visible
        // positions can be read after a scroll or an append.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
    }

    /**
     * Eight more 空调系统 products make a second page. A failed pull-up stops the spinner and the next
     * one asks for that page again; loading it keeps the rows the user scrolled to.
     */
    @Test
    public void catalogueNextPage() throws Exception {
        Host.prepare();
        // The live products array of the server's store; copies added to it are served until they
        // are removed.
        JsonArray products = Host.server.store().data.getAsJsonArray("products");
        int seeded = products.size();
        for (int i = 0; i < 8; i++) {
            // A deep copy, so setting the new id, 9100 to 9107, leaves product 101 unchanged.
            JsonObject p = Host.server.store().product(101).deepCopy();
            p.addProperty("id", 9100 + i);
            products.add(p);
        }
        try {
            MainActivity main = mall();
            main.findViewById(R.id.ivKongTiaoSys).performClick();
            SearchResultActivity list = ProductPageTest.opened(main, SearchResultActivity.class);
            RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvList);
            // Scrolls down before the page is loaded, so the kept position can be checked
            // afterwards; the assertion below requires it to be past the first row.
            rv.scrollToPosition(9);
            layout(rv);
            int first = ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
            assertTrue(first > 0);
            SwipyRefreshLayout swipy = (SwipyRefreshLayout) list.findViewById(R.id.swipyrefreshlayout);
            // Turns the spinner on so the failed pull can be seen to stop it.
            swipy.setRefreshing(true);
            String productList = HttpUrl.productList;
            // Repoints the list request for this one pull, which the assertions expect to fail;
            // finally restores the path even if the pull throws.
            HttpUrl.productList = productList.replace("productList", "down");
            try {
                OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            } finally {
                HttpUrl.productList = productList;
            }
            assertFalse(swipy.isRefreshing());
            OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            layout(rv);
            // Seven seeded rows plus the eight copies make 15, so the retried pull loaded the
            // second page once.
            assertEquals(15, rv.getAdapter().getItemCount());
            // The same first visible position shows that appending the page kept the user's
            // scroll.
            assertEquals(first, ((GridLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        } finally {
            // Removes the entries at the seeded size until the array is back to its seeded length,
            // so only the added copies go.
            while (products.size() > seeded) {
                products.remove(seeded);
            }
        }
    }

    /** A next page answered with success but no list counts as the end of the list. */
    @Test
    public void catalogueNextPageWithoutList() throws Exception {
        Host.prepare();
        MainActivity main = mall();
        main.findViewById(R.id.ivKongTiaoSys).performClick();
        SearchResultActivity list = ProductPageTest.opened(main, SearchResultActivity.class);
        String productList = HttpUrl.productList;
        // Points the next page at a request that answers with success but no product list.
        HttpUrl.productList = HttpUrl.port + "/ws/showCatalog/getConnectedProdCatlogById?prodShowCatalogId=1&";
        try {
            OrderJobsTest.pull(list.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        } finally {
            HttpUrl.productList = productList;
        }
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        // The seven rows of the first page stay, with nothing added.
        assertEquals(7, ((RecyclerView) list.findViewById(R.id.rvList)).getAdapter().getItemCount());
    }

    /** 商品选购 on the home tab, a child catalogue, then another child picked and cleared. */
    @Test
    public void categoryBrowserAndChildCatalogueFilter() {
        Host.prepare();
        // The category browser is on the home tab, so mall() is not used here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.fragment_home_goods_categories).performClick();
        TypeNewActivity types = ProductPageTest.opened(main, TypeNewActivity.class);
        RecyclerView rv = (RecyclerView) types.findViewById(R.id.rvType);
        ((RecyclerView) rv.getChildAt(0).findViewById(R.id.rvType)).getChildAt(0).performClick();
        SearchResultActivity list = ProductPageTest.opened(types, SearchResultActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvList);
        assertEquals(4, rows.getAdapter().getItemCount());
        RecyclerView strip = (RecyclerView) list.findViewById(R.id.recyclerviewCatalog);
        // Tapping the strip's second catalogue filters the list; tapping it again clears the
        // filter, and the four rows come back.
        strip.getChildAt(1).findViewById(R.id.tvCatalog).performClick();
        Host.settle();
        assertEquals("格力壁挂式空调 云锦 1匹", title(rows, 0));
        strip.getChildAt(1).findViewById(R.id.tvCatalog).performClick();
        Host.settle();
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void floorCaseListAndCollect() {
        Host.prepare();
        MainActivity main = mall();
        ((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(1).findViewById(R.id.ivFloor).performClick();
        Cases2MyActivity cases = ProductPageTest.opened(main, Cases2MyActivity.class);
        RecyclerView rv = (RecyclerView) cases.findViewById(R.id.rvCases2);
        // The first case row shows its title and its date.
        assertTrue(Host.texts(rv.getChildAt(0)).containsAll(Arrays.asList("案例1：上海两室一厅中央空调安装", "2019-01-02")));
        rv.getChildAt(0).findViewById(R.id.llCollection).performClick();
        // A guest who taps collect is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), next(cases));
        ProductPageTest.user();
        // The count is read before collecting, so the test can check it rises by one.
        int before = Integer.parseInt(((TextView) rv.getChildAt(0).findViewById(R.id.tvCollectNum2)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.llCollection).performClick();
        Host.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before + 1), ((TextView) rv.getChildAt(0).findViewById(R.id.tvCollectNum2)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.llCollection).performClick();
        Host.settle();
        // A second collect of the same case is refused with the already-collected toast.
        assertEquals("您已收藏该案例", ShadowToast.getTextOfLatestToast());
    }

    /** The case list screen shows the cases handed to it; collecting one asks a guest to log in. */
    @Test
    public void handedCaseListShowsAndCollects() {
        Host.prepare();
        GetAllMallFloorData.ResultValue.Cases2 c = new GetAllMallFloorData.ResultValue.Cases2();
        // Builds the case the way the floor data would carry it, from info 1 of the server's store
        // parsed with Gson.
        c.information = new Gson().fromJson(Host.server.store().info(1), GetAllMallFloorData.ResultValue.Cases2.Information.class);
        ArrayList<GetAllMallFloorData.ResultValue.Cases2> cases = new ArrayList<>(Arrays.asList(c));
        // The list goes to the screen as the "cases2" extra, so this screen loads no floor data of
        // its own.
        Cases2Activity screen = Robolectric.buildActivity(Cases2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Cases2Activity.class).putExtra("cases2", cases)).setup().get();
        Host.settle();
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rvCases2);
        assertTrue(Host.texts(rv.getChildAt(0)).containsAll(Arrays.asList("案例1：上海两室一厅中央空调安装", "3")));
        rv.getChildAt(0).findViewById(R.id.llCollection).performClick();
        assertEquals(LoginActivity.class.getName(), next(screen));
    }

    /**
     * Eight more flash sales make a second page. A failed pull-up stops the spinner, says so and
     * asks for that page again; a failed refresh keeps the pages shown counted.
     */
    @Test
    public void flashSaleListFailedPulls() throws Exception {
        Host.prepare();
        JsonArray sales = Host.server.store().data.getAsJsonArray("flashSales");
        int seeded = sales.size();
        for (int i = 0; i < 8; i++) {
            // Eight copies of the first sale make a second page.
            sales.add(sales.get(0).deepCopy());
        }
        String snaps = HttpUrl.getSnapAllList;
        try {
            MainActivity main = mall();
            main.findViewById(R.id.llLimitTimeBuy).performClick();
            LimitTimeBuyActivity sale = ProductPageTest.opened(main, LimitTimeBuyActivity.class);
            ListView list = (ListView) sale.findViewById(R.id.lvLimitBuy);
            SwipyRefreshLayout swipy = (SwipyRefreshLayout) sale.findViewById(R.id.swipyRefreshLayout);
            swipy.setRefreshing(true);
            // A path the backend does not serve makes the pull-up fail, with the failure toast and
            // the spinner stopped.
            HttpUrl.getSnapAllList = HttpUrl.port + "/nothing";
            OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            HttpUrl.getSnapAllList = snaps;
            assertFalse(swipy.isRefreshing());
            assertEquals("数据请求失败", ShadowToast.getTextOfLatestToast());
            // The next pull-up asks again for the page that failed.
            OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            assertEquals(1 + 11, list.getAdapter().getCount());
            HttpUrl.getSnapAllList = HttpUrl.port + "/nothing";
            // A failed refresh from the top; the following pull-up must neither repeat nor skip a
            // page, so the count stays 1 + 11.
            OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.TOP);
            HttpUrl.getSnapAllList = snaps;
            OrderJobsTest.pull(swipy, SwipyRefreshLayoutDirection.BOTTOM);
            assertEquals(1 + 11, list.getAdapter().getCount());
        } finally {
            // Restores the path and removes the added copies even when an assertion fails.
            HttpUrl.getSnapAllList = snaps;
            while (sales.size() > seeded) {
                sales.remove(seeded);
            }
        }
    }

    @Test
    public void coverTileOpensTheFloorPage() {
        Host.prepare();
        MainActivity main = mall();
        ((RecyclerView) main.findViewById(R.id.rvFloor)).getChildAt(2).findViewById(R.id.ivFloor).performClick();
        WebCoverActivity web = ProductPageTest.opened(main, WebCoverActivity.class);
        // The third floor's cover opens the web page under the floor's title, with the URL of
        // activity 9.
        assertEquals("舒适家专题", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.wV)).getLastLoadedUrl().endsWith("/weixinpage/activity?id=9"));
    }

    private static String title(RecyclerView rv, int row) {
        // The row index counts laid-out child views, not adapter positions.
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }
}
