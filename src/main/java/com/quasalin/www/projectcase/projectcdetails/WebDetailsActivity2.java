/*
 * Shows the details of one item, fetched by the infoId extra on every resume, and lets the user
 * collect or uncollect it, open a menu popup and share it. Each network call hands its JSON reply
 * to one Handler under its own what code (1 detail, 2 is-collected, 3 add, 4 cancel), and all
 * parsing and view updates happen in handleMessage. The collect state is not kept locally: both
 * the resume check and the icon tap first ask the server whether the item is collected. The
 * IsCollection flag sent with that request decides whether the answer only sets the icon or leads
 * to an add or cancel. The shown collect count starts from the detail reply and moves by one on
 * each successful add or cancel, and sharing reads the same stored detail data.
 */
package com.quasalin.www.projectcase.projectcdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AddCollectionData;
import com.quasalin.www.domain.AjaxInfoDetailData;
import com.quasalin.www.domain.CancelCollectionData;
import com.quasalin.www.domain.IsCollectionData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class WebDetailsActivity2 extends BaseActivity {


    private TextView tvConTentTitle;
    private TextView tvCreateTime;
    private ImageView ivCollectNum;
    private TextView tvCollectNum;
    private TextView tvLookNum;
    private PopupWindow popMore;

    /**
     * Holds "收藏按钮" after a tap on the collect icon or "非收藏按钮" after isLogin, and is copied into
     * each is-collected request so case 2 knows whether to act or only set the icon; the empty
     * start value matches neither branch.
     */
    private String IsCollection = "";

    private RelativeLayout rlMore;
    private WebView wvDetailMsg;

    /**
     * Null until the first detail reply is parsed, then replaced by every parsed reply, whether or
     * not its resultCode is "00".
     */
    private AjaxInfoDetailData ajaxInfoDetailData;//请求的数据

    /**
     * Seeded from the detail reply's collectNum string and then changed by one on each successful
     * add (case 3) or cancel (case 4); it stays 0 until a detail reply arrives.
     */
    private long collectNum;

    /**
     * Read from the launching intent on every resume and used for the detail request, the
     * is-collected query and the add request.
     */
    private String infoId;
    private Tencent mTencent;
    private AlertDialog shareToThirdDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectc_details2);
        initView();
        myOnclick();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading here rather than in onCreate means every return to the screen, for example back
        // from LoginActivity, reloads the details and rechecks the collect state.
        infoId = getIntent().getStringExtra("infoId");
        startAjaxInfoDetailIntentService(infoId);

        // Both requests run asynchronously, so the detail reply and the is-collected reply may
        // reach the handler in either order.
        isLogin();
    }

    private void startAjaxInfoDetailIntentService(String infoId) {
        httpAjaxInfoDetail(infoId);
    }

    private void httpAjaxInfoDetail(String infoId) {
        // infoId is appended as is right after HttpUrl.ajaxInfoDetail, so that constant must
        // already end where the query parameter can begin.
        String url = HttpUrl.ajaxInfoDetail + "infoId=" + infoId;
        Log.e("666","打印路径"+url);
        OkHttpPackage pack = new OkHttpPackage();
        pack.httpGetManager2(url, WebDetailsActivity2.this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnGetResponse2(final String response) {
                Logger.t("666").json(response);
                // The raw JSON goes to handler under what 1, so parsing and view updates run in
                // handleMessage on the thread the handler was created on, the activity's main
                // thread.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * 是否登录
     */
    private void isLogin() {
        String userId = MyCommonUtils.getUserId(this);
        // A logged-out user only sees the uncollected icon; no is-collected request is sent and
        // the flag keeps its last value.
        if (userId == null || userId.equals("")) {
            ivCollectNum.setImageResource(R.mipmap.collection_no);
        } else {
            // Marks the coming reply as a passive check: case 2 will only set the icon and never
            // add or cancel.
            IsCollection = "非收藏按钮";
            startIsCollectionIntentService(infoId);
        }

    }

    /**
     * 是否收藏请求service
     *
     * @param id
     */
    private void startIsCollectionIntentService(String id) {
        String userId = MyCommonUtils.getUserId(this);
        // From isLogin the user id was already checked, so only a tap on the icon while logged out
        // opens LoginActivity here.
        if (userId == null || userId.equals("")) {
            startActivity(new Intent(WebDetailsActivity2.this, LoginActivity.class));
        } else {
            //是否收藏请求httpIsCollection
            httpIsCollection(id, "3", userId);
        }

    }
    /**
     * 是否收藏请求httpIsCollection
     * @param id
     * @param type
     * @param userId
     */
    private void httpIsCollection(String id, String type, String userId) {

        String url = HttpUrl.isCollected;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("id", id);
        builder.add("type", type);
        builder.add("userId", userId);
        // The flag goes with its own request, so a tap or resume made meanwhile does not change
        // how this answer is taken.
        final String isCollection = IsCollection;

        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager2(url, builder, WebDetailsActivity2.this, new OkHttpPackage.HttpPostRequest2() {

            @Override
            public void myOnFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnResponse2(final String response) {
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                // Case 2 reads the flag from the message's Bundle, not from the field.
                message.what = 2;
                message.obj = response;
                message.getData().putString("IsCollection", isCollection);
                handler.sendMessage(message);
            }
        });

    }

    /**
     * 添加收藏请求service
     *
     * @param infoId
     */
    private void startAddCollectionIntentService(String infoId) {
        //获取userId
        String userId = MyCommonUtils.getUserId(this);
        // Only reached from case 2 after a logged-in is-collected query, but the user id is read
        // and checked again before adding.
        if (userId == null || userId.equals("")) {
            Toast.makeText(this, "没有登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(WebDetailsActivity2.this, LoginActivity.class));
        } else {
            //添加收藏请求httpAddCollection
            httpAddCollection(infoId, "3", userId);
        }


    }
    /**
     * 添加收藏请求httpAddCollection
     * @param id
     * @param type
     * @param userId
     */
    private void httpAddCollection(String id, String type, String userId) {
        String url = HttpUrl.addCollection;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("id", id);
        builder.add("type", type);
        builder.add("userId", userId);

        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager2(url, builder, WebDetailsActivity2.this, new OkHttpPackage.HttpPostRequest2() {
            @Override
            public void myOnFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnResponse2(final String response) {
                Logger.t("666").json(response);
                Message message = handler.obtainMessage();
                // Case 3 parses this as AddCollectionData and, on success, raises the count by
                // one.
                message.what = 3;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 取消收藏请求service
     *
     * @param collectionId
     */
    private void startCancelCollectionIntentService(String collectionId) {
        Logger.t("666").d( collectionId);
        //获取userId
        String userId = MyCommonUtils.getUserId(this);
        if (userId == null || userId.equals("")) {
            Toast.makeText(this, "没有登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(WebDetailsActivity2.this, LoginActivity.class));
        } else {
            //取消收藏请求httpCancelCollection
            httpCancelCollection(collectionId);
        }

    }

    /**
     * 取消收藏请求httpCancelCollection
     *
     * @param collectionId
     */
    private void httpCancelCollection(String collectionId) {
        Logger.t("666").d("取消收藏----CancelCollectionIntentService");
        String url = HttpUrl.cancleCollection;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Only the collection id from the is-collected reply is sent; no user id or item id goes
        // with it.
        builder.add("collectionId", collectionId);
        OkHttpPackage pack = new OkHttpPackage();
        pack.httpPostManager2(url, builder, WebDetailsActivity2.this, new OkHttpPackage.HttpPostRequest2() {

            @Override
            public void myOnFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnResponse2(final String response) {

                Message message = handler.obtainMessage();
                // Case 4 parses this as CancelCollectionData and, on success, lowers the count by
                // one.
                message.what = 4;
                message.obj = response;
                handler.sendMessage(message);

                Logger.t("666").json(response);

            }
        });

    }

    @Override
    public void initView() {
        tvConTentTitle = (TextView) findViewById(R.id.tvConTentTitle);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        ivCollectNum = (ImageView) findViewById(R.id.ivCollectNum);
        tvCollectNum = (TextView) findViewById(R.id.tvCollectNum);
        tvLookNum = (TextView) findViewById(R.id.tvLookNum);
        rlMore = (RelativeLayout) findViewById(R.id.rlMore);

        //详情网页webview
        wvDetailMsg = (WebView) findViewById(R.id.wvDetailMsg);
        LinearLayout.LayoutParams mWebViewLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wvDetailMsg.setLayoutParams(mWebViewLP);
        // Together with the wide viewport and zoom support set below, a wide page opens zoomed out
        // and the user can pinch in from there.
        wvDetailMsg.setInitialScale(25);//初始缩放为25%
        WebSettings settings = wvDetailMsg.getSettings();
        settings.setUseWideViewPort(true);//使用宽视口
        settings.setSupportZoom(true);//支持缩放
        // JavaScript is enabled for the HTML passed to loadDataWithBaseURL in case 1.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public void myOnclick() {
        ivCollectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the query, so its reply adds the item when it is not
                // collected and cancels it when it is.
                IsCollection = "收藏按钮";
                startIsCollectionIntentService(infoId);
            }
        });
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once on the first tap; inidPopMore wires its listeners only
                // then, and later taps reuse the same view and listeners.
                if (popMore == null) {
                    View view = LayoutInflater.from(WebDetailsActivity2.this).inflate(R.layout.popu_more, null);
                    popMore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    popMore.setFocusable(true);
                    // A ColorDrawable with color 0 is fully transparent, so the full-screen popup
                    // adds no visible backdrop of its own.
                    ColorDrawable dw = new ColorDrawable(0);
                    popMore.setBackgroundDrawable(dw);
                    popMore.setAnimationStyle(R.style.PopupAnimation);
                    // The popup is shifted 60 pixels up from the bottom edge of the tapped view.
                    popMore.showAsDropDown(v, 0, -60);
                    inidPopMore(view);

                } else {
                    popMore.showAsDropDown(v, 0, -60);
                }
            }
        });

    }

    private void inidPopMore(View view) {
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);//最外面的布局
        LinearLayout llPopHome = (LinearLayout) view.findViewById(R.id.llPopHome);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);

        // The popup fills the screen, so a tap on its outer layout outside the menu items closes
        // it.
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
                // Acts only while the popup is showing: it closes the popup, finishes this
                // activity and posts the String "首页" on the default EventBus for any String
                // subscriber.
                if (popMore.isShowing()) {
                    popMore.dismiss();
                    finish();
                    EventBus.getDefault().post("首页");
                }
            }

        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog opens over the popup; the popup itself stays open.
                showShareDialog();
            }
        });

    }


    private void showShareDialog() {
        // The dialog is built once and reused; shareDialogClick wires its buttons only on that
        // first build.
        if (shareToThirdDialog == null) {

            shareToThirdDialog = new AlertDialog.Builder(this, R.style.shareDialog_style).create();
            shareToThirdDialog.setCanceledOnTouchOutside(true);
            // show() comes before setContentView so the custom view replaces the layout the
            // AlertDialog puts in place when first shown.
            shareToThirdDialog.show();
            Window window = shareToThirdDialog.getWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_collection_share, null);
            window.setContentView(view);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 添加动画
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // With full width and wrap-content height, the dialog sits as a sheet along the bottom
            // of the screen.
            window.setGravity(Gravity.BOTTOM);

            shareDialogClick(view);
        } else {
            shareToThirdDialog.show();
        }


    }
    private void shareDialogClick(View view) {
        view.findViewById(R.id.cancleShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(WebDetailsActivity2.this, "取消分享", Toast.LENGTH_SHORT).show();
                // cancel() hides the dialog but keeps the instance, so the next share tap shows it
                // again.
                shareToThirdDialog.cancel();
            }
        });
        view.findViewById(R.id.weiChart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button starts a share and closes the dialog; umshareToThird
                // returns without sharing if no detail data is loaded.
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
    //时间戳转换成时间
    //通过传入long类型时间戳，返回日期
    public String getDate(long time) {
        //定义格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format takes the Long as milliseconds since the epoch in the device's default
        // time zone; for example 86400000 gives "1970-01-02" when that zone is UTC.
        return formatter.format(time);
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * every reply is handled there in the order it was posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://httpAjaxInfoDetail
                    String response1 = (String) msg.obj;
                    Gson gson1 = new Gson();
                    Type type1 = new TypeToken<AjaxInfoDetailData>() {
                    }.getType();
                    ajaxInfoDetailData = gson1.fromJson(response1, type1);
                    // "00" marks a successful reply in every case below; any other code shows a
                    // toast and leaves the views as they were.
                    if (ajaxInfoDetailData.resultCode.equals("00")) {

                        tvConTentTitle.setText(ajaxInfoDetailData.resultValue.information.title);
                        tvCreateTime.setText("" + getDate(ajaxInfoDetailData.resultValue.information.updateTime));
                        tvCollectNum.setText(ajaxInfoDetailData.resultValue.information.collectNum);

                        // collectNum arrives as a string, shown as is above and parsed here; for a
                        // value of "12" the field becomes 12.
                        collectNum = Long.valueOf(ajaxInfoDetailData.resultValue.information.collectNum);
                        tvLookNum.setText(ajaxInfoDetailData.resultValue.information.lookNum);

                        //加载网页数据
                        String htmlStr = ajaxInfoDetailData.resultValue.infoDetails.get(0).detailMsg;
                        // Every double-quoted src attribute gets HttpUrl.port put in front of its
                        // value, so src="/img/a.png" becomes src=" followed by that constant and
                        // /img/a.png; single-quoted src values are left unchanged.
                        String htmlDetailMsg = htmlStr.replaceAll("src=\"", "src=\"" + HttpUrl.port);
                        wvDetailMsg.loadDataWithBaseURL("", htmlDetailMsg, "text/html", "UTF-8", "");
                    } else {
                        Toast.makeText(WebDetailsActivity2.this, "案例详情数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2://httpIsCollection
                    String response2 = (String) msg.obj;
                    // This is the flag copied when the request was sent, not the field's current
                    // value.
                    String isCollection = msg.getData().getString("IsCollection");

                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<IsCollectionData>() {
                    }.getType();
                    IsCollectionData isCollectionData = gson2.fromJson(response2, type2);
                    if (isCollectionData.resultCode.equals("00")) {
                        //是否收藏
                        boolean resultValue = isCollectionData.resultValue;
                        //收藏按钮
                        if (isCollection.equals("收藏按钮")) {
                            // A collected item is uncollected with the first id in extras.ids; an
                            // uncollected one is added for this screen's infoId, each after a
                            // fresh login check.
                            if (resultValue) {
                                //getids
                                String collectionId = isCollectionData.extras.ids.get(0);
                                startCancelCollectionIntentService(collectionId);

                            } else {
                                //添加收藏
                                startAddCollectionIntentService(infoId);
                            }


                            //非收藏按钮
                        } else if (isCollection.equals("非收藏按钮")) {
                            // The passive check only sets the icon; the count is left as the
                            // detail reply set it.
                            if (resultValue) {
                                ivCollectNum.setImageResource(R.mipmap.collection_yes);
                            } else {
                                ivCollectNum.setImageResource(R.mipmap.collection_no);
                            }
                        }
                    } else {
                        Toast.makeText(WebDetailsActivity2.this, "是否收藏数据请求失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 3://httpAddCollection
                    String response3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<AddCollectionData>() {
                    }.getType();
                    AddCollectionData addCollectionData = gson3.fromJson(response3, type3);
                    if (addCollectionData.resultCode.equals("00")) {
                        MyToast.show(WebDetailsActivity2.this, "添加收藏成功");
                        ivCollectNum.setImageResource(R.mipmap.collection_yes);
                        // The count moves locally rather than being fetched again; if the detail
                        // reply showed 12, a successful add shows 13.
                        collectNum = collectNum + 1;
                        tvCollectNum.setText("" + collectNum);
                    } else {
                        MyToast.show(WebDetailsActivity2.this, "添加收藏失败");
                    }
                    break;
                case 4://httpCancelCollection
                    String response4 = (String) msg.obj;
                    Gson gson4 = new Gson();
                    Type type4 = new TypeToken<CancelCollectionData>() {
                    }.getType();
                    CancelCollectionData cancelCollectionData = gson4.fromJson(response4, type4);
                    if (cancelCollectionData.resultCode.equals("00")) {
                        MyToast.show(WebDetailsActivity2.this, "取消收藏成功");
                        ivCollectNum.setImageResource(R.mipmap.collection_no);
                        // The same local step down: 13 becomes 12 after a successful cancel.
                        collectNum = collectNum - 1;
                        tvCollectNum.setText("" + collectNum);
                    } else {
                        MyToast.show(WebDetailsActivity2.this, "取消收藏失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity.
        UMShareAPI.get(this).release();
        // Drops queued reply messages so none already posted is handled after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned from the sharing platforms' screens are passed on to the share SDK so
        // it can report them to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only onError reacts, with a long toast holding the error message; start, result and cancel
     * do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebDetailsActivity2.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }


        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * This needs ajaxInfoDetailData from a successful detail load. Before the first response, or
     * after a failed one, nothing is shared.
     */
    private void umshareToThird(SHARE_MEDIA platform) {
        if (ajaxInfoDetailData == null || ajaxInfoDetailData.resultValue == null) return;
        // The thumbnail URL is HttpUrl.port followed by the item's imgFileName.
        UMImage thumb = new UMImage(this, HttpUrl.port + ajaxInfoDetailData.resultValue.information.imgFileName);

        // The shared link is HttpUrl.projectDetail followed by the item id, titled with the item
        // title.
        UMWeb web = new UMWeb(HttpUrl.projectDetail + ajaxInfoDetailData.resultValue.information.id);
        web.setTitle(ajaxInfoDetailData.resultValue.information.title);
        web.setThumb(thumb);
        String recommendReason = ajaxInfoDetailData.resultValue.information.subtitle;
        // A missing subtitle becomes an empty description rather than a null.
        if (recommendReason == null) {
            recommendReason = "";
        }
        web.setDescription(recommendReason);

        new ShareAction(WebDetailsActivity2.this).setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }


}
