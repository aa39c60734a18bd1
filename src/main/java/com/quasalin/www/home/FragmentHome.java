/*
 * Builds and drives the app's home screen: a top banner, a flash-sale countdown, a star-expert
 * pager, an experience-shop list, a recommendation list, a photo banner, the signed-in user's
 * order card, a new-user coupon popup and a version-update prompt. Each section is loaded by an
 * init method that sends an HTTP GET and posts the response string to the shared handler under a
 * message code. The handler's switch passes it to a matching handle method, which parses it with
 * Gson and updates the views on the handler's thread. onCreateView must call initView first,
 * because every later step uses the views, animations and Gson it sets up. Login and logout
 * broadcasts, EventBus city and payment events, pull-to-refresh and the city picker result each
 * re-run part of the loaders.
 */
package com.quasalin.www.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.adapter.GetNewUserGiftListAdapter;
import com.quasalin.www.adapter.HomeExperenceShopsAdapter;
import com.quasalin.www.adapter.HomeExpertsVpAdapter;
import com.quasalin.www.adapter.HomeFlashSaleAdapter;
import com.quasalin.www.adapter.HomeLovelyListViewAdapter;
import com.quasalin.www.domain.FirstEvent;
import com.quasalin.www.domain.GetNewUserGiftBean;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.domain.GetStarExpertsData;
import com.quasalin.www.domain.GetVersionData;
import com.quasalin.www.domain.HomeBanner;
import com.quasalin.www.domain.HomeExperenceShopBean;
import com.quasalin.www.domain.HomeFlashSaleBean;
import com.quasalin.www.domain.HomeLovelyBean;
import com.quasalin.www.domain.HomeOrderInfo;
import com.quasalin.www.domain.HomePhotoBean;
import com.quasalin.www.domain.IsBigAreaCity;
import com.quasalin.www.domain.IsNewUserBean;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.NewUserGiftListBean;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.domain.PaySuccessData;
import com.quasalin.www.domain.ReBigArea1;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.http.OkHttpPackage.HttpGetRequest2;
import com.quasalin.www.main.HomeSearchActivity;
import com.quasalin.www.main.SelectCityActivity;
import com.quasalin.www.mall.activity.NewUserGiftActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.mine.myorder.MyOrderActivity;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.type.TypeNewActivity;
import com.quasalin.www.utils.AddCartAnimation;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.utils.TestMd5;
import com.quasalin.www.view.BannerLayout;
import com.quasalin.www.view.BannerLayoutRightIndictor;
import com.quasalin.www.view.HomeScrollView;
import com.quasalin.www.view.HomeScrollView.ScrollViewListener;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.view.ScaleAlphaPageTransformer;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch serves both the page buttons and the
 * buttons inside the gift and talk popups, which register this fragment as their listener.
 */
public class FragmentHome extends Fragment implements OnClickListener {
    /**
     * Customer-service popup, created on first use by initTalkDialog and reused after that;
     * initPhoneTalk and initXiaoNengTalk call isShowing on it, so they rely on it already
     * existing.
     */
    private MyPopupWindow dialogTalk;
    /**
     * Phone-call dialog, created once by initPhoneTalk and afterwards only shown again.
     */
    private MyDialog dialogServiveCall;
    private LinearLayout llSearch;
    private TextView diyTv, expertTalkTv, goodsCategory, tvCity, tvSearch, shopNameDetailTv;
    private TextView studyTv;
    private TextView tvMoreOrder, shopSeeMoreTv;
    private TextView experenceShopTv;
    private ImageView talkIv, ivSearch, newUserGiftIv;
    private ImageView ivHeadImg;
    private TextView tvName, tvOrderStatus, tvCreateTime, noOrderTv, tvOrderTrack, semorePhoto;
    private RelativeLayout orderStateRe, noOrderRl, noShop;
    private ImageView rightTag, orderTag, titleLine;
    /**
     * Last parsed standard order; setStandardState reads this field for most of its status checks,
     * so it must be set before that method runs.
     */
    private OnlineOrder onlineOrder;
    private GetOrderDetailData getOrderDetailData;
    private BannerLayout homeBannerTop;
    private LinearLayout titleLinear, vpLayout, noOrderBg;
    private HomeScrollView homeScrollView;
    /**
     * Height of the top banner, read after the first layout; scroll offsets from 0 up to this
     * value fade the title bar in.
     */
    private int sliderHeight;
    /**
     * Four fifths of the display width, used as the talk popup width; the integer division runs
     * first, so a 1080-pixel display gives 1080 / 5 * 4 = 864.
     */
    private int screenWidth;
    /**
     * Host activity cast to MainActivity in initView, so the fragment has to be placed in a
     * MainActivity; changePhotoFragment is called on it.
     */
    private MainActivity context;
    /**
     * Unconstrained measured height of the top banner plus 80, used as the talk popup's vertical
     * offset from the top.
     */
    private int topBannerHeight;
    /**
     * Result of the home order query; the order card's click handlers read its resultValue and
     * extras, so they assume a reply has already arrived.
     */
    private HomeOrderInfo orderInfo;
    /**
     * Request code for the city picker; onActivityResult acts only when both this and
     * RESULT_SELECT_CITY match.
     */
    private final int REQUEST_SELECT_CITY = 16;
    private final int RESULT_SELECT_CITY = 17;
    private TextView tvLovely;
    private BannerLayoutRightIndictor bannerLayoutPhoto;
    private HomePhotoBean homePhotoBean;
    /**
     * Current city name, taken from ConsumerApp in initView, replaced by receiveAddressEvent and
     * passed to the city picker.
     */
    String city = "";
    /**
     * Created in initView and shared by the handle methods; getHigArea and updateVersion each make
     * their own instance instead.
     */
    private Gson gson;
    private View homeView;
    private RelativeLayout rl;
    private MyListView lovelyListView;
    private HomeLovelyListViewAdapter lovelyAdapter;
    private MyBroadReceive broadReceive;
    /**
     * Backing list handed to the recommendation adapter once; handleLovely refills this same
     * instance, so notifyDataSetChanged is enough afterwards.
     */
    private List<HomeLovelyBean.ResultValueItem> loveLylist = new ArrayList<>();
    private ImageView textStyleTv;
    private RecyclerView flashSalerecyclerView;
    private TextView tvDay, tvHour, tvMinute, tvSeconds;
    private RelativeLayout flashSaleRL;
    private LinearLayout llTime;
    /**
     * Refilled on every non-empty flash-sale reply; its first item supplies the times for the
     * countdown.
     */
    private List<HomeFlashSaleBean.ResultValue> flashSaleList = new ArrayList<>();
    private SwipyRefreshLayout homeSwRfresh;
    private PathMeasure mPathMeasure;
    /**
     * Lets only the first non-empty flash-sale reply start the countdown thread; later refreshes
     * rebuild the list but leave the running countdown alone.
     */
    private boolean isStartThread = true;
    /**
     * Remaining flash-sale seconds; MyThread lowers it once a second, and handleTime renders it on
     * the handler thread.
     */
    private long daojishiTime;
    /**
     * Loop flag for MyThread; it is cleared when the countdown reaches zero or the view is
     * destroyed, which lets the thread finish its loop.
     */
    private boolean isMessage = true;
    private ViewPager starExpertViewPager;
    private int screenHeight;
    /**
     * Backing list for the shop adapter, refilled in place by handleExperenceShop.
     */
    private List<HomeExperenceShopBean.ResultValue.EnterpriseItem> shopExperenceList = new ArrayList<>();
    private ListView homeExperenceLv;
    private HomeExperenceShopBean homeExperenceShop;
    private HomeExperenceShopsAdapter homeExperenceShopsAdapter;
    private ImageView animationIv;
    /**
     * Whether the floating new-user gift icon should be shown; the scroll callbacks slide the icon
     * out or back in only while this is true.
     */
    private boolean isShow = false;
    /**
     * Set to true when either gift-icon slide animation starts and to false when it ends, by the
     * listeners in initListenner.
     */
    private boolean isAnimationRunning = false;
    private TranslateAnimation newUserAnimationOut;
    private TranslateAnimation newUserAnimationIn;
    private ImageView newUsergetBt;
    private float[] mCurrentPosition = new float[2];

    /**
     * Single dispatch point for network results: each loader posts its response string as msg.obj
     * under a code, and this switch hands it to the parser for that section. It uses the
     * constructor without a Looper, so it is bound to the thread that constructs the fragment, and
     * the handle methods touch the views there. Code 11 carries no payload and is the countdown
     * tick. A code with no case falls through and still returns true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String bannerResult = (String) msg.obj;
                    handleTopBannerResult(bannerResult);
                    break;
                case 2:
                    String orderDetialResult = (String) msg.obj;
                    handleOrderDetialResult(orderDetialResult);
                    break;
                case 3:
                    String standardOrderResult = (String) msg.obj;
                    handleStandardOrderResult(standardOrderResult);
                    break;
                case 4:
                    String nostandardResult = (String) msg.obj;
                    handleNostandardResult(nostandardResult);
                    break;
                case 5:
                    String experenceShopResult = (String) msg.obj;
                    handleExperenceShop(experenceShopResult);
                    break;
                case 7:
                    String lovelyResult = (String) msg.obj;
                    handleLovely(lovelyResult);
                    break;
                case 8:
                    String photoResult = (String) msg.obj;
                    handlePhotoResult(photoResult);
                    break;
                case 9:
                    String starExpertResult = (String) msg.obj;
                    handleExpertStarResult(starExpertResult);
                    break;
                case 10:
                    String flashResult = (String) msg.obj;
                    handleFlashSaleResult(flashResult);
                    break;
                case 11:
                    handleTime();
                    break;
                case 12:
                    String versionResult = (String) msg.obj;
                    updateVersion(versionResult);
                    break;
                case 13:
                    String higAreaResult = (String) msg.obj;
                    getHigArea(higAreaResult);
                    break;
                case 14:
                    String isNewUserResult = (String) msg.obj;
                    IsNewUser(isNewUserResult);
                    break;
                case 15:
                    String newUserGiftResult = (String) msg.obj;
                    handlerGetNewUserGiftResult(newUserGiftResult);
                    break;
                case 16:
                    String newUserGiftListResutl = (String) msg.obj;
                    handlerNewUserGiftListResutl(newUserGiftListResutl);
                    break;
                case 17:
                    String isNewResutl = (String) msg.obj;
                    IsNew(isNewResutl);
                    break;
            }
            return true;
        }
    });
    /**
     * Static flag set when a signed-out user taps the claim button and is sent to login; the login
     * broadcast reads it and clears it, then claims the coupons straight away.
     */
    public static boolean isNewUserGift = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every section of this view is filled in later, as the handler
        // receives the replies.
        homeView = View.inflate(getActivity(), R.layout.fragment_home, null);
        // Undone in onDestroyView; between the two calls, receiveAddressEvent and reFreshMyOrder
        // receive posted events.
        EventBus.getDefault().register(this);
        // Must run first, because the steps below use the views, animations and Gson that initView
        // sets up.
        initView(homeView);
        initListenner();
        initTileLinear();// 首页估顶部透明变色
        inithomeTopBanner();//头部Banner
        registBroadCast();
        initStarExpert();
        initExperenceShop();
        initLovely();
        initPhotoBanner();
        initFlashSale();
        httpGetVersion(); // 获取版本
        // With a stored user id, the order card and the per-user gift check are loaded. Without
        // one, the coupon list is fetched so the popup can still be shown, and the order card
        // switches to its empty state.
        if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
            initHomeOrderInfo();
            initNewUserGift();//是否新人礼包
        } else {
            initShowNewUserGift();
            changeOrderStates(false);
        }
        return homeView;
    }

    //获取新人礼包优惠券列表
    private void initShowNewUserGift() {
        // Fetched without a user id, so signed-out users see the coupon list too. The reply goes
        // through code 16 to handlerNewUserGiftListResutl, which builds the popup, and a failed
        // request leaves the popup unshown.
        String url = HttpUrl.gnewewUserCouponList;
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 16;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    //是否是新人礼包
    private void initNewUserGift() {
        // Asks the coupon endpoint whether this user has an unclaimed gift, with
        // TestMd5.getArgusGet turning arguMap into the query string. Code 14 routes the answer to
        // IsNewUser, and only then is the coupon list loaded.
        String userId = MyCommonUtils.getUserId(getActivity());
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("userId", userId);
        String argus = TestMd5.getArgusGet(arguMap, getContext());
        String url = HttpUrl.isHasCoupon + "?" + argus;
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 14;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    //有用户未领取
    private void IsNew(String result) {
        // Answers the check made by isNewUserGift after login. A resultMsg of "未领取" shows the
        // floating gift icon and sets isShow so that scrolling can hide it and bring it back; any
        // other message, or an empty one, hides the icon.
        Type type = new TypeToken<IsNewUserBean>() {
        }.getType();
        IsNewUserBean homeFlashSaleBean = gson.fromJson(result, type);
        if (!TextUtils.isEmpty(homeFlashSaleBean.resultMsg) && homeFlashSaleBean.resultMsg.equals("未领取")) {//表明有用户名未领取
            newUserGiftIv.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            isShow = false;
            newUserGiftIv.setVisibility(View.GONE);
        }
    }

    //是否领取优惠券成功
    private void handlerGetNewUserGiftResult(String result) {
        // Result of the claim request. Codes "00" and "02" both close the popup, hide the icon and
        // open NewUserGiftActivity, and "02" also passes the extra "yes" as true.
        // isNeedGiftAniamtion is cleared before dismiss because the dismiss listener reads it to
        // decide whether to play the icon animation. Nothing happens if the popup is no longer
        // showing or the code is anything else.
        Type type = new TypeToken<GetNewUserGiftBean>() {
        }.getType();
        GetNewUserGiftBean getNewUserGiftBean = gson.fromJson(result, type);
        if (getNewUserGiftBean.resultCode.equals("00")) {
            if (newUserGiftdialogTalk.isShowing()) {//领取成功
                isNeedGiftAniamtion = false;
                newUserGiftdialogTalk.dismiss();
                newUserGiftIv.setVisibility(View.GONE);
                isShow = false;
                Intent intent = new Intent(context, NewUserGiftActivity.class);
                startActivity(intent);
            }
        } else if (getNewUserGiftBean.resultCode.equals("02")) {
            if (newUserGiftdialogTalk.isShowing()) {
                isNeedGiftAniamtion = false;
                newUserGiftdialogTalk.dismiss();
                newUserGiftIv.setVisibility(View.GONE);
                isShow = false;
                Intent intent = new Intent(context, NewUserGiftActivity.class);
                intent.putExtra("yes", true);
                startActivity(intent);
            }
        }
    }

    //用户未领取的优惠券
    private void handlerNewUserGiftListResutl(String result) {
        // Builds the popup only for resultCode "00"; any other reply leaves an existing popup as
        // it was.
        Type type = new TypeToken<NewUserGiftListBean>() {
        }.getType();
        NewUserGiftListBean newUserGiftListBean = gson.fromJson(result, type);
        if (newUserGiftListBean.resultCode.equals("00")) {
            initDialogNewUserGift(newUserGiftListBean);
        }
    }

    /**
     * Runs AddCartAnimation from animationIv toward newUserGiftIv inside the rl container with
     * 0.8f as its scale argument; the popup's dismiss listener calls it when isNeedGiftAniamtion
     * is set.
     */
    private void addCart(ImageView iv) {
        AddCartAnimation.AddToCart(iv, newUserGiftIv, context, rl, 0.8f, animationIv, newUserGiftIv);
    }

    /**
     * Full-screen coupon popup, built once by initDialogNewUserGift; onClick and the scroll-end
     * callback use it through the gift icon and the popup buttons.
     */
    private PopupWindow newUserGiftdialogTalk;
    /**
     * Read by the popup's dismiss listener: true after the close button, false after a claim
     * reply, so only closing plays the icon animation.
     */
    private boolean isNeedGiftAniamtion = true;

    //用户未领取的优惠券弹窗
    private void initDialogNewUserGift(final NewUserGiftListBean newUserGiftListBean) {
        // The first call builds, wires and shows the popup; later calls only dim the window and
        // show it again, keeping the adapter that was built from the first coupon list.
        if (null == newUserGiftdialogTalk) {
            View viewDialog = View.inflate(context, R.layout.dialog_newuser_gift, null);
            newUserGiftdialogTalk = new MyPopupWindow(viewDialog, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                    , true);
            newUserGiftdialogTalk.setFocusable(true);
            newUserGiftdialogTalk.setOutsideTouchable(false);
            newUserGiftdialogTalk.setAnimationStyle(R.style.home_newuser_giftpopuwindow_anim);
            // Anchored on tvCity only to reach its window; with Gravity.CENTER and zero offsets
            // the MATCH_PARENT popup covers the screen.
            newUserGiftdialogTalk.showAtLocation(tvCity, Gravity.CENTER, 0, 0);
            // Dims the whole activity window while the popup is open; the dismiss listener below
            // sets alpha back to 1.
            backgroundAlpha(context, 0.5f);
            newUsergetBt = (ImageView) viewDialog.findViewById(R.id.dialog_newuser_gift_get);
            newUsergetBt.setOnClickListener(this);
            viewDialog.findViewById(R.id.dialog_newuser_gift_closed).setOnClickListener(this);
            ListView listView = (ListView) viewDialog.findViewById(R.id.dialog_newuser_gift_listview);
            GetNewUserGiftListAdapter getNewUserGiftListAdapter = new GetNewUserGiftListAdapter(context, newUserGiftListBean.resultValue);
            listView.setAdapter(getNewUserGiftListAdapter);
            // On every dismissal the claim button is re-enabled, the dimming removed and
            // animationIv hidden, and the icon animation runs if the close button caused the
            // dismissal.
            newUserGiftdialogTalk.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    newUsergetBt.setEnabled(true);
                    backgroundAlpha(context, 1f);
                    animationIv.setVisibility(View.INVISIBLE);
                    if (isNeedGiftAniamtion) {
                        addCart(animationIv);
                    }
                }
            });
        } else {
            backgroundAlpha(context, 0.5f);
            newUserGiftdialogTalk.showAtLocation(tvCity, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Handles code 14 from initNewUserGift. Unlike IsNew it leaves the icon alone: when resultMsg
     * is "未领取" it requests the coupon list, and that code 16 reply builds or reshows the popup.
     */
    private void IsNewUser(String result) {
        Type type = new TypeToken<IsNewUserBean>() {
        }.getType();
        IsNewUserBean homeFlashSaleBean = gson.fromJson(result, type);
        if (!TextUtils.isEmpty(homeFlashSaleBean.resultMsg)) {//表明有用户名未领取
            if (homeFlashSaleBean.resultMsg.equals("未领取")) {
                String url = HttpUrl.gnewewUserCouponList;
                new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
                    @Override
                    public void myOnGetFailure2(Request request, IOException e) {

                    }

                    @Override
                    public void myOnGetResponse2(String response) {
                        Message message = handler.obtainMessage();
                        message.what = 16;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                });
            }
        }
    }

    /**
     * Handles code 13, the reply to getRoodId for the city just picked. A non-empty roodId keeps
     * the picked city by posting it as a FirstEvent; otherwise the city falls back to "上海" and a
     * toast says the city is not open yet. Either way receiveAddressEvent on this fragment gets
     * the event and reloads the city-dependent sections. A resultCode other than "00" changes
     * nothing, so tvCity shows the new name while the data stays on the old city.
     */
    private void getHigArea(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ReBigArea1>() {
        }.getType();
        ReBigArea1 reBigArea1 = gson.fromJson(result, type);
        if (reBigArea1.resultCode.equals("00")) {
            String roodIdStr = reBigArea1.resultValue.roodId;
            if (roodIdStr != null && !roodIdStr.equals("")) {
                // 恢复城市
                EventBus.getDefault().post(new FirstEvent(tvCity.getText().toString()));
            } else {
                new IsBigAreaCity().areaName = "非大区城市";
                // 恢复成上海
                EventBus.getDefault().post(new FirstEvent("上海"));
                Toast.makeText(context, "您所在的城市还未开通，我们正在加紧完善中", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles code 12 from httpGetVersion. A dialog can appear only when resultCode is "00" and
     * both resultValue and its updateUrl are present.
     */
    private void updateVersion(String result) {
        String responseStr = result;
        Gson gson = new Gson();
        Type type4 = new TypeToken<GetVersionData>() {
        }.getType();
        GetVersionData getVersionData = gson.fromJson(responseStr, type4);
        if (getVersionData.resultCode.equals("00")) {
            if (getVersionData.resultValue != null) {
                if (getVersionData.resultValue.updateUrl != null) {
                    // The integers built here with the dots removed feed only the two log lines.
                    // Integer.valueOf throws NumberFormatException if either version string holds
                    // anything other than digits and dots, so both must keep that form.
                    String versionNameStr = getVersionName(getActivity()).replaceAll("\\.", "");
                    int versionNameInt = Integer.valueOf(versionNameStr);
                    Logger.t("666").d("本地的" + versionNameInt);
                    String versionStr = getVersionData.resultValue.version.replaceAll("\\.", "");
                    int versionInt = Integer.valueOf(versionStr);
                    Logger.t("666").d("服务器返回的" + versionInt);
                    // Versions are compared part by part between the dots, with missing parts
                    // counted as 0. An isUpdate of true selects the forced dialog, which cannot be
                    // cancelled; otherwise the optional one is shown. An equal or higher local
                    // version shows nothing.
                    boolean isOlder = compareVersion(getVersionName(getActivity()), getVersionData.resultValue.version) < 0;
                    if (isOlder && getVersionData.resultValue.isUpdate == true) {
                        methodSelectUpdateForce(getVersionData.resultValue.content, getVersionData.resultValue.updateUrl);
                    } else if (isOlder) {
                        methodSelectUpdate(getVersionData.resultValue.content, getVersionData.resultValue.updateUrl);
                    }
                }
            }
        }
    }

    /**
     * Returns -1, 0 or 1 by comparing the numeric parts from left to right and stopping at the
     * first difference. For example, "1.2.10" against "1.3" stops at the second part, where 2 < 3,
     * and gives -1; "2.0" against "2" gives 0. Because parts are compared as numbers, "1.10"
     * counts as newer than "1.9". A part that is not numeric throws NumberFormatException.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.valueOf(x[i]) : 0;
            int q = i < y.length ? Integer.valueOf(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 版本名
     */
    public String getVersionName(Context context) {
        // Returns the installed app's versionName, which is the local side of the comparison in
        // updateVersion.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取PackageInfo实例，如果获取失败返回null
     */
    private PackageInfo getPackageInfo(Context context) {
        // Returns null when the lookup throws; the exception is only printed.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Runs on every code 11 tick. Whole days come from dividing by 86,400, and the remainder is
     * formatted as HH:mm:ss in GMT so the formatter applies no time-zone shift. For example,
     * 90,061 seconds gives day 1 and a remainder of 3,661, shown as 01, 01 and 01. The remainder
     * stays below 86,400, so shifenmiao * 1000 fits in an int.
     */
    private void handleTime() {
        if (daojishiTime > 0) {
            int day = (int) (daojishiTime / (60 * 60 * 24));
            int shifenmiao = (int) (daojishiTime % (24 * 60 * 60));
            SimpleDateFormat simpleDateFormatmmss = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormatmmss.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String[] daojishiTimeArray = simpleDateFormatmmss.format(new Date(shifenmiao * 1000)).split(":");
            tvDay.setText(day + "天");
            tvHour.setText(daojishiTimeArray[0]);
            tvMinute.setText(daojishiTimeArray[1]);
            tvSeconds.setText(daojishiTimeArray[2]);
        } else {
            isMessage = false;
            flashSaleRL.setVisibility(View.GONE);
            flashSalerecyclerView.setVisibility(View.GONE);
        }
    }

    private void initFlashSale() {
        // Requests flash-sale items for the current city with number=8; code 10 routes the reply
        // to handleFlashSaleResult.
        String url = HttpUrl.flashSale + "?city=" + ConsumerApp.consumerApp.city + "&number=8";
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 10;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private void initPhotoBanner() {
        // Photo banner request for the current city with fixed infoTypeId=1 and isBoutique=true;
        // the reply goes through code 8 to handlePhotoResult.
        String url = HttpUrl.homePhotoBannerUrl + "?cityName=" + ConsumerApp.consumerApp.city + "&infoTypeId=1&isBoutique=true";
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 8;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private void initLovely() {
        // Both branches post to code 7 and handleLovely. For a signed-in user the id is added
        // through a query built by TestMd5.getArgusGet; a signed-out request calls the bare URL.
        if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
            String userId = MyCommonUtils.getUserId(getActivity());
            HashMap<String, Object> arguMap = new HashMap<>();
            arguMap.put("userId", userId);
            String argus = TestMd5.getArgusGet(arguMap, getContext());
            String url = HttpUrl.lovely + "?" + argus;
            new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse2(String response) {
                    Message message = handler.obtainMessage();
                    message.what = 7;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        } else {
            String url = HttpUrl.lovely;
            new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
                @Override
                public void myOnGetFailure2(Request request, IOException e) {

                }

                @Override
                public void myOnGetResponse2(String response) {
                    Message message = handler.obtainMessage();
                    message.what = 7;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        }

    }

    private void initExperenceShop() {
        // Experience shops for the current city; the reply goes through code 5 to
        // handleExperenceShop.
        String url = HttpUrl.shopExperenceShop + "?area=" + ConsumerApp.consumerApp.city;
        new OkHttpPackage().httpGetManager2(url, getActivity(), new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 5;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A null or empty resultValue hides both the header and the list. A non-empty one replaces
     * flashSaleList and installs a new adapter every time. On the first such reply only, the
     * countdown length comes from the first item as (endTime - smsTime) / 1000; for example, times
     * 7,200,000 ms apart give 7,200 seconds. MyThread is started only if that value is positive.
     */
    private void handleFlashSaleResult(String result) {
        Type type = new TypeToken<HomeFlashSaleBean>() {
        }.getType();
        HomeFlashSaleBean homeFlashSaleBean = gson.fromJson(result, type);
        if (homeFlashSaleBean.resultCode.equals("00")) {
            // Each section's handler stops the pull-to-refresh spinner as soon as its own reply
            // arrives with code "00".
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            if (homeFlashSaleBean.resultValue == null) {
                flashSaleRL.setVisibility(View.GONE);
                flashSalerecyclerView.setVisibility(View.GONE);
            } else {
                if (homeFlashSaleBean.resultValue.size() > 0) {
                    flashSaleList.clear();
                    flashSaleRL.setVisibility(View.VISIBLE);
                    flashSalerecyclerView.setVisibility(View.VISIBLE);
                    flashSaleList.addAll(homeFlashSaleBean.resultValue);
                    HomeFlashSaleAdapter flashAdapter = new HomeFlashSaleAdapter(flashSaleList, context);
                    flashSalerecyclerView.setAdapter(flashAdapter);
                    if (isStartThread) {
                        long smsTime = flashSaleList.get(0).smsTime;
                        long endTime = flashSaleList.get(0).endTime;
                        daojishiTime = (endTime - smsTime) / 1000;
                        if (daojishiTime > 0) {
                            MyThread myThread = new MyThread();
                            myThread.start();
                        } else {
                            flashSaleRL.setVisibility(View.GONE);
                            flashSalerecyclerView.setVisibility(View.GONE);
                        }
                        isStartThread = false;
                    }
                } else {
                    flashSaleRL.setVisibility(View.GONE);
                    flashSalerecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     *  秒杀倒计时，每秒发一次消息
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // Sleeps before each decrement, so the first tick arrives one second after start.
                // isMessage is checked only between ticks, so after handleTime or onDestroyView
                // clears it the thread still finishes one sleep and posts one last tick. An
                // interrupt during the sleep ends the loop through the catch.
                while (isMessage) {
                    Thread.sleep(1000);
                    daojishiTime--;
                    handler.sendEmptyMessage(11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one page per expert plus a final "more" page, then installs them all at once. With
     * three experts the loop runs for i = 0 to 3: pages 0 to 2 are expert cards, and page 3, where
     * i equals size(), opens ExpertOrderActivity. The pager starts on page 1 with a 30 px page
     * margin, keeps up to 4 pages on each side alive, and draws pages in reverse order under
     * ScaleAlphaPageTransformer.
     */
    private void handleExpertStarResult(String result) {
        Type type = new TypeToken<GetStarExpertsData>() {
        }.getType();
        GetStarExpertsData starExpertsData = gson.fromJson(result, type);
        if (starExpertsData.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            starExpertViewPager.setPageMargin(30);
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < starExpertsData.resultValue.size() + 1; i++) {
                if (i != starExpertsData.resultValue.size()) {
                    final GetStarExpertsData.ResultValue resultValue = starExpertsData.resultValue.get(i);
                    View view = View.inflate(context, R.layout.fragment_home_item_viewpager, null);
                    LinearLayout headIv = (LinearLayout) view.findViewById(R.id.home_viewpager_item_headImg);
                    TextView nameTv = (TextView) view.findViewById(R.id.home_viewpager_item_expert_name);
                    TextView addressTv = (TextView) view.findViewById(R.id.home_viewpager_item_address);
                    TextView talkTv = (TextView) view.findViewById(R.id.home_viewpager_item_expert_talk);
                    TextView describeTv = (TextView) view.findViewById(R.id.home_viewpager_item_describe);
                    // The avatar view is created in code and added to the item's head container
                    // with a #26A69A border 4 wide, and Picasso loads the image path, prefixed
                    // with HttpUrl.port, into it.
                    CircleImageView circleImageView = new CircleImageView(context);
                    LayoutParams linp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    circleImageView.setLayoutParams(linp);
                    circleImageView.setBorderColor(Color.parseColor("#26A69A"));
                    circleImageView.setBorderWidth(4);
                    headIv.addView(circleImageView);
                    Picasso.with(context).load(HttpUrl.port + resultValue.headImg).into(circleImageView);
                    nameTv.setText(resultValue.showName);
                    addressTv.setText(resultValue.area + "地区");
                    describeTv.setText(resultValue.experience + "年 / " + resultValue.goodField);
                    // Tapping the card opens ExpertDetailActivity with the expert's user id and
                    // xiaoNengId.
                    view.findViewById(R.id.fragmengt_home_item_viewpager_rl).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("expertId", resultValue.userId);
                            intent.putExtra("xiaoNengId", resultValue.xiaoNengId);
                            intent.setClass(context, ExpertDetailActivity.class);
                            startActivity(intent);
                            MyCutscenes.myEntryAnim(context);
                            MobclickAgent.onEvent(context, "14");
                        }
                    });
                    // The talk button opens the customer-service chat screen; when a show name is
                    // stored, the user's id and a real_name entry are attached first.
                    talkTv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String title = "示例商城";
                            ConsultSource source = new ConsultSource("", "", "custom information string");
                            // 会话发起后由机器人接待
                            source.robotFirst = true;
                            if (!TextUtils.isEmpty(MyCommonUtils.getShowName(context))) {
                                YSFUserInfo userInfo = new YSFUserInfo();
                                userInfo.userId = MyCommonUtils.getUserId(context);
                                // userInfo.data is a JSON array string of key/value objects, here
                                // [{"key":"real_name","value":<show name>}].
                                JSONArray jsonArray = new JSONArray();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("key", "real_name");
                                    jsonObject.put("value", MyCommonUtils.getShowName(context));
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                userInfo.data = jsonArray.toString();
                                Unicorn.setUserInfo(userInfo);
                            }
                            Unicorn.openServiceActivity(context, title, source);
                        }
                    });
                    viewList.add(view);
                } else {
                    View view = View.inflate(context, R.layout.home_star_expert_more, null);
                    view.findViewById(R.id.home_star_expert_more).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(context, "15");
                            startActivity(new Intent(getActivity(), ExpertOrderActivity.class));
                            MyCutscenes.myEntryAnim(context);
                        }
                    });
                    viewList.add(view);
                }
            }
            starExpertViewPager.setAdapter(new HomeExpertsVpAdapter(viewList));
            starExpertViewPager.setOffscreenPageLimit(4);
            ScaleAlphaPageTransformer mScaleAlphaPageTransformer = new ScaleAlphaPageTransformer();
            mScaleAlphaPageTransformer.setType(false, false);
            starExpertViewPager.setPageTransformer(true, mScaleAlphaPageTransformer);
            starExpertViewPager.setCurrentItem(1);
        }
    }

    /**
     * Keeps the parsed bean in homePhotoBean. With at least one item it shows the banner, builds
     * full image URLs by prefixing HttpUrl.port, and binds taps to open WebDetailsActivity2 with
     * the item's id; an empty list hides the banner.
     */
    private void handlePhotoResult(String result) {
        Type type = new TypeToken<HomePhotoBean>() {
        }.getType();
        homePhotoBean = gson.fromJson(result, type);
        if (homePhotoBean.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            if (homePhotoBean.resultValue.list.size() > 0) {
                bannerLayoutPhoto.setVisibility(View.VISIBLE);
                final List<HomePhotoBean.ResultValue.ListItem> bannerDataList = homePhotoBean.resultValue.list;
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < bannerDataList.size(); i++) {
                    urls.add(HttpUrl.port + bannerDataList.get(i).imgFileName);
                }
                if (bannerLayoutPhoto != null) {
                    bannerLayoutPhoto.setViewUrls(getActivity(), urls, null, bannerDataList);
                    bannerLayoutPhoto.setOnBannerItemClickListener(new BannerLayoutRightIndictor.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            MobclickAgent.onEvent(context, "13");
                            Intent intent = new Intent(getActivity(), WebDetailsActivity2.class);
                            intent.putExtra("infoId", bannerDataList.get(position).id);
                            context.startActivity(intent);
                            MyCutscenes.myEntryAnim(getActivity());
                        }
                    });
                }
            } else {
                bannerLayoutPhoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the contents of loveLylist. The adapter is created on the first reply and only
     * notified after that, since it holds this same list.
     */
    private void handleLovely(String result) {
        Type type = new TypeToken<HomeLovelyBean>() {
        }.getType();
        HomeLovelyBean homeLovelyBean = gson.fromJson(result, type);
        if (homeLovelyBean.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            loveLylist.clear();
            loveLylist.addAll(homeLovelyBean.resultValue);
            if (lovelyAdapter == null) {
                lovelyAdapter = new HomeLovelyListViewAdapter(loveLylist, context);
                lovelyListView.setAdapter(lovelyAdapter);
            } else {
                lovelyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets the shop ListView's height to the sum of all its rows, so the list shows every row
     * inside the scroll view instead of scrolling by itself. Each row is built through the adapter
     * and measured without limits, then the dividers between rows are added: three rows of 200 px
     * with a 2 px divider give 600 + 2 × 2 = 604. It must run after the adapter has the new data,
     * which is why handleExperenceShop calls it after setAdapter or notifyDataSetChanged.
     */
    public void requestHeight() {
        int toallHeight = 0;
        for (int i = 0; i < homeExperenceShopsAdapter.getCount(); i++) {
            View view = homeExperenceShopsAdapter.getView(i, null, null);
            view.measure(0, 0);
            toallHeight = toallHeight + view.getMeasuredHeight();
        }
        toallHeight = toallHeight + (homeExperenceLv.getDividerHeight() * (homeExperenceShopsAdapter.getCount() - 1));
        homeExperenceLv.getLayoutParams().height = toallHeight;
        homeExperenceLv.requestLayout();
    }

    /**
     * On "00" the shop list is refilled, the list is shown and the empty placeholder is hidden;
     * any other code shows the placeholder instead. The adapter's see-more callback only logs
     * analytics events.
     */
    private void handleExperenceShop(String result) {
        Type homeExperenceShopBeanType = new TypeToken<HomeExperenceShopBean>() {
        }.getType();
        homeExperenceShop = gson.fromJson(result, homeExperenceShopBeanType);
        if (homeExperenceShop.resultCode.equals("00")) {
            shopExperenceList.clear();
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            homeExperenceLv.setVisibility(View.VISIBLE);
            noShop.setVisibility(View.GONE);
            shopExperenceList.addAll(homeExperenceShop.resultValue.enterprise);
            if (homeExperenceShopsAdapter == null) {
                homeExperenceShopsAdapter = new HomeExperenceShopsAdapter(context, shopExperenceList);
                homeExperenceShopsAdapter.setOnCallBack(new HomeExperenceShopsAdapter.IcallseeMoreShop() {
                    @Override
                    public void callBack() {
                        MobclickAgent.onEvent(context, "17");
                        MobclickAgent.onEvent(context, "16");

                    }
                });
                homeExperenceLv.setAdapter(homeExperenceShopsAdapter);
                requestHeight();
            } else {
                homeExperenceShopsAdapter.notifyDataSetChanged();
                requestHeight();
            }
        } else {
            homeExperenceLv.setVisibility(View.GONE);
            noShop.setVisibility(View.VISIBLE);
        }
    }

    private void initStarExpert() {
        // Star experts for the current city, routed through code 9 to handleExpertStarResult.
        String url = HttpUrl.getStarExperts + "?city=" + ConsumerApp.consumerApp.city;
        new OkHttpPackage().httpGetManager2(url, getActivity(), new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 9;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view timing for the analytics SDK; this onPageStart pairs with the onPageEnd in
        // onPause under the same page name.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * Reacts to the "com.loginout.action" broadcast, which is used for both login and logout; the
     * stored user id decides which case applies. After login it reloads the order card and
     * recommendations, then either claims the gift at once if the user came from the claim button
     * or checks whether a gift is unclaimed. After logout it hides the gift icon, shows the empty
     * order card and reloads the recommendations without a user id.
     */
    public class MyBroadReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.loginout.action")) {
                if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                    initHomeOrderInfo();
                    initLovely();
                    if (isNewUserGift) {
                        isNewUserGift = false;
                        initGetNewUserGift();
                    } else {
                        isNewUserGift();
                    }
                } else {
                    newUserGiftIv.setVisibility(View.GONE);
                    isShow = false;
                    changeOrderStates(false);
                    initLovely();
                }
            }
        }
    }

    /**
     * Registered on the host activity; onDestroyView unregisters the same receiver through the
     * cached context.
     */
    private void registBroadCast() {
        broadReceive = new MyBroadReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.loginout.action");
        getActivity().registerReceiver(broadReceive, intentFilter);
    }

    // 是否有新人礼包
    private void isNewUserGift() {
        // Same query as initNewUserGift, but its reply uses code 17 and goes to IsNew, which
        // toggles the floating icon instead of loading the coupon list.
        String userId = MyCommonUtils.getUserId(getActivity());
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("userId", userId);
        String argus = TestMd5.getArgusGet(arguMap, getContext());
        String url = HttpUrl.isHasCoupon + "?" + argus;
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 17;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * true shows the order card with its tracking text, see-more link and tag and removes the
     * empty-state background. false shows the empty-state background, the no-order text and the
     * style-test entry. The parameter shadows the isShow field, so the gift icon state is not
     * touched.
     */
    private void changeOrderStates(boolean isShow) {
        if (isShow) {
            orderStateRe.setVisibility(View.VISIBLE);
            tvMoreOrder.setVisibility(View.VISIBLE);
            tvOrderTrack.setVisibility(View.VISIBLE);
            orderTag.setVisibility(View.VISIBLE);
            noOrderTv.setVisibility(View.GONE);
            textStyleTv.setVisibility(View.GONE);
            noOrderBg.setBackgroundDrawable(null);
        } else {
            noOrderBg.setBackgroundDrawable(getResources().getDrawable(R.mipmap.no_order_bg));
            orderStateRe.setVisibility(View.GONE);
            tvMoreOrder.setVisibility(View.GONE);
            tvOrderTrack.setVisibility(View.GONE);
            orderTag.setVisibility(View.GONE);
            noOrderTv.setVisibility(View.VISIBLE);
            textStyleTv.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Asks for the home order summary; code 2 routes the reply to handleOrderDetialResult, which
     * then fetches the full order of the kind it names.
     */
    private void initHomeOrderInfo() {
        String userId = MyCommonUtils.getUserId(getActivity());
        String url = HttpUrl.homeOrderInfo + "?userId=" + userId;
        new OkHttpPackage().httpGetManager2(url, getActivity(), new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    private void handleNostandardResult(String result) {
        Type nonStandardOrderType = new TypeToken<GetOrderDetailData>() {
        }.getType();
        // Stored in getOrderDetailData, which initNonStandardOrder reads alongside its parameter;
        // on this path both refer to the same object.
        getOrderDetailData = gson.fromJson(result, nonStandardOrderType);
        if (getOrderDetailData.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            initNonStandardOrder(getOrderDetailData);
        }
    }

    /**
     * Fills the order card for a non-standard order. The tracking text is set by a chain of
     * independent if blocks, so when several match the last one wins: status "3" with
     * subscriptNum, tailNum and allPayNum all set skips the deposit text and ends on the
     * full-payment text. tvOrderStatus is first set from onlineStatus, then any after-sales entry
     * in state 1 or 3 overrides it, with the last such entry winning.
     */
    private void initNonStandardOrder(GetOrderDetailData orderDetail) {
        // 名称
        tvName.setText("专家 ：" + orderDetail.resultValue.specialUser.userName);
        // 创建时间
        tvCreateTime.setText(orderDetail.resultValue.createTime);
        // 头像
        Picasso.with(getActivity()).load(HttpUrl.port + orderDetail.resultValue.specialUser.headImg).into(ivHeadImg);
        // 根据订单状态改变
        // 状态
        setNonStandardState(orderDetail.resultValue.onlineStatus);
        // The debugger's name and phone come from the first log entry whose onlineStatus is 7, and
        // are used only in the status "7" text below.
        String operateUserName = null;
        String cellNum = null;
        if (getOrderDetailData.resultValue.orderLogList != null) {
            for (int i = 0; i < getOrderDetailData.resultValue.orderLogList.size(); i++) {
                // 调试抽单人
                if (getOrderDetailData.resultValue.orderLogList.get(i).onlineStatus == 7) {
                    operateUserName = getOrderDetailData.resultValue.orderLogList.get(i).operateUserName;
                    cellNum = getOrderDetailData.resultValue.orderLogList.get(i).cellNum;
                    break;
                }
            }
        }
        // 量房、设计
        if ((getOrderDetailData.resultValue.storeMeasureReportUrl == null || getOrderDetailData.resultValue.storeMeasureReportUrl.equals(""))
                && (getOrderDetailData.resultValue.storeDesignReportUrl == null || getOrderDetailData.resultValue.storeDesignReportUrl.equals(""))) {
            tvOrderTrack.setText("你的订单已提交，等待量房设计");
        }
        // 量房
        if (getOrderDetailData.resultValue.storeMeasureReportUrl != null && !getOrderDetailData.resultValue.storeMeasureReportUrl.equals("")
                && (getOrderDetailData.resultValue.storeDesignReportUrl == null || getOrderDetailData.resultValue.storeDesignReportUrl.equals(""))) {
            tvOrderTrack.setText("量房完成，待设计人员设计，下图为量房报告");
        }
        // 设计
        if (getOrderDetailData.resultValue.storeMeasureReportUrl != null && !getOrderDetailData.resultValue.storeMeasureReportUrl.equals("")
                && getOrderDetailData.resultValue.storeDesignReportUrl != null && !getOrderDetailData.resultValue.storeDesignReportUrl.equals("")
                && getOrderDetailData.resultValue.isSigned != true) {
            tvOrderTrack.setText("设计完成，等待网签合同，下图为设计方案");
        }

        // 网签合同
        if (getOrderDetailData.resultValue.onlineStatus.equals("2") && getOrderDetailData.resultValue.isSigned == true) {
            tvOrderTrack.setText("已网签合同");
        }
        // 支付定金
        if (getOrderDetailData.resultValue.onlineStatus.equals("3") && getOrderDetailData.resultValue.subscriptNum != null
                && getOrderDetailData.resultValue.tailNum == null && getOrderDetailData.resultValue.allPayNum == null) {
            tvOrderTrack.setText("订金已支付，等待发货");
        }
        // 支付尾款
        if (getOrderDetailData.resultValue.onlineStatus.equals("3")
                && getOrderDetailData.resultValue.tailNum != null && getOrderDetailData.resultValue.allPayNum == null) {
            tvOrderTrack.setText("尾款已支付，等待发货");
        }
        // 全款支付
        if (getOrderDetailData.resultValue.onlineStatus.equals("3")
                && getOrderDetailData.resultValue.allPayNum != null) {
            tvOrderTrack.setText("已全额支付，等待发货");
        }
        // 已发货，待安装
        if (getOrderDetailData.resultValue.onlineStatus.equals("4")
                && getOrderDetailData.resultValue.subscriptNum != null && getOrderDetailData.resultValue.tailNum == null) {
            tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装");
            // The courier is added only when sendManName is non-empty, and the phone number only
            // when sendManNum is non-empty as well.
            if (getOrderDetailData.resultValue.orderAllocate != null &&
                    (getOrderDetailData.resultValue.orderAllocate.sendManName != null && !getOrderDetailData.resultValue.orderAllocate.sendManName.equals(""))) {
                if (getOrderDetailData.resultValue.orderAllocate.sendManNum != null && !getOrderDetailData.resultValue.orderAllocate.sendManNum.equals("")) {
                    tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装，" + "配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName
                            + "】,"
                            + getOrderDetailData.resultValue.orderAllocate.sendManNum);
                } else {
                    tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装，" + "配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName
                            + "】");
                }
            }
        }
        // 已发货
        if (getOrderDetailData.resultValue.onlineStatus.equals("4")
                && (getOrderDetailData.resultValue.tailNum != null || getOrderDetailData.resultValue.allPayNum != null)) {
            tvOrderTrack.setText("已发货");
            if (getOrderDetailData.resultValue.orderAllocate != null) {
                tvOrderTrack.setText("已发货" + "，配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName + "】," + getOrderDetailData.resultValue.orderAllocate.sendManNum);
            }
        }
        // 确认收货，待安装
        if (getOrderDetailData.resultValue.onlineStatus.equals("5")
                && (getOrderDetailData.resultValue.tailNum != null || getOrderDetailData.resultValue.allPayNum != null)) {
            tvOrderTrack.setText("已确认收货,等待安装");
            if ((getOrderDetailData.resultValue.orderAllocate != null
                    && getOrderDetailData.resultValue.orderAllocate.fixerName != null && !getOrderDetailData.resultValue.orderAllocate.fixerName.equals(""))) {
                // Once an installer name is known, the scheduled-install text replaces the waiting
                // text.
                tvOrderTrack.setText("已预约安装，安装员【" + getOrderDetailData.resultValue.orderAllocate.fixerName + "】," + getOrderDetailData.resultValue.orderAllocate.fixerNum);
            }
        }
        // 正在安装
        if (getOrderDetailData.resultValue.onlineStatus.equals("6")) {
            tvOrderTrack.setText("安装中");
        }
        // 安装完成，待调试
        if (getOrderDetailData.resultValue.onlineStatus.equals("7")) {
            tvOrderTrack.setText("云监理通过，安装完成，等待调试");
            // The debugger from the log loop is added only when a name was found there.
            if (operateUserName != null && !operateUserName.equals("")) {
                tvOrderTrack.setText("云监理通过，安装完成，等待调试" + ", 调试员【" + operateUserName + "】," + cellNum);
            }
        }
        // 调试完成，待验收
        if (getOrderDetailData.resultValue.onlineStatus.equals("8")) {
            tvOrderTrack.setText("调试通过，并已上传调试报告");
        }
        // 已验收
        if (getOrderDetailData.resultValue.onlineStatus.equals("9")) {
            tvOrderTrack.setText("你已验收通过，欢迎再次光临");
        }
        // 已取消
        if (getOrderDetailData.resultValue.onlineStatus.equals("10")) {
            tvOrderTrack.setText("你的订单已取消，如有疑问，请致电客服400-555-0100");
        }
        // 已退货
        if (getOrderDetailData.resultValue.onlineStatus.equals("11")) {
            tvOrderTrack.setText("你的订单已退货，如有疑问，请致电客服400-555-0100");
        }
        // 售后处理
        if (orderDetail.resultValue.afterSales != null && orderDetail.resultValue.afterSales.size() > 0) {
            for (GetOrderDetailData.ResultValue.AfterSales afterSale : orderDetail.resultValue.afterSales) {
                if (afterSale.state == 1) { // 待处理
                    tvOrderStatus.setText("待处理");
                } else if (afterSale.state == 3) { // 退款中
                    tvOrderStatus.setText("退款中");
                }
            }
        }
    }

    /**
     * Maps onlineStatus "1" to "11" to a status label, and "10" and "11" also switch the card to
     * its empty state. Any other value leaves the previous label in place.
     */
    public void setNonStandardState(String state) {
        if (state.equals("1")) {
            tvOrderStatus.setText("量房设计中");
        } else if (state.equals("2")) {
            tvOrderStatus.setText("订单确认");
        } else if (state.equals("3")) {
            tvOrderStatus.setText("待发货");
        } else if (state.equals("4")) {
            tvOrderStatus.setText("待收货");
        } else if (state.equals("5")) {
            tvOrderStatus.setText("待安装");
        } else if (state.equals("6")) {
            tvOrderStatus.setText("安装中");
        } else if (state.equals("7")) {
            tvOrderStatus.setText("待调试");
        } else if (state.equals("8")) {
            tvOrderStatus.setText("调试通过");
        } else if (state.equals("9")) {
            tvOrderStatus.setText("已完成");
        } else if (state.equals("10")) {
            changeOrderStates(false);
            tvOrderStatus.setText("已取消");
        } else if (state.equals("11")) {
            changeOrderStates(false);
            tvOrderStatus.setText("已退货");
        }
    }

    private void handleStandardOrderResult(String result) {
        Type onlineOrderType = new TypeToken<OnlineOrder>() {
        }.getType();
        // Kept in the onlineOrder field because setStandardState reads it directly.
        onlineOrder = gson.fromJson(result, onlineOrderType);
        if (onlineOrder.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            initStandardOrder(onlineOrder);
        }
    }

    /**
     * Uses only the first product in orderReferenceProducts for the name and image. The
     * after-sales check also looks only at that product's first afterSaleIs entry, where a state
     * of 1 or 3 replaces the label set by setStandardState.
     */
    private void initStandardOrder(OnlineOrder orderDetail) {
        tvName.setText(orderDetail.resultValue.orderReferenceProducts.get(0).prodItem.name);// 名称
        tvCreateTime.setText(orderDetail.resultValue.createTime);// 创建时间
        Picasso.with(getActivity()).load(HttpUrl.port + orderDetail.resultValue.orderReferenceProducts.get(0).prodItem.mainImageUrl).into(ivHeadImg);// 头像
        setStandardState(orderDetail.resultValue.onlineStatus);// 状态
        if (orderDetail.resultValue.orderReferenceProducts != null && orderDetail.resultValue.orderReferenceProducts.size() > 0
                && orderDetail.resultValue.orderReferenceProducts.get(0).afterSaleIs != null && orderDetail.resultValue.orderReferenceProducts
                .get(0).afterSaleIs.size() > 0) {
            OnlineOrder.ResultValue.OrderReferenceProducts.AfterSaleIs afterSaleIs = orderDetail.resultValue.orderReferenceProducts.get(0).afterSaleIs
                    .get(0);
            // 售后处理
            if (afterSaleIs.state == 1) {// 待处理
                tvOrderStatus.setText("待处理");
            } else if (afterSaleIs.state == 3) { // 退款中
                tvOrderStatus.setText("退款中");
            }
        }
    }

    /**
     * First picks a status label from the parameter, with "9" and "10" read from the onlineOrder
     * field, and both of those switch the card to its empty state; in the only call the two values
     * are the same. Then the tracking text is chosen by installationType: 1 selects the no-install
     * texts and any other value the install texts, and both leave statuses "1", "9" and "10"
     * untouched.
     */
    private void setStandardState(String onlineStatus) {
        if (onlineStatus.equals("2")) {
            tvOrderStatus.setText("待发货");
        } else if (onlineStatus.equals("3")) {
            tvOrderStatus.setText("待收货");
        } else if (onlineStatus.equals("4")) {
            tvOrderStatus.setText("待安装");
        } else if (onlineStatus.equals("5")) {
            tvOrderStatus.setText("安装中");
            tvOrderTrack.setText("安装中");
        } else if (onlineStatus.equals("6")) {
            tvOrderStatus.setText("待调试");
        } else if (onlineStatus.equals("7")) {
            tvOrderStatus.setText("调试通过");
        } else if (onlineStatus.equals("8")) {
            tvOrderStatus.setText("已完成");
        } else if (onlineOrder.resultValue.onlineStatus.equals("9")) { // 已取消
            changeOrderStates(false);
            tvOrderStatus.setText("已取消");
        } else if (onlineOrder.resultValue.onlineStatus.equals("10")) {
            changeOrderStates(false);
            tvOrderStatus.setText("已退货");
        }
        // 无需安装
        if (onlineOrder.resultValue.installationType == 1 && !onlineOrder.resultValue.onlineStatus.equals("1") && !onlineOrder.resultValue.onlineStatus.equals("9") && !onlineOrder.resultValue.onlineStatus.equals("10")) {
            // 待配货
            if (onlineOrder.resultValue.onlineStatus.equals("2")) {
                tvOrderTrack.setText("您的订单已提交，正在为您配货");
            }
            // 已发货
            else if (onlineOrder.resultValue.onlineStatus.equals("3")) {
                tvOrderTrack.setText("您的订单已发货，运单号" + onlineOrder.resultValue.orderReferenceProducts.get(0).logisticsNumber);
            }
            // 已签收（无需安装）
            else if (onlineOrder.resultValue.onlineStatus.equals("8")) {
                tvOrderTrack.setText("您的订单已签收，欢迎再次光临！");
            }
        }
        // 需要安装，是否已经预约
        if (onlineOrder.resultValue.installationType != 1 && !onlineOrder.resultValue.onlineStatus.equals("1") && !onlineOrder.resultValue.onlineStatus.equals("9")
                && onlineOrder.resultValue.onlineStatus.equals("4") && onlineOrder.resultValue.orderAllocate.fixerName != null) {
            // For status "4" with an installer name, this shows the scheduled text with the first
            // ten characters of fixerTime. The else-if for "4" below needs the name to be null or
            // empty, so the two only both match when the name is "", and then the waiting text
            // overwrites this one.
            tvOrderTrack.setText("已预约，预计安装时间" + onlineOrder.resultValue.orderAllocate.fixerTime.substring(0, 10) + "," + "安装员" + onlineOrder.resultValue.orderAllocate.fixerName + "," + "联系电话tel:" + onlineOrder.resultValue.orderAllocate.fixerNum); // 已预约
        }
        // 需要安装
        if (onlineOrder.resultValue.installationType != 1 && !onlineOrder.resultValue.onlineStatus.equals("1") && !onlineOrder.resultValue.onlineStatus.equals("9") && !onlineOrder.resultValue.onlineStatus.equals("10")) {
            // 已验收
            if (onlineOrder.resultValue.onlineStatus.equals("8")) {
                tvOrderTrack.setText("您已验收通过，欢迎再次光临！");
            }
            // 调试完成,并已上传调试报告
            else if (onlineOrder.resultValue.onlineStatus.equals("7")) {
                tvOrderTrack.setText("调试通过，并已上传调试报告");
            }
            // 安装完成,待调试
            else if (onlineOrder.resultValue.onlineStatus.equals("6")) {
                tvOrderTrack.setText("安装完成，等待调试");
            }
            // 安装中
            else if (onlineOrder.resultValue.onlineStatus.equals("5")) {
                tvOrderTrack.setText("安装中");
            }
            // 已签收
            else if (onlineOrder.resultValue.onlineStatus.equals("4") && (onlineOrder.resultValue.orderAllocate.fixerName == null || onlineOrder.resultValue.orderAllocate.fixerName.equals(""))) {
                tvOrderTrack.setText("已签收，等待安装");
            }
            // 待签收
            else if (onlineOrder.resultValue.onlineStatus.equals("3")) {
                // Shows the courier's name, the courier's number in blue through Html.fromHtml,
                // and the first ten characters of sendTime.
                tvOrderTrack
                        .setText(
                                Html.fromHtml("配送员:" + onlineOrder.resultValue.orderAllocate.sendManName + " "
                                        + "<font color=#0078d7>" + onlineOrder.resultValue.orderAllocate.sendManNum + "</font>"
                                        + " " + "预计送达时间" + " " + onlineOrder.resultValue.orderAllocate.sendTime.substring(0, 10)));
            }
            // 待配货
            else if (onlineOrder.resultValue.onlineStatus.equals("2")) {
                tvOrderTrack.setText("您的订单已提交，正在为您配货");
            }
        }
    }

    /**
     * Code 2 reply. A resultValue of "standard" loads the order by number through code 3 with the
     * right tag hidden; "nostandard" loads it by id and number through code 4 with the tag shown;
     * "no" shows the empty card. Any other value changes nothing.
     */
    private void handleOrderDetialResult(String result) {
        Type type = new TypeToken<HomeOrderInfo>() {
        }.getType();
        orderInfo = gson.fromJson(result, type);
        if (orderInfo.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            if (orderInfo.resultValue.equals("standard")) {
                rightTag.setVisibility(View.INVISIBLE);
                changeOrderStates(true);
                getStandardOrderDetailInfo(orderInfo.extras.orderNum);
                // Ends as GONE, so the tag takes up no space for standard orders.
                rightTag.setVisibility(View.GONE);
            } else if (orderInfo.resultValue.equals("nostandard")) {
                changeOrderStates(true);
                rightTag.setVisibility(View.VISIBLE);
                getNonStandardOrderDetailInfo(orderInfo.extras.orderId, orderInfo.extras.orderNum);
            } else if (orderInfo.resultValue.equals("no")) {
                changeOrderStates(false);
            }
        }
    }

    /**
     * OkHttpGetRequest is built with the handler and code 3, the case routed to
     * handleStandardOrderResult; the order number is appended to the URL path.
     */
    private void getStandardOrderDetailInfo(String orderNum) {
        OkHttpGetRequest standardOrderInfoDetailRequest = new OkHttpGetRequest(handler, 3);
        String url = HttpUrl.onlineOrder + orderNum;
        new OkHttpPackage().httpGetManager(url, false, getContext(), standardOrderInfoDetailRequest);
    }

    /**
     * Code 4 leads to handleNostandardResult; the order id goes into the path and orderNum into
     * the query built by TestMd5.getArgusGet.
     */
    private void getNonStandardOrderDetailInfo(String orderId, String orderNum) {
        OkHttpGetRequest nonStandardOrderInfoDetailRequest = new OkHttpGetRequest(handler, 4);
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("orderNum", orderNum);
        String argus = TestMd5.getArgusGet(arguMap, getContext());
        String url = HttpUrl.getOrderDetail + orderId + "?" + argus;
        new OkHttpPackage().httpGetManager(url, false, getContext(), nonStandardOrderInfoDetailRequest);
    }

    /**
     * Banner items come from extras.list, not resultValue, and their image paths are prefixed with
     * HttpUrl.port. A tap reports a 1-based position to both analytics SDKs, so the first image is
     * reported as number 1, and opens WbeHomeBannerDetailActivity with the item's linkUrl.
     */
    private void handleTopBannerResult(String bannerResult) {
        Type bannerType = new TypeToken<HomeBanner>() {
        }.getType();
        HomeBanner banner = gson.fromJson(bannerResult, bannerType);
        if (banner.resultCode.equals("00")) {
            if (homeSwRfresh.isRefreshing()) {
                homeSwRfresh.setRefreshing(false);
            }
            final List<HomeBanner.BannerItem> bannerDataList = banner.extras.list;
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < bannerDataList.size(); i++) {
                urls.add(HttpUrl.port + bannerDataList.get(i).imgUrl);
            }
            if (homeBannerTop != null) {
                homeBannerTop.setViewUrls(getActivity(), urls, null);
                homeBannerTop.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        StatService.onEvent(getActivity(), "21", "首页第" + (position + 1) + "张banner点击", 1);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("首页banner", "首页第" + (position + 1) + "张banner点击");
                        MobclickAgent.onEvent(context, "6", map);
                        Intent intent = new Intent(getActivity(), WbeHomeBannerDetailActivity.class);
                        intent.putExtra("homeUrl", bannerDataList.get(position).linkUrl);
                        context.startActivity(intent);
                        MyCutscenes.myEntryAnim(getActivity());
                    }
                });
            }
        }
    }

    /**
     * Code 1 leads to handleTopBannerResult.
     */
    private void inithomeTopBanner() {
        OkHttpGetRequest bannerRequest = new OkHttpGetRequest(handler, 1);
        new OkHttpPackage().httpGetManager(HttpUrl.homeBanner, false, getContext(), bannerRequest);
    }

    /**
     * Waits for the first layout pass, when the banner height is known, and removes its own
     * listener so it runs once per call. It then styles the title bar by scroll position: at y ≤ 0
     * the bar uses the gps_bg3 image with white text and icons; between 0 and sliderHeight the
     * white background, dark text and icon alphas scale with y / sliderHeight; beyond that
     * everything is opaque and the divider line shows.
     */
    private void initTileLinear() {
        // 滑动布局
        ViewTreeObserver viewTreeObserver = homeBannerTop.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                homeBannerTop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sliderHeight = homeBannerTop.getHeight();
                homeScrollView.setScrollViewListener(new ScrollViewListener() {
                    @Override
                    public void onScrollChanged(HomeScrollView scrollView, int x, int y, int oldx, int oldy) {

                        if (y <= 0) {

                            titleLinear.setBackgroundResource(R.mipmap.gps_bg3);
                            tvCity.setTextColor(Color.argb(255, 255, 255, 255));
                            tvSearch.setTextColor(Color.argb(255, 255, 255, 255));
                            ivSearch.setAlpha(1.0f);
                            ivSearch.setImageResource(R.mipmap.find_while);
                            llSearch.setAlpha(1.0f);
                            llSearch.setBackgroundResource(R.mipmap.seek_while);
                            talkIv.setImageResource(R.mipmap.home_talk_white);
                        } else if (y > 0 && y <= sliderHeight) {
                            // Example with sliderHeight 400: y = 100 gives scale 0.25 and alpha
                            // 63.75, above 40, so the colours use alpha 63; y = 50 gives 31.875,
                            // so only the talk icon is set white and the rest keeps its previous
                            // look.
                            float scale = (float) y / (float) sliderHeight;
                            float alpha = (255 * scale);
                            if (alpha > 40) {
                                titleLinear.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                                tvCity.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                                tvSearch.setTextColor(Color.argb((int) alpha, 102, 102, 102));
                                ivSearch.setAlpha(scale);
                                ivSearch.setImageResource(R.mipmap.find_gray);
                                llSearch.setAlpha(scale);
                                llSearch.setBackgroundResource(R.mipmap.seek_gray);
                                talkIv.setImageResource(R.mipmap.home_talk);
                            } else {
                                talkIv.setImageResource(R.mipmap.home_talk_white);
                            }
                            titleLine.setVisibility(View.GONE);
                        } else {
                            talkIv.setImageResource(R.mipmap.home_talk);
                            titleLine.setVisibility(View.VISIBLE);
                            titleLinear.setBackgroundColor(Color.argb(255, 255, 255, 255));
                            tvCity.setTextColor(Color.argb(255, 0, 0, 0));
                            tvSearch.setTextColor(Color.argb(255, 102, 102, 102));
                            Log.e("111", "else");
                            ivSearch.setAlpha(1.0f);
                            ivSearch.setImageResource(R.mipmap.find_gray);
                            llSearch.setAlpha(1.0f);
                            llSearch.setBackgroundResource(R.mipmap.seek_gray);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wires clicks, the animation flags, scroll-driven hiding of the gift icon, pull-to-refresh
     * and touch forwarding for the expert pager. It relies on initView having loaded both slide
     * animations and found every view used here.
     */
    private void initListenner() {
        diyTv.setOnClickListener(this);
        expertTalkTv.setOnClickListener(this);
        studyTv.setOnClickListener(this);
        goodsCategory.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        orderStateRe.setOnClickListener(this);
        experenceShopTv.setOnClickListener(this);
        tvMoreOrder.setOnClickListener(this);
        semorePhoto.setOnClickListener(this);
        talkIv.setOnClickListener(this);
        textStyleTv.setOnClickListener(this);
        shopSeeMoreTv.setOnClickListener(this);
        newUserGiftIv.setOnClickListener(this);
        newUserAnimationOut.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationRunning = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationRunning = false;
            }
        });
        newUserAnimationIn.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationRunning = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationRunning = false;
            }
        });
        homeScrollView.setOnIonScrollStateCangedListenner(new HomeScrollView.IonScrollStateChanged() {
            @Override
            public void onScrollStart() {
                // When scrolling starts, the icon slides out and is marked GONE, but only if the
                // gift is currently meant to be shown.
                if (newUserGiftIv.getVisibility() == View.VISIBLE && isShow) {
                    newUserGiftIv.startAnimation(newUserAnimationOut);
                    newUserGiftIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollEnd() {
                // When scrolling stops, the icon slides back in only if the coupon popup has been
                // built and is closed, the icon is hidden, and isShow still holds.
                if (newUserGiftdialogTalk != null && !newUserGiftdialogTalk.isShowing() && newUserGiftIv.getVisibility() == View.GONE && isShow) {
                    newUserGiftIv.startAnimation(newUserAnimationIn);
                    newUserGiftIv.setVisibility(View.VISIBLE);
                }
            }
        });
        lovelyListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context, "18");
                Intent intent = new Intent();
                // position indexes loveLylist directly, which matches the rows because the adapter
                // shares that list.
                intent.putExtra("id", loveLylist.get(position).id);
                intent.setClass(context, WebBusnessInforActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(context);
            }
        });
        homeSwRfresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Reloads every section except the version check and the gift flow. initTileLinear
                // registers a new one-time layout listener, so sliderHeight is read again after
                // the next layout.
                initTileLinear();// 首页估顶部透明变色
                inithomeTopBanner();// 头部Banner
                initStarExpert();
                initExperenceShop();
                initLovely();
                initPhotoBanner();
                initFlashSale();
                if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                    initHomeOrderInfo();
                } else {
                    changeOrderStates(false);
                }
            }
        });
        // Pull-to-refresh is disabled while the top banner reports startBanner and enabled again
        // on stopBanner.
        homeBannerTop.setBannerState(new BannerLayout.BannerState() {
            @Override
            public void startBanner() {
                homeSwRfresh.setEnabled(false);
            }

            @Override
            public void stopBanner() {
                homeSwRfresh.setEnabled(true);
            }
        });
        starExpertViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (vpLayout != null) {
                    vpLayout.invalidate();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Touches on vpLayout are passed to the pager, so the whole container moves the pages, not
        // only the pager's own bounds; the pager's return value decides whether the event counts
        // as handled.
        vpLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return starExpertViewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Finds every view, creates Gson and loads the two gift animations; it also copies the saved
     * city into tvCity and MyCity.cityName when that city is non-empty.
     */
    private void initView(View homeView) {
        context = (MainActivity) getActivity();
        homeScrollView = (HomeScrollView) homeView.findViewById(R.id.fragment_home_scrollview);
        diyTv = (TextView) homeView.findViewById(R.id.fragment_home_diy);
        expertTalkTv = (TextView) homeView.findViewById(R.id.fragment_home_Experts);
        talkIv = (ImageView) homeView.findViewById(R.id.fragment_home_talk);
        experenceShopTv = (TextView) homeView.findViewById(R.id.fragment_home_Experence_shop);
        studyTv = (TextView) homeView.findViewById(R.id.fragment_home_study);
        goodsCategory = (TextView) homeView.findViewById(R.id.fragment_home_goods_categories);
        homeBannerTop = (BannerLayout) homeView.findViewById(R.id.fragment_home_bannerLayout_top);
        titleLinear = (LinearLayout) homeView.findViewById(R.id.fragment_home_title);
        tvCity = (TextView) homeView.findViewById(R.id.fragment_home_changeaddress);
        tvSearch = (TextView) homeView.findViewById(R.id.tvSearch);
        ivSearch = (ImageView) homeView.findViewById(R.id.ivSearch);
        llSearch = (LinearLayout) homeView.findViewById(R.id.fragment_home_Search);
        noOrderRl = (RelativeLayout) homeView.findViewById(R.id.fragment_home_no_order);
        city = ConsumerApp.consumerApp.city;
        rl = (RelativeLayout) homeView.findViewById(R.id.fragment_home_animation_rl);
        if (city != null && city.length() > 0) {
            tvCity.setText(city);
            MyCity.cityName = tvCity.getText().toString().trim();
        }
        gson = new Gson();
        tvMoreOrder = (TextView) homeView.findViewById(R.id.tvMoreOrder);
        ivHeadImg = (ImageView) homeView.findViewById(R.id.ivHeadImg);
        tvName = (TextView) homeView.findViewById(R.id.tvName);
        tvCreateTime = (TextView) homeView.findViewById(R.id.tvCreateTime);
        tvOrderStatus = (TextView) homeView.findViewById(R.id.tvOrderStatus);
        tvOrderTrack = (TextView) homeView.findViewById(R.id.tvOrderTrack);
        rightTag = (ImageView) homeView.findViewById(R.id.rightTag);
        orderStateRe = (RelativeLayout) homeView.findViewById(R.id.fragment_home_order_state_relative);
        noOrderTv = (TextView) homeView.findViewById(R.id.fragmengt_home_no_order);
        textStyleTv = (ImageView) homeView.findViewById(R.id.fragmengt_home_test_style_iv);
        Glide.with(context).load(R.drawable.diy_gif_bg).into(textStyleTv);
        orderTag = (ImageView) homeView.findViewById(R.id.fragment_home_order_right_tag);
        vpLayout = (LinearLayout) homeView.findViewById(R.id.vp_layout);
        starExpertViewPager = (ViewPager) homeView.findViewById(R.id.home_expertstar_viewpager);
        semorePhoto = (TextView) homeView.findViewById(R.id.fragmengt_home_photo_seemore);
        // measure(0, 0) measures without limits, so the height read next is the banner's own
        // wanted height before any layout pass.
        homeBannerTop.measure(0, 0);
        topBannerHeight = homeBannerTop.getMeasuredHeight() + 80;
        WindowManager wm = context.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth() / 5 * 4;
        screenHeight = wm.getDefaultDisplay().getHeight();
        tvLovely = (TextView) homeView.findViewById(R.id.fragmengt_home_Lovely_title);
        lovelyListView = (MyListView) homeView.findViewById(R.id.fragmengt_home_Lovely);
        bannerLayoutPhoto = (BannerLayoutRightIndictor) homeView.findViewById(R.id.fragment_home_bannerLayout);
        noShop = (RelativeLayout) homeView.findViewById(R.id.home_no_shop);
        flashSalerecyclerView = (RecyclerView) homeView.findViewById(R.id.fragment_home_flsh_sale_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flashSalerecyclerView.setLayoutManager(linearLayoutManager);
        llTime = (LinearLayout) homeView.findViewById(R.id.llTime);
        tvDay = (TextView) homeView.findViewById(R.id.tvDay);
        tvHour = (TextView) homeView.findViewById(R.id.tvHour);
        tvMinute = (TextView) homeView.findViewById(R.id.tvMinute);
        tvSeconds = (TextView) homeView.findViewById(R.id.tvSeconds);
        flashSaleRL = (RelativeLayout) homeView.findViewById(R.id.fragment_home_flash_sale);
        homeSwRfresh = (SwipyRefreshLayout) homeView.findViewById(R.id.fragment_home_swipeRefreshlayout);
        homeSwRfresh.setDirection(SwipyRefreshLayoutDirection.TOP);
        shopSeeMoreTv = (TextView) homeView.findViewById(R.id.fragmengt_home_experenceshop_seemore);
        titleLine = (ImageView) homeView.findViewById(R.id.fragment_home_title_line);
        noOrderBg = (LinearLayout) homeView.findViewById(R.id.fragment_home_no_order_bg);
        homeExperenceLv = (ListView) homeView.findViewById(R.id.home_experence_shop_listview);
        newUserGiftIv = (ImageView) homeView.findViewById(R.id.fragment_home_newuser_gift);
        newUserAnimationIn = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.home_newusergift_anim_in);
        newUserAnimationOut = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.home_newusergift_anim_out);

        animationIv = (ImageView) homeView.findViewById(R.id.fragment_home_newuser_gift2);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_home_changeaddress:// 切换城市
                MobclickAgent.onEvent(context, "1");
                Intent selectIntent = new Intent();
                selectIntent.setClass(getActivity(), SelectCityActivity.class);
                selectIntent.putExtra("city", city);
                // The reply comes back in onActivityResult, which acts only on the matching
                // request and result codes.
                startActivityForResult(selectIntent, REQUEST_SELECT_CITY);
                MyCutscenes.myEntryAnim(context);
                break;
            case R.id.fragment_home_Experts:// 名家
                MobclickAgent.onEvent(context, "8");
                startActivity(new Intent(getActivity(), ExpertOrderActivity.class));
                MyCutscenes.myEntryAnim(context);
                break;
            case R.id.fragment_home_study:// 学问
                MobclickAgent.onEvent(context, "9");
                startActivity(new Intent(getActivity(), StudyKnowledgeListActivity.class));
                MyCutscenes.myEntryAnim(context);
                break;
            case R.id.fragment_home_goods_categories:// 商品选购
                MobclickAgent.onEvent(context, "10");
                startActivity(new Intent(getActivity(), TypeNewActivity.class));
                MyCutscenes.myEntryAnim(context);
                break;
            case R.id.tvMoreOrder:// 查看更多
                initOrderSeeMore();
                break;
            case R.id.fragment_home_order_state_relative:
                goTorderDetailActivity();// 跳转到订单详情Activity
                break;
            case R.id.fragmengt_home_test_style_iv:// 测一测风格
                startTestStyle();
                MobclickAgent.onEvent(context, "12");
                break;
            case R.id.fragmengt_home_experenceshop_seemore:// 体验商城查看更多
                MobclickAgent.onEvent(context, "17");
                initSeeMoreExperenceShop();
                MobclickAgent.onEvent(context, "16");
                break;
            case R.id.fragmengt_home_photo_seemore:// 更多案例
                context.changePhotoFragment();
                break;
            case R.id.fragment_home_Search:// 首页搜索
                MobclickAgent.onEvent(context, "2");
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
                MyCutscenes.myEntryAnim(getActivity());
                break;
            case R.id.fragment_home_diy:// 私人定制
                MobclickAgent.onEvent(context, "7");
                // Custom design needs a signed-in user; without a stored id the login screen opens
                // instead.
                if(MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")){
                    startActivity(new Intent(context, DiyActivity.class));
                    MyCutscenes.myEntryAnim(context);
                }else{
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
                break;
            case R.id.fragment_home_talk:// 在线客服
                MobclickAgent.onEvent(context, "3");
                initTalkDialog();
                break;
            case R.id.fragment_home_Experence_shop:// 体验商城查看更多
                initSeeMoreExperenceShop();
                break;
            case R.id.fragment_home_newuser_gift:
                // Hides the floating icon and shows the existing coupon popup again with the
                // window dimmed.
                newUserGiftIv.setVisibility(View.GONE);
                backgroundAlpha(context, 0.5f);
                newUserGiftdialogTalk.showAtLocation(tvCity, Gravity.CENTER, 0, 0);
                break;
            case R.id.dialog_newuser_gift_closed:
                if (newUserGiftdialogTalk.isShowing()) {
                    // Set before dismiss so the dismiss listener plays the icon animation; isShow
                    // is set so the scroll-end callback can bring the icon back.
                    isNeedGiftAniamtion = true;
                    newUserGiftdialogTalk.dismiss();
                    isShow = true;
                }
                break;
            case R.id.dialog_newuser_gift_get:
                if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                    // The button stays disabled until the popup is dismissed or the fragment
                    // starts again, which stops repeat claims while the request is pending. A
                    // signed-out user is sent to login with isNewUserGift set, so the login
                    // broadcast can complete the claim.
                    newUsergetBt.setEnabled(false);
                    initGetNewUserGift();
                } else {
                    newUsergetBt.setEnabled(false);
                    isNewUserGift = true;
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(getActivity());
                }
                break;
            case R.id.fragment_home_item_talkdialog_service:// 在线交谈
                initXiaoNengTalk();
                MobclickAgent.onEvent(context, "5");
                break;
            case R.id.fragment_home_item_talkdialog_phone:// 电话联系
                initPhoneTalk();
                MobclickAgent.onEvent(context, "4");
                break;
        }
    }

    //领取新人礼包
    private void initGetNewUserGift() {
        // Claims the new-user coupons for the stored user; code 15 routes the reply to
        // handlerGetNewUserGiftResult.
        String userId = MyCommonUtils.getUserId(getActivity());
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("userId", userId);
        String argus = TestMd5.getArgusGet(arguMap, getContext());
        String url = HttpUrl.getNewUserCoupon + "?" + argus;
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 15;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    // 更多体验商城
    private void initSeeMoreExperenceShop() {
        // The more-shops URL uses the city shown in tvCity, while the city extra uses
        // ConsumerApp's value; after a city pick the two differ until receiveAddressEvent runs.
        String url = HttpUrl.moreExperenceOtherShop + "?type=app&city=" + tvCity.getText().toString();
        Intent intent = new Intent(context, WebMoreExperenceShopActivity.class);
        intent.putExtra("experenceMoreShopUrl", url);
        intent.putExtra("city", ConsumerApp.consumerApp.city);
        startActivity(intent);
        MyCutscenes.myEntryAnim(context);
    }

    // 开启测风格
    private void startTestStyle() {
        Intent intent = new Intent(context, ChooseTestStyleActivity.class);
        startActivity(intent);
        MyCutscenes.myEntryAnim(context);
    }

    //电话交谈
    private void initPhoneTalk() {
        // Closes the talk popup first, then shows the call dialog, wiring its buttons only when it
        // is created. It is reached from a button inside dialogTalk, so dialogTalk already exists.
        if (dialogTalk.isShowing()) {
            dialogTalk.dismiss();
        }

        if (dialogServiveCall == null) {
            View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_service_call, null);
            dialogServiveCall = new MyDialog(context, viewDialog);
            dialogServiveCall.setCanceledOnTouchOutside(false);
            dialogServiveCall.show();
            initDaialogSerciveCall(viewDialog);
        } else {
            dialogServiveCall.show();
        }
    }

    //服务电话弹出框
    private void initDaialogSerciveCall(View viewDialog) {
        TextView tvServiceCalCancel = (TextView) viewDialog.findViewById(R.id.tvServiceCalCancel);
        TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);
        TextView tvCallTime = (TextView) viewDialog.findViewById(R.id.tvCallTime);
        // The service-hours text is stored as HTML in the string resource.
        tvCallTime.setText(Html.fromHtml(getString(R.string.service_call_time)));
        tvServiceCalCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
        tvServiceCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in, which needs no
                // runtime permission.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.service_call)));
                startActivity(phoneIntent);
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
    }

    //在线交谈
    private void initXiaoNengTalk() {
        // Acts only while the talk popup is showing, and closes that popup after opening the chat
        // screen.
        if (dialogTalk.isShowing()) {
            String title = "示例商城";
            ConsultSource source = new ConsultSource("", "", "custom information string");
            // 会话发起后由机器人接待
            source.robotFirst = true;
            if (!TextUtils.isEmpty(MyCommonUtils.getShowName(context))) {
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = MyCommonUtils.getUserId(context);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key", "real_name");
                    jsonObject.put("value", MyCommonUtils.getShowName(context));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userInfo.data = jsonArray.toString();
                Unicorn.setUserInfo(userInfo);
            }
            Unicorn.openServiceActivity(context, title, source);
            dialogTalk.dismiss();
        }
    }

    //初始化交谈弹出框
    private void initTalkDialog() {
        // Builds the talk popup on first use, screenWidth wide, with a transparent background,
        // focus and the popup animation, shown at the top at a vertical offset of topBannerHeight;
        // later calls only show it again. Its two buttons route to onClick, and dismissing it
        // restores full window alpha.
        if (dialogTalk == null) {
            final View viewDialog = View.inflate(context, R.layout.fragment_home_item_talkdialog, null);
            dialogTalk = new MyPopupWindow(viewDialog, screenWidth, LayoutParams.WRAP_CONTENT, false);
            dialogTalk.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0);
            dialogTalk.setBackgroundDrawable(dw);
            dialogTalk.setAnimationStyle(R.style.home_popuwindow_anim);
            dialogTalk.showAtLocation(tvCity, Gravity.TOP, 0, topBannerHeight);
            backgroundAlpha(context, 0.5f);
            //在线客服
            viewDialog.findViewById(R.id.fragment_home_item_talkdialog_service).setOnClickListener(this);
            //电话客服
            viewDialog.findViewById(R.id.fragment_home_item_talkdialog_phone).setOnClickListener(this);
            dialogTalk.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(context, 1f);
                }
            });
        } else {
            dialogTalk.showAtLocation(tvCity, Gravity.TOP, 0, topBannerHeight);
            backgroundAlpha(context, 0.5f);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while a popup is open and 1 when it closes.
     * FLAG_DIM_BEHIND is added on every call, including the restoring one.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    // 订单查看更多
    private void initOrderSeeMore() {
        // Opens the order list only after the order summary came back with "00".
        if (orderInfo.resultCode.equals("00")) {
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
            MyCutscenes.myEntryAnim(getActivity());
        }
    }

    // 跳转订单详情
    private void goTorderDetailActivity() {
        // Opens the details screen for the order's kind, with the extras each screen expects: the
        // order number and a "HomeFragMent" tag for standard orders, and the id and number for
        // non-standard ones.
        if (orderInfo.resultValue.equals("standard")) {// 标准情况
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("orderNumStr", orderInfo.extras.orderNum);
            intent.putExtra("tag", "HomeFragMent");
            startActivity(intent);
            MyCutscenes.myEntryAnim(getActivity());
        } else if (orderInfo.resultValue.equals("nostandard")) {// 非标准情况
            Intent intent = new Intent(getActivity(), NonstandardOrderDetailsActivity.class);
            intent.putExtra("orderId", orderInfo.extras.orderId);
            intent.putExtra("orderNum", orderInfo.extras.orderNum);
            startActivity(intent);
            MyCutscenes.myEntryAnim(getActivity());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (newUsergetBt != null) {
            // Re-enables the claim button when the fragment starts again, for example on return
            // from the login screen opened by the claim button.
            newUsergetBt.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked city is shown at once, then getRoodId checks it; the city-dependent sections
        // reload only after that check posts a FirstEvent.
        if (REQUEST_SELECT_CITY == requestCode && RESULT_SELECT_CITY == resultCode) {
            tvCity.setText(data.getStringExtra("city"));
            getRoodId(data.getStringExtra("city"));// 查询所选城市是否属于大区
        }
    }

    private void getRoodId(String city) {
        // Sends the area name with level=2; code 13 passes the reply to getHigArea.
        String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
        new OkHttpPackage().httpGetManager2(url, context, new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 13;
                handler.sendMessage(message);
            }
        });
    }

    @Subscribe
    public void receiveAddressEvent(FirstEvent event) {
        // Runs on the posting thread, which is EventBus's default, and getHigArea posts from the
        // handler, so the views are updated there. A non-empty city is stored in the field, in
        // ConsumerApp and in MyCity, then five city sections reload; the top banner and the order
        // card are not reloaded.
        if (event.getMsg() != null && !event.getMsg().equals("")) {
            city = event.getMsg();
            ConsumerApp.consumerApp.city = event.getMsg();
            MyCity.cityName = event.getMsg();
            tvCity.setText(ConsumerApp.consumerApp.city);
            // 刷新体验商城
            initExperenceShop();
            // 刷新名家
            initStarExpert();
            // 刷新案例效果展示
            initPhotoBanner();
            // 刷新 猜你喜欢
            initLovely();
            initFlashSale();
        }

    }

    @Subscribe
    public void reFreshMyOrder(PaySuccessData success) {//刷新首页订单
        // After a payment event, the order card is reloaded for a signed-in user and set to its
        // empty state otherwise.
        if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
            initHomeOrderInfo();
        } else {
            changeOrderStates(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up: the EventBus subscription, the countdown loop and the
        // login receiver. The receiver is unregistered through context, the activity it was
        // registered on.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        isMessage = false;
        context.unregisterReceiver(broadReceive);
    }

    private void httpGetVersion() {
        // Asks for the latest Android version; code 12 passes the reply to updateVersion.
        String url = HttpUrl.getVersion + "?" + "type=android";
        new OkHttpPackage().httpGetManager2(url, getActivity(), new HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 12;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    // 版本更新回调
    private void methodSelectUpdateForce(final String content, final String updataUrl) {
        // Forced update: the dialog cannot be closed by back or an outside touch and has only a
        // confirm button, which opens updataUrl with ACTION_VIEW and then dismisses the dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_updateforce, null);
        final MyDialog dialogDeleteOrder = new MyDialog(getActivity(), view);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
        dialogDeleteOrder.setCancelable(false);
        dialogDeleteOrder.show();
        final TextView view1 = (TextView) view.findViewById(R.id.tvContent);
        view1.setText(content);
        TextView tvServiceCall = (TextView) view.findViewById(R.id.tvServiceCall);
        // 确认
        tvServiceCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = updataUrl;
                // 此url为下载的网址
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }

    // 版本更新回调
    private void methodSelectUpdate(final String content, final String updataUrl) {
        // Optional update: built the same way, but with a cancel button that only closes the
        // dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
        final MyDialog dialogDeleteOrder = new MyDialog(getActivity(), view);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
        dialogDeleteOrder.setCancelable(false);
        dialogDeleteOrder.show();
        final TextView view1 = (TextView) view.findViewById(R.id.tvContent);
        view1.setText(content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        // 取消
        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
        TextView tvServiceCall = (TextView) view.findViewById(R.id.tvServiceCall);
        // 确认
        tvServiceCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = updataUrl;
                // 此url为下载的网址
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }
}
