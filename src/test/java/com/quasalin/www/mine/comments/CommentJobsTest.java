/*
 * Robolectric tests of rating an order and of the my-comments list. They are built on
 * OrderJobsTest's static helpers: user, order, mineTab, tap, follow, pick, pictures, row, pull and
 * find. Each rating test seeds a state-"8" order, opens 待评价 from the mine tab, taps 评价 on its
 * first order, then sets per-product stars, text and photos plus three service ratings. It checks
 * the toast of each submit and the "evaluations" rows that land in the store. Tests that need
 * failures point static HttpUrl fields elsewhere and restore them in finally, since later tests
 * share those fields.
 */
package com.quasalin.www.mine.comments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.host.Host;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.mine.comments.activity.ImagePagerActivity;
import com.quasalin.www.mine.comments.activity.MyCommentsActivity;
import com.quasalin.www.mine.comments.activity.StandardOrderCommnentActivity;
import com.quasalin.www.mine.evaluate.BStandardCompileEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

import static com.quasalin.www.mine.myorder.OrderJobsTest.find;
import static com.quasalin.www.mine.myorder.OrderJobsTest.follow;
import static com.quasalin.www.mine.myorder.OrderJobsTest.mineTab;
import static com.quasalin.www.mine.myorder.OrderJobsTest.order;
import static com.quasalin.www.mine.myorder.OrderJobsTest.pictures;
import static com.quasalin.www.mine.myorder.OrderJobsTest.pick;
import static com.quasalin.www.mine.myorder.OrderJobsTest.pull;
import static com.quasalin.www.mine.myorder.OrderJobsTest.row;
import static com.quasalin.www.mine.myorder.OrderJobsTest.tap;
import static com.quasalin.www.mine.myorder.OrderJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /** Taps the n-th star (1-5) of a rating bar. */
    private static void stars(View bar, int n) {
        ((ViewGroup) bar).getChildAt(n - 1).performClick();
    }

    /**
     * Taps submit, settling afterwards, and asserts that the latest toast has exactly the given
     * text.
     */
    private static void submit(Activity a, String toast) {
        tap(a.findViewById(R.id.btnSubmit));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Moves the pager to the tab and settles so that page's list loads before its view is read.
     */
    private static View page(MyCommentsActivity a, int tab) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.mViewPager);
        vp.setCurrentItem(tab);
        Host.settle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).getView();
    }

    /**
     * Opens 我的评价 from the mine tab; uses the session that user() set up.
     */
    private static MyCommentsActivity myComments() {
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.rlMyComments));
        return follow(main, MyCommentsActivity.class);
    }

    /** A new user's order of products 401 and 501, waiting for its rating. */
    private JsonObject twoProductOrder() {
        // Deep copies keep the two product references separate. Setting 501 on the copy leaves the
        // first at 401, giving one order with products 401 and 501 and installationType 0.
        JsonObject o = order(user(), "8", 0);
        JsonArray refs = o.getAsJsonArray("orderReferenceProducts");
        refs.get(0).getAsJsonObject().getAsJsonObject("prodItem").addProperty("id", 401);
        JsonObject second = refs.get(0).getAsJsonObject().deepCopy();
        second.getAsJsonObject("prodItem").addProperty("id", 501);
        refs.add(second);
        return o;
    }

    /** Mine tab → 待评价 → 评价 on the first order. */
    private Activity rateScreen() {
        MainActivity main = mineTab();
        tap(main.findViewById(R.id.llComment));
        Activity pending = follow(main, StandardOrderCommnentActivity.class);
        tap(row((ListView) pending.findViewById(R.id.lvOrder), 0).findViewById(R.id.tvPingJia));
        return follow(pending, BStandardCompileEvaluateActivity.class);
    }

    @Test
    public void rateAnOrderEveryProductStarsTextPhotosAndServiceRatings() throws Exception {
        // One picture is put in the picker's folder for the photo tap below.
        pictures(1);
        JsonObject o = twoProductOrder();
        Activity rate = rateScreen();
        ListView products = (ListView) rate.findViewById(R.id.mlvCompileEvaluate);
        View first = row(products, 0);
        stars(first.findViewById(R.id.ratingBarproduct), 5);
        ((EditText) first.findViewById(R.id.etShopExperience)).setText("很好\uD83D\uDE00");
        submit(rate, "评价内容,不支持输入Emoji表情符号");
        ((EditText) first.findViewById(R.id.etShopExperience)).setText("安装师傅很专业");
        // Only the first of the two products has stars, so the next refusal is about product
        // scores.
        submit(rate, "请为收到的商品打分");
        stars(row(products, 1).findViewById(R.id.ratingBarproduct), 4);
        submit(rate, "请为我们的物流打分");
        stars(rate.findViewById(R.id.ratingBarLogistics), 5);
        stars(rate.findViewById(R.id.ratingBarInstall), 5);
        // Logistics and install are set, so the debug rating is what is still missing.
        submit(rate, "请为我们的调试打分");
        stars(rate.findViewById(R.id.ratingBarDebug), 4);
        GridView grid = (GridView) row(products, 0).findViewById(R.id.myGridView);
        // Tapping the first grid cell of product 401 starts the photo picker; pick answers it with
        // one picture.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_mygrid_img));
        pick(rate, 1);
        submit(rate, "提交成功");
        assertTrue(rate.isFinishing());
        MyCommentsActivity comments = myComments();
        ListView lv = (ListView) page(comments, 0).findViewById(R.id.lvComment);
        // Two evaluations are listed, one per product, and row 1 holds the first product's text.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(Host.texts(row(lv, 1)).contains("安装师傅很专业"));
    }

    @Test
    public void rateTwoProductsInARecycledRowKeepsEachText() throws Exception {
        JsonObject o = twoProductOrder();
        Activity rate = rateScreen();
        ListView products = (ListView) rate.findViewById(R.id.mlvCompileEvaluate);
        View first = row(products, 0);
        stars(first.findViewById(R.id.ratingBarproduct), 5);
        ((EditText) first.findViewById(R.id.etShopExperience)).setText("安装师傅很专业");
        // 列表滚动后，同一个行视图换绑第二件商品
        View reused = products.getAdapter().getView(1, first, products);
        EditText box = (EditText) reused.findViewById(R.id.etShopExperience);
        assertEquals("", box.getText().toString());
        stars(reused.findViewById(R.id.ratingBarproduct), 4);
        box.setText("物流很快");
        stars(rate.findViewById(R.id.ratingBarLogistics), 5);
        stars(rate.findViewById(R.id.ratingBarInstall), 5);
        stars(rate.findViewById(R.id.ratingBarDebug), 4);
        submit(rate, "提交成功");
        // Store.find picks the evaluation of each product from this order's rows.
        List<JsonObject> evas = Host.server.store().where("evaluations", "orderId", o.get("orderId").getAsString());
        assertEquals("安装师傅很专业", Store.find(evas, "productId", "401").get("evaContent").getAsString());
        assertEquals("物流很快", Store.find(evas, "productId", "501").get("evaContent").getAsString());
    }

    /** The first product's photos, answered after the second product's stars were tapped, are sent with the first. */
    @Test
    public void photosAnsweredAfterAnotherProductWasRatedStayWithTheirProduct() throws Exception {
        pictures(1);
        JsonObject o = twoProductOrder();
        Activity rate = rateScreen();
        ListView products = (ListView) rate.findViewById(R.id.mlvCompileEvaluate);
        stars(row(products, 0).findViewById(R.id.ratingBarproduct), 5);
        GridView grid = (GridView) row(products, 0).findViewById(R.id.myGridView);
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_mygrid_img));
        // The picker is driven by hand instead of with pick, which settles at the end. This way
        // the upload's answer is only settled after the second product's stars are tapped.
        Intent intent = shadowOf(rate).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ((ListView) find(picker.getWindow().getDecorView(), ListView.class)).performItemClick(null, 0, 0);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(rate).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 图片还在上传时，给第二件商品打星
        stars(row(products, 1).findViewById(R.id.ratingBarproduct), 4);
        Host.settle();
        stars(rate.findViewById(R.id.ratingBarLogistics), 5);
        stars(rate.findViewById(R.id.ratingBarInstall), 5);
        stars(rate.findViewById(R.id.ratingBarDebug), 4);
        submit(rate, "提交成功");
        List<JsonObject> evas = Host.server.store().where("evaluations", "orderId", o.get("orderId").getAsString());
        // Product 401 must carry its one photo and product 501 none.
        assertEquals(1, Store.find(evas, "productId", "401").getAsJsonArray("evaImages").size());
        assertEquals(0, Store.find(evas, "productId", "501").getAsJsonArray("evaImages").size());
        // 不留给别的测试（搜索按评价数排序）
        Host.server.store().table("evaluations").removeAll(evas);
    }

    /** A photo upload and a submit that fail on the network say so, and the submit can be tapped again. */
    @Test
    public void failedUploadAndSubmitSaySoAndTheSubmitStaysOpen() throws Exception {
        pictures(1);
        order(user(), "8", 0);
        Activity rate = rateScreen();
        ListView products = (ListView) rate.findViewById(R.id.mlvCompileEvaluate);
        stars(row(products, 0).findViewById(R.id.ratingBarproduct), 5);
        stars(rate.findViewById(R.id.ratingBarLogistics), 5);
        stars(rate.findViewById(R.id.ratingBarInstall), 5);
        stars(rate.findViewById(R.id.ratingBarDebug), 4);
        GridView grid = (GridView) row(products, 0).findViewById(R.id.myGridView);
        // The two URLs are saved so finally can put them back for later tests.
        String upload = HttpUrl.mobileUploadImgFile, add = HttpUrl.addorderevainfo;
        // A loopback address on port 1, where the upload request fails and the failure toast must
        // show.
        HttpUrl.mobileUploadImgFile = "http://127.0.0.1:1/x";
        // A path on the backend port that the test expects to answer with a failure.
        HttpUrl.addorderevainfo = HttpUrl.port + "/nothing";
        try {
            tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_mygrid_img));
            pick(rate, 1);
            assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
            submit(rate, "提交失败");
            // After the failed submit the button is still enabled, so the user can send again.
            assertTrue(rate.findViewById(R.id.btnSubmit).isEnabled());
        } finally {
            HttpUrl.mobileUploadImgFile = upload;
            HttpUrl.addorderevainfo = add;
        }
    }

    @Test
    public void myCommentsPagesOpensAPhotoAndShowsTheEmptyPanel() throws Exception {
        String uid = user();
        // Eleven evaluations of product 601 by this user, each with one image, so the first page
        // shows 10 and the bottom pull loads the eleventh.
        for (int i = 0; i < 11; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("productId", "601");
            e.addProperty("userId", uid);
            e.addProperty("evaDateTime", "2019-05-01 10:00:00");
            e.addProperty("productScore", "5");
            e.addProperty("evaContent", "评价" + i);
            JsonArray imgs = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", "/images/prod/601.png");
            imgs.add(img);
            e.add("evaImages", imgs);
            Host.server.store().table("evaluations").add(e);
        }
        MyCommentsActivity comments = myComments();
        View standard = page(comments, 0);
        ListView lv = (ListView) standard.findViewById(R.id.lvComment);
        assertEquals(10, lv.getAdapter().getCount());
        pull(standard.findViewById(R.id.swipyrefreshlayout), SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals(11, lv.getAdapter().getCount());
        GridView photos = (GridView) row(lv, 0).findViewById(R.id.item_comment_stadard_griview);
        // Tapping the first photo of row 0 must open ImagePagerActivity with the image URL in its
        // IMGLIST extra.
        photos.performItemClick(null, 0, 0);
        ImagePagerActivity viewer = follow(comments, ImagePagerActivity.class);
        assertEquals("/images/prod/601.png", viewer.getIntent().getStringArrayListExtra("IMGLIST").get(0));
        // Tab 1 has nothing for this user and must show the empty panel text.
        assertTrue(Host.texts(page(comments, 1)).contains("暂无评价"));
    }

    /** An evaluation of product 601 by the user, with one photo. */
    private static JsonObject evaluation(String uid, String text) {
        // Same row shape as in the paging test: product 601, score "5", a fixed date, and one
        // image at /images/prod/601.png.
        JsonObject e = new JsonObject();
        e.addProperty("productId", "601");
        e.addProperty("userId", uid);
        e.addProperty("evaDateTime", "2019-05-01 10:00:00");
        e.addProperty("productScore", "5");
        e.addProperty("evaContent", text);
        JsonArray imgs = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("imgUrl", "/images/prod/601.png");
        imgs.add(img);
        e.add("evaImages", imgs);
        return e;
    }

    @Test
    public void myCommentsRefreshOnReturnAfterAPhotoWasViewed() throws Exception {
        String uid = user();
        Host.server.store().table("evaluations").add(evaluation(uid, "评价0"));
        MyCommentsActivity comments = myComments();
        ListView lv = (ListView) page(comments, 0).findViewById(R.id.lvComment);
        assertEquals(1, lv.getAdapter().getCount());
        GridView photos = (GridView) row(lv, 0).findViewById(R.id.item_comment_stadard_griview);
        photos.performItemClick(null, 0, 0);
        follow(comments, ImagePagerActivity.class).onBackPressed();
        // onRestart is protected, so ReflectionHelpers calls it; this first restart, after the
        // photo viewer is closed, has no new data.
        ReflectionHelpers.callInstanceMethod(comments, "onRestart");
        Host.settle();
        // 写完评价后回到我的评价：列表要重新取
        Host.server.store().table("evaluations").add(evaluation(uid, "评价1"));
        ReflectionHelpers.callInstanceMethod(comments, "onRestart");
        Host.settle();
        // The same list view read before the restarts must now hold both evaluations.
        assertEquals(2, lv.getAdapter().getCount());
    }
}
