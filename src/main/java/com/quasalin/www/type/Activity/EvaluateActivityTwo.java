/*
 * Shows a product's reviews as a paged list with five filter tabs, plus a cart shortcut with a
 * count badge, a "more" popup and a share dialog. On create it binds the views, asks for the badge
 * count when a user id is stored, and wires the listeners. Each resume, tab tap or pull-to-refresh
 * calls httpGetproductevaluationpageList, which sends the product id, the chosen flag and
 * pageNumber. A response that is still current moves pageNumber on and goes to the main-thread
 * handler, which parses it, updates the tab counts and appends the rows to the list the adapter
 * shows. The share dialog builds a web link from the intent extras read on each resume.
 */
package com.quasalin.www.type.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.adapter.EvaluateAdapter;
import com.quasalin.www.adapter.HongDian;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.EvaluateAll;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter, page and list state shared by the request callbacks, the click listeners and
 * the message handler, so all three must agree on isTypeStr, isType and pageNumber.
 */
public class EvaluateActivityTwo extends BaseActivity {

    /**
     * Created on the main thread during construction, so the Runnables posted from the network
     * callbacks run on the UI thread, where views may be touched.
     */
    private Handler handler2 = new Handler();
    private RecyclerView rvList;
    /**
     * The same list instance is handed to the adapter in initView, so callers clear or add to it
     * in place and then notify the adapter; a new list here would leave the adapter showing the
     * old one.
     */
    List<EvaluateAll.PageList.MyObject> listMyObjectAllData ;
    EvaluateAdapter evaluateAdapter;
    /**
     * The display label of the selected tab; the handler compares it to choose which tab counts to
     * rewrite.
     */
    private String isType = "全部";
    /**
     * The flag sent to the server; it always changes together with isType in the tab listeners,
     * e.g. "好评" with "good".
     */
    private String isTypeStr = "all";

    private TextView tvQuanBu,tvHaoPing,tvZhongPing,tvChaPing,tvYouTu;
    private RelativeLayout rlShoppingCart, rlMore;
    private PopupWindow popMore ;
    /**
     * The five tab views, gathered so that a tap can reset them all to the unselected style before
     * it highlights one.
     */
    ArrayList<TextView> tvList;
    private SwipyRefreshLayout swipyrefreshlayout;
    RelativeLayout rlNoOrder;
    private Tencent mTencent;
    private AlertDialog shareToThirdDialog;
    private TextView tvNumber;
    private String userId;
    private int pageNumber = 1;  //商品分页页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_activity_two);

        Log.e("1", "当前所在的activity:EvaluateActivityTwo");

        // initView must run first, because httpLoad and myOnclick both use the views it looks up,
        // such as tvNumber and the tabs.
        initView();

        httpLoad();

        myOnclick();

    }

    /**
     * Without a stored user id it only hides the badge; with one it asks for the count and sets
     * the badge inside a post to handler2.
     */
    private void httpLoad() {

        userId = MyCommonUtils.getUserId(EvaluateActivityTwo.this);

        if (!TextUtils.isEmpty(userId)){  //已登录

            //红点的请求
            String url = HttpUrl.getRedDot + "?userId=" + userId;
            new OkHttpPackage().httpGetManager(url, false, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse(String response) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<HongDian>(){}.getType();
                    final HongDian  hongDian = gson.fromJson(response, type);

                    // The badge changes only when the result code is "00"; on any other code, or
                    // on failure, it keeps whatever it showed before.
                    if (hongDian.resultCode.equals("00")) {

                        handler2.post(new Runnable() {
                            @Override
                            public void run() {

                                // Worked cases: 0 hides the badge, 5 shows "5", and 150 shows
                                // "99+", so the text never has more than two digits and a plus
                                // sign.
                                if (hongDian.getResultValue()!= 0) {

                                    if (hongDian.getResultValue() > 99) {
                                        tvNumber.setText("99" + "+");
                                    } else {
                                        tvNumber.setText(hongDian.getResultValue() + "");
                                    }

                                    tvNumber.setVisibility(View.VISIBLE);

                                } else {

                                    tvNumber.setVisibility(View.GONE);

                                }
                            }
                        });

                    }

                }
            });

        }else {  //未登录

            tvNumber.setVisibility(View.GONE);

        }

    }

    @Override
    public void initView() {
        rlNoOrder = (RelativeLayout) findViewById(R.id.rlNoOrder);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        rlShoppingCart = (RelativeLayout) findViewById(R.id.rlShoppingCart);
        rlMore = (RelativeLayout) findViewById(R.id.rlMore);
        tvList = new ArrayList<>();
        tvQuanBu = (TextView) findViewById(R.id.tvQuanBu);
        tvHaoPing = (TextView) findViewById(R.id.tvHaoPing);
        tvZhongPing = (TextView) findViewById(R.id.tvZhongPing);
        tvChaPing = (TextView) findViewById(R.id.tvChaPing);
        tvYouTu = (TextView) findViewById(R.id.tvYouTu);

        tvList.add(tvQuanBu);
        tvList.add(tvHaoPing);
        tvList.add(tvZhongPing);
        tvList.add(tvChaPing);
        tvList.add(tvYouTu);

        rvList = (RecyclerView) findViewById(R.id.rvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);

        // The list starts empty, so nothing shows until the first page arrives through the
        // handler.
        listMyObjectAllData = new ArrayList<>();
        evaluateAdapter = new EvaluateAdapter(this, listMyObjectAllData);

        Log.e("1", "数据进行绑定中");
        rvList.setAdapter(evaluateAdapter);

        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);

    }


    @Override
    protected void onResume() {
        super.onResume();

        getNextProductData();
        //请求数据

        // This runs on every resume with the current pageNumber. The request goes out with the
        // flag of the tab that was last chosen.
        httpGetproductevaluationpageList(isTypeStr); //初始化的请求

    }

    //获取评论列表的数据
    public void httpGetproductevaluationpageList(String adjStringType) {

        // The query uses the static PassValue.productId, so it asks about whichever product was
        // last stored there, with pageNumber as it stands at call time.
        String url = HttpUrl.getproductevaluationpageList2+"productId="+PassValue.productId+"&flag="+adjStringType+"&pageNumber="+pageNumber; // 平路获取商品评论的接口
        // The flag and page are copied into finals so the callback can compare them with the live
        // fields once the response returns.
        final String requestedFlag = adjStringType;
        final int requestedPage = pageNumber;

        Logger.t("111").d("平路列表数据>>>：" + url);
        new OkHttpPackage().httpGetManager(url, true,EvaluateActivityTwo.this, new OkHttpPackage.HttpGetRequest() {

            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        swipyrefreshlayout.setRefreshing(false);
                        MyToast.show(EvaluateActivityTwo.this, "数据请求失败");
                    }
                });
            }

            @Override
            public void myOnGetResponse(String response) {

                // A response for a filter or page that is no longer current is dropped.
                if (requestedPage != pageNumber || !requestedFlag.equals(isTypeStr)) {
                    return;
                }
                // pageNumber advances as soon as a response for the current filter and page
                // arrives, before the result code is checked. So the next call, from
                // pull-to-refresh, asks for the following page.
                // Only a filter tab puts it back to 1.
                pageNumber++;
                Logger.t("111").d("返回的数据>>>" + response);
                // The raw string goes to the main handler under what = 1, the only case it
                // handles, so parsing and view updates happen on the UI thread.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);

            }
        });

    }

    @Override
    public void myOnclick() {

        //跳转到购物车
        rlShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens only when MyCommonUtils reports "00"; any other code opens the
                // login screen instead, with the same entry animation.
                if (MyCommonUtils.getResultCode(EvaluateActivityTwo.this).equals("00")){
                    Intent intent = new Intent(EvaluateActivityTwo.this, ShoppingCartActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(EvaluateActivityTwo.this);
                }else {
                    Intent intent = new Intent(EvaluateActivityTwo.this, LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(EvaluateActivityTwo.this);
                }
            }
        });

        //更多
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is inflated and its listeners wired only on the first tap; later taps
                // show the same instance again at the same offset.
                if (popMore == null) {

                    View view = LayoutInflater.from(EvaluateActivityTwo.this).inflate(R.layout.popu_more, null);

                    popMore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popMore.setFocusable(true);
                    // A fully transparent background; together with setFocusable(true) it lets the
                    // full-screen popup take touches and overlay the page without tinting it.
                    ColorDrawable dw = new ColorDrawable(0);
                    popMore.setBackgroundDrawable(dw);
                    popMore.setAnimationStyle(R.style.PopupAnimation);
                    // Shown 60 pixels above the bottom edge of the tapped view, so it starts just
                    // over the toolbar button.
                    popMore.showAsDropDown(v, 0, -60);

                    inidPopMore(view);

                } else {

                    popMore.showAsDropDown(v, 0, -60);
                }
            }
        });

        tvQuanBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab listener follows the same order: set label and flag, reset pageNumber
                // to 1 and clear the rows, restyle the tabs, then ask for page 1. The reset must
                // come before the request, or the new filter would start on a later page and be
                // appended to rows from the old one.
                isType = "全部";
                isTypeStr = "all";
                pageNumber = 1;
                listMyObjectAllData.clear();
                // Every tab goes back to the plain style and black text first, so after the loop
                // only the tapped tab carries the blue selected style.
                for (TextView tv : tvList) {
                    tv.setBackgroundResource(R.drawable.buttonstyle_ba);
                    tv.setTextColor(Color.parseColor("#000000"));
                }

                tvQuanBu.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                tvQuanBu.setTextColor(Color.parseColor("#0078d7"));

                //请求数据
                httpGetproductevaluationpageList(isTypeStr);

            }
        });

        tvHaoPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isType = "好评";
                isTypeStr = "good";
                pageNumber = 1;
                listMyObjectAllData.clear();
                for (TextView tv : tvList) {
                    tv.setBackgroundResource(R.drawable.buttonstyle_ba);
                    tv.setTextColor(Color.parseColor("#000000"));
                }
                tvHaoPing.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                tvHaoPing.setTextColor(Color.parseColor("#0078d7"));

                //请求数据
                httpGetproductevaluationpageList(isTypeStr);

            }
        });

        tvZhongPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isType = "中评";
                isTypeStr = "common";
                pageNumber = 1;
                listMyObjectAllData.clear();
                for (TextView tv : tvList) {
                    tv.setBackgroundResource(R.drawable.buttonstyle_ba);
                    tv.setTextColor(Color.parseColor("#000000"));
                }
                tvZhongPing.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                tvZhongPing.setTextColor(Color.parseColor("#0078d7"));

                //请求数据
                httpGetproductevaluationpageList(isTypeStr);

            }
        });

        tvChaPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isType = "差评";
                isTypeStr = "bad";
                pageNumber = 1;
                listMyObjectAllData.clear();
                for (TextView tv : tvList) {
                    tv.setBackgroundResource(R.drawable.buttonstyle_ba);
                    tv.setTextColor(Color.parseColor("#000000"));
                }
                tvChaPing.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                tvChaPing.setTextColor(Color.parseColor("#0078d7"));

                //请求数据
                httpGetproductevaluationpageList(isTypeStr);

            }
        });

        tvYouTu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isType = "有图";
                isTypeStr = "pic";
                pageNumber = 1;
                listMyObjectAllData.clear();
                for (TextView tv : tvList) {
                    tv.setBackgroundResource(R.drawable.buttonstyle_ba);
                    tv.setTextColor(Color.parseColor("#000000"));
                }
                tvYouTu.setBackgroundResource(R.drawable.buttonstyle_ba_on);
                tvYouTu.setTextColor(Color.parseColor("#0078d7"));

                //请求数据
                httpGetproductevaluationpageList(isTypeStr);
            }
        });

        // Pull in either direction sends the same call, which asks for pageNumber as it stands
        // now; after page 1 arrives, a pull asks for page 2 and its rows go under the earlier
        // ones.
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                httpGetproductevaluationpageList(isTypeStr);

            }
        });

    }

    /**
     * Wires the popup's three targets; it must run after popMore is set, because each listener
     * reads that field when tapped.
     */
    private void inidPopMore(View view) {
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        LinearLayout llPopHome = (LinearLayout) view.findViewById(R.id.llPopHome);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);

        // The root layout fills the screen, so a tap anywhere outside the menu items reaches this
        // listener and closes the popup.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMore.isShowing()) {
                    popMore.dismiss();
                }
            }
        });

        llPopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMore.isShowing()) {
                    popMore.dismiss();
                }

                // Finishes any live instances of the detail, search-result and main screens, so
                // the back stack does not keep old copies below the fresh main screen started
                // next.
                if (TypeDetailActivity.instance != null) {
                    TypeDetailActivity.instance.finish();
                }

                if (SearchResultActivity.instance != null){
                    SearchResultActivity.instance.finish();
                }

                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }

                // This screen finishes before MainActivity is started, and the exit animation is
                // applied to the move.
                finish();
                startActivity(new Intent(EvaluateActivityTwo.this, MainActivity.class));
                MyCutscenes.myOutAnim(EvaluateActivityTwo.this);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

    }

    /**
     * Parses every response into EvaluateAll; the adapter is notified only when the result code is
     * "00", otherwise a toast is shown and the rows stay as they were.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    // Stops the refresh spinner first, whatever the result code, so a pull never
                    // leaves it spinning.
                    swipyrefreshlayout.setRefreshing(false);

                    Log.e("1", "进入handler中***");
                    String responseAll = (String) msg.obj;

                    Gson gson = new Gson();
                    Type type = new TypeToken<EvaluateAll>() {}.getType();
                    EvaluateAll evaluateAll = gson.fromJson(responseAll, type);

                    if (evaluateAll.resultCode.equals("00")) {

                        // isType is read when the message is handled. On "全部" all five counts come
                        // from the totals in the response, e.g. allEvaluationNum 12 shows
                        // "全部(12)".
                        if (isType.equals("全部")) {

                            tvQuanBu.setText("全部" + "(" + evaluateAll.allEvaluationNum + ")");
                            tvHaoPing.setText("好评" + "(" + evaluateAll.goodEvaluationNum + ")");
                            tvZhongPing.setText("中评" + "(" + evaluateAll.commonEvaluationNum + ")");
                            tvChaPing.setText("差评" + "(" + evaluateAll.badEvaluationNum + ")");
                            tvYouTu.setText("有图" + "(" + evaluateAll.picEvaluationNum + ")");

                        } else  if (isType.equals("好评")) {
                            tvHaoPing.setText("好评" + "(" + evaluateAll.pageList.fullListSize + ")");
                        } else if (isType.equals("中评")) {
                          tvZhongPing.setText("中评" + "(" + evaluateAll.pageList.fullListSize + ")");
                        } else if (isType.equals("差评")) {
                            tvChaPing.setText("差评" + "(" + evaluateAll.pageList.fullListSize + ")");
                        } else if (isType.equals("有图")) {
                            tvYouTu.setText("有图" + "(" + evaluateAll.pageList.fullListSize + ")");
                        }

                        List<EvaluateAll.PageList.MyObject> listMyObject = evaluateAll.pageList.list;
                        // Rows are appended, never replaced; only a tab tap clears the list. The
                        // empty view shows only when no rows have been gathered in total.
                        listMyObjectAllData.addAll(listMyObject);
                        if (listMyObjectAllData.size() == 0){
                            rlNoOrder.setVisibility(View.VISIBLE);
                        }else {
                            rlNoOrder.setVisibility(View.GONE);
                        }
                        evaluateAdapter.notifyDataSetChanged();

                    } else {
                        MyToast.show(EvaluateActivityTwo.this, "数据请求失败");
                    }

                    break;
            }

        }
    };

    /**
     * Filled from the intent in getNextProductData and used only to build the shared link; any
     * extra that is absent stays null.
     */
    String imgUrl,webUrl,name,reason; //图片地址，网页url，商品名字，推荐理由

    /**
     * Reads the four extras again each time the screen resumes, so the share link always uses what
     * the current intent carries.
     */
    private void getNextProductData() {
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("imgUrl");
        webUrl = intent.getStringExtra("webUrl");
        name = intent.getStringExtra("name");
        reason = intent.getStringExtra("reason");

    }


    //分享的dialog
    private void showShareDialog() {
        // The dialog is built once and kept; later taps only show it again, with the listeners
        // from the first build still wired.
        if (shareToThirdDialog == null) {
            shareToThirdDialog = new AlertDialog.Builder(EvaluateActivityTwo.this, R.style.shareDialog_style).create();
            shareToThirdDialog.setCanceledOnTouchOutside(true);
            shareToThirdDialog.show();
            Window window = shareToThirdDialog.getWindow();
            View view = LayoutInflater.from(EvaluateActivityTwo.this).inflate(R.layout.dialog_collection_share, null);
            // The custom view is set after show(), once the dialog has built its own layout, so
            // ours replaces that layout; it is then laid out full width at the bottom of the
            // screen.
            window.setContentView(view);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);

            window.setGravity(Gravity.BOTTOM);

            // The click handlers are bound to the inflated view, so they live as long as the
            // dialog kept in shareToThirdDialog.
            shareDialogClick(view);

        } else {
            shareToThirdDialog.show();
        }
    }

    //dialog的点击事件
    private void shareDialogClick(View view) {

        // 关闭dialog
        view.findViewById(R.id.cancleShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdDialog.cancel();
            }
        });

        // Each platform button starts the share first and then closes the dialog; the share goes
        // on through umShareListener after the dialog is gone.
        view.findViewById(R.id.weiChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umshareToThird(SHARE_MEDIA.WEIXIN);
                shareToThirdDialog.cancel();
            }
        });

        view.findViewById(R.id.weiChartCircle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umshareToThird(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareToThirdDialog.cancel();
            }
        });

        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                umshareToThird(SHARE_MEDIA.QQ);
                shareToThirdDialog.cancel();
            }
        });

    }

    //友盟分享网页到第三方平台
    private void umshareToThird(SHARE_MEDIA share_media) {

        // Builds a web share whose title, thumbnail and link come from the extras, so the shared
        // card shows whatever the opener of this screen passed.
        UMImage image = new UMImage(this, imgUrl);//网络图片

        UMWeb web = new UMWeb(webUrl);
        web.setTitle(name);//标题

        web.setThumb(image);  //缩略图

        String str = reason;

        // A missing reason becomes an empty description, so the share still goes out with no text
        // under the title.
        if (str == null) {
            str = "";
        }

        web.setDescription(str);//描述


        new ShareAction(EvaluateActivityTwo.this)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();

    }

    //分享的回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        // Fires when the platform share fails and shows "失败" followed by the message from the
        // throwable.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(EvaluateActivityTwo.this, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

}
