/*
 * Runs the mall home screen: it loads banners, product floors and the signed-in user's
 * viewed-items row, and settles which city the screen uses. Each load starts a background Service,
 * or an OkHttpPackage GET for the new-user coupon, and each reply comes back in one of two ways.
 * Replies that arrive as EventBus events go to an onEvent method, which wraps them in a Message
 * with a what code. The coupon replies go straight into a Message. The Handler switch then updates
 * the views on the Handler's thread. The city is chained: the big-area reply (code 6) posts a
 * FirstEvent, and its handling (code 5) requests the floors and the viewed list, so any city
 * change runs through this path. The tvCity text, MyCity.cityName and ConsumerApp.consumerApp.city
 * are written together each time the city changes.
 */
package com.quasalin.www.mall;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.FloorRecyclerAdapter;
import com.quasalin.www.adapter.LookedAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.FirstEvent;
import com.quasalin.www.domain.GetAllMallBannerData;
import com.quasalin.www.domain.GetAllMallFloorData;
import com.quasalin.www.domain.GetNewUserCouponData;
import com.quasalin.www.domain.GetStarExpertsData;
import com.quasalin.www.domain.GetViewListData;
import com.quasalin.www.domain.IsBigAreaCity;
import com.quasalin.www.domain.IsHasCouponData;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.HomeSearchActivity;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.main.SelectCityActivity;
import com.quasalin.www.mall.activity.LimitTimeBuyActivity;
import com.quasalin.www.mall.activity.NewUserGiftActivity;
import com.quasalin.www.mall.activity.WebMallBannerDetailActivity;
import com.quasalin.www.mall.service.BigAreaService;
import com.quasalin.www.mall.service.GetAllMallBannerService;
import com.quasalin.www.mall.service.GetAllMallFloorService2;
import com.quasalin.www.mall.service.GetViewListService;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.type.TypeNewActivity;
import com.quasalin.www.utils.CustomLinearLayoutManager;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyObservableScrollView;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.view.BannerLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends BaseFragment {

    /**
     * Three things stop its spinner: reply codes 1, 3 and 4, and httpGetViewList when no user id
     * is stored. Banner swipes turn it off and back on so a horizontal swipe does not start a
     * pull.
     */
    private SwipyRefreshLayout swipyRefreshLayout;
    private ImageView ivHeadImg;//头像
    private TextView tvShowName;//昵称
    private TextView tvExperience;//经验值
    private TextView tvGoodField;//擅长范围
    private MyObservableScrollView svSlide;//滑动的ScrollView
    private LinearLayout llAddressSeek;//地址搜索
    private RelativeLayout rlCity;//选择城市
    private TextView tvCity;//所在城市
    private LinearLayout llSearch;//商品搜索
    private ImageView ivSearch;//搜索放大镜
    private TextView tvSearch;//搜索框
    private ImageView ivMessageTalk;//消息聊天
    private BannerLayout bannerLayout;//轮播图
    private LinearLayout llLimitTimeBuy;//限时抢购
    private LinearLayout llNewUserGift;//新用户礼包
    private ImageView ivToShippingCat;//去购物车页面
    private RecyclerView rvFloor;//楼层
    private RecyclerView rvLooked;//看过
    private LinearLayout llLooked;//看过的布局
    private ImageView ivKongTiaoSys;//空调系统
    private ImageView ivGongNuanSys;//供暖系统
    private ImageView ivKongQiSys;//空气净化系统
    private ImageView ivXinFengSys;//新风系统
    private ImageView ivJingShuiSys;//净水系统
    private ImageView ivJiaJuSys;//家居系统
    /**
     * Built on the first initPhoneTalk call and reused after that; the listeners inside it are
     * attached only once.
     */
    private MyDialog dialogServiveCall;

    GetStarExpertsData getStarExpertsData;
    /**
     * Assigned only in locationCity, from the app-wide saved city; the city-picker click sends
     * this value as the "city" extra.
     */
    String cityStr = "";//城市名称

    /**
     * onActivityResult acts only when this request code and RESULT_SELECT_CITY both match.
     */
    private final int REQUEST_SELECT_CITY = 16;
    private final int RESULT_SELECT_CITY = 17;

    private int isWhite = 0;

    private int screenWidth;
    private int screenHeight;
    private int sliderHeight;
    private MyPopupWindow dialogTalk;//弹出聊天页面
    /**
     * Set once in initView and used as the y offset of the chat popup in both branches of
     * initTalkDialog.
     */
    private int topBannerHeight;//聊天弹框距离顶部高度
    /**
     * Cleared on the first tap so repeated taps open one screen; onResume sets it back to true.
     */
    private boolean isLimitTimeClick = true;//控制限时抢购跳转重复点击
    /**
     * Cleared on the first tap whether that tap opens login or sends the coupon check; it stays
     * false until the next onResume, even if the request fails.
     */
    private boolean isNewUserGift = true;//控制新用户礼包重复点击
    int scrollHeight;

    /**
     * Every view update for a reply happens here. Codes 1, 3, 4, 5 and 6 come from the onEvent
     * methods. Codes 7 and 8 come from the two OkHttp callbacks, which pass the raw response
     * string and leave Gson parsing to this switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //轮播图
                case 1:
                    // The spinner is stopped before the result code is checked, so a failed reply
                    // also ends the refresh.
                    swipyRefreshLayout.setRefreshing(false);
                    GetAllMallBannerData getAllMallBannerData = (GetAllMallBannerData) msg.obj;
                    final List<GetAllMallBannerData.ResultValue> bannerDataList = getAllMallBannerData.resultValue;
                    String resultCodeAll = getAllMallBannerData.resultCode;
                    // Only "00" builds the carousel; any other code only shows a toast and leaves
                    // the old banners in place.
                    if (resultCodeAll.equals("00")) {
                        List<String> urls = new ArrayList<>();
                        for (int s = 0; s < bannerDataList.size(); s++) {
                            // Each image address is HttpUrl.port followed by the relative imgUrl
                            // of the same banner, so urls keeps the order of bannerDataList.
                            urls.add(HttpUrl.port + bannerDataList.get(s).imgUrl);
                        }
                        if (bannerLayout != null) {
                            bannerLayout.setViewUrls(getActivity(), urls, null);//轮播图集合
                            // The listener closes over this reply's bannerDataList, so a click
                            // position indexes the list that built the carousel. Position is
                            // zero-based and is reported to StatService as position + 1.
                            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    StatService.onEvent(getActivity(), "21", "商城第" + (position + 1) + "张banner点击", 1);
                                    try {
                                        // The link is URL-decoded first, so the query values used
                                        // below are plain text rather than percent-escaped bytes.
                                        String linkUrl = URLDecoder.decode(bannerDataList.get(position).linkUrl, "UTF-8");
                                        Logger.t("666").d("打印路径>>>" + linkUrl);
                                        //判断此链接是否是搜索分析详情>>>.../product/search/searchByBigCategory?name=制冷供热&id=1&activeType=1
                                        //判断此链接是否是商品详情>>>.../product/detailsApp/5549376646560831187/315172892209243125?activeType=2
                                        //其余链接直接用网页打开
                                        int isInclude = linkUrl.indexOf("activeType=");
                                        // Only the last character of the whole link is taken, so
                                        // the link takes the search or product branch only when it
                                        // ends in a single-digit activeType value. For example
                                        // "...?activeType=2" gives "2". The link must also contain
                                        // "activeType=" somewhere, as isInclude checks.
                                        String activeType = linkUrl.substring(linkUrl.length() - 1, linkUrl.length());//获取最后一位type的值
                                        if (activeType.equals("1") && isInclude != -1) {//1进行分析搜索处理,2进行商品详情处理
                                            // The query after '?' is split on '&', and the first
                                            // two pairs are read by position as "name=..." then
                                            // "id=...". substring(5) drops "name=" and
                                            // substring(3) drops "id=". For example
                                            // "name=制冷供热&id=1&activeType=1" gives nameStr "制冷供热"
                                            // and idStr "1".
                                            String[] arg1All = linkUrl.split("\\?")[1].split("&");
                                            String name = arg1All[0];
                                            String nameStr = name.substring(5, name.length());
                                            String id = arg1All[1];
                                            String idStr = id.substring(3, id.length());
                                            Intent intent = new Intent();
                                            intent.putExtra("tag", "1级");
                                            // A non-numeric id makes Integer.valueOf throw; the
                                            // catch below swallows it, so the click opens nothing.
                                            intent.putExtra("id", Integer.valueOf(idStr));
                                            intent.putExtra("type", nameStr);
                                            intent.setClass(getActivity(), SearchResultActivity.class);
                                            startActivity(intent);
                                        } else if (activeType.equals("2") && isInclude != -1) {
                                            // The product id is the last path segment before '?'.
                                            // For example ".../detailsApp/A/123?activeType=2"
                                            // gives "123".
                                            String[] pathSegments = linkUrl.split("\\?")[0].split("/");
                                            String id = pathSegments[pathSegments.length - 1];
                                            // The id goes to the next screen through the static
                                            // PassValue.productId rather than an Intent extra, so
                                            // it must be set before startActivity.
                                            PassValue.productId = Integer.valueOf(id);
                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), TypeDetailActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            // Any other link opens in the web screen, which gets
                                            // the original, still-encoded linkUrl and not the
                                            // decoded copy.
                                            intent.putExtra("linkUrl", bannerDataList.get(position).linkUrl);
                                            intent.setClass(getActivity(), WebMallBannerDetailActivity.class);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        // A parse or navigation failure in any branch only prints
                                        // the stack trace; the user sees no message.
                                        e.printStackTrace();
                                    }
                                }
                            });
                            //轮播图滑动时禁用下拉刷新，停止后恢复
                            bannerLayout.setBannerState(new BannerLayout.BannerState() {
                                @Override
                                public void startBanner() {
                                    swipyRefreshLayout.setEnabled(false);
                                }

                                @Override
                                public void stopBanner() {
                                    swipyRefreshLayout.setEnabled(true);
                                }
                            });
                        }
                    } else {
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //楼层
                case 3:
                    // As with the banners, the spinner stops before the code is checked.
                    swipyRefreshLayout.setRefreshing(false);
                    GetAllMallFloorData getAllMallFloorData = (GetAllMallFloorData) msg.obj;
                    String resultCode = getAllMallFloorData.resultCode;

                    if (resultCode.equals("00")) {
                        final List<GetAllMallFloorData.ResultValue> resultValueList = getAllMallFloorData.resultValue;
                        // A new adapter is built for every successful reply, so each reply
                        // replaces the floor list.
                        FloorRecyclerAdapter floorRecyclerAdapter = new FloorRecyclerAdapter(resultValueList, getActivity());
                        rvFloor.setAdapter(floorRecyclerAdapter);
                    } else {
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //看过
                case 4:
                    swipyRefreshLayout.setRefreshing(false);
                    GetViewListData getViewListData = (GetViewListData) msg.obj;
                    String resultCodeView = getViewListData.resultCode;
                    // A non-"00" code here is ignored without a toast, and the viewed row keeps
                    // whatever visibility it had.
                    if (resultCodeView.equals("00")) {
                        Logger.t("111").d("数据打印" + getViewListData);
                        final List<GetViewListData.ResultValue> resultValueList = getViewListData.resultValue;
                        LookedAdapter lookedAdapter = new LookedAdapter(getActivity(), resultValueList);
                        rvLooked.setAdapter(lookedAdapter);
                        // The row is hidden when the list is empty. This is needed because
                        // httpGetViewList makes it visible before the reply arrives.
                        if (resultValueList.size() == 0) {
                            llLooked.setVisibility(View.GONE);
                        } else {
                            llLooked.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 5:
                    // A FirstEvent carries the chosen city name. It is posted by case 6 of this
                    // handler and may come from other EventBus publishers.
                    FirstEvent firstEvent = (FirstEvent) msg.obj;
                    String city = firstEvent.getMsg();
                    tvCity.setText(city);
                    // The trimmed text is copied to both global holders so other screens read the
                    // same city as tvCity.
                    MyCity.cityName = tvCity.getText().toString().trim();
                    ConsumerApp.consumerApp.city = tvCity.getText().toString().trim();
                    //请求楼层
                    httpGetAllMallFloor(tvCity.getText().toString().trim());
                    //请求看过
                    httpGetViewList();
                    // The floor and viewed-list requests start here, so they follow each city
                    // decision made in case 6.
                    break;
                case 6:
                    // The big-area reply is what moves the screen from the city check to the floor
                    // and viewed-list requests.
                    IsBigAreaCity isBigAreaCity = (IsBigAreaCity) msg.obj;
                    String areaNameStr = isBigAreaCity.areaName;
                    // When the reply is the fixed "非大区城市" name, the city becomes 上海 in the view
                    // and in both holders. That city is then posted as a FirstEvent, which returns
                    // here as case 5 and reloads the floors for 上海.
                    if (areaNameStr.equals("非大区城市")) {
                        Toast.makeText(getActivity(), "您所在的城市还未开通，我们正在加紧完善中", Toast.LENGTH_SHORT).show();
                        Logger.t("888").d("非大区城市");
                        MyCity.cityName = "上海";
                        ConsumerApp.consumerApp.city = "上海";
                        tvCity.setText("上海");
                        EventBus.getDefault().post(new FirstEvent("上海"));
                    } else {
                        Logger.t("888").d("大区城市");
                        // Otherwise the city already in tvCity is kept and re-posted, so case 5
                        // still runs and loads its floors.
                        String cityName = tvCity.getText().toString().trim();
                        MyCity.cityName = cityName;
                        ConsumerApp.consumerApp.city = cityName;
                        EventBus.getDefault().post(new FirstEvent(cityName));
                    }
                    break;
                case 7:
                    Logger.t("111").d("case 7");
                    // msg.obj is the raw JSON string from httpIsHasCoupon; Gson maps it to
                    // IsHasCouponData here.
                    String isHasCouponStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<IsHasCouponData>() {
                    }.getType();
                    IsHasCouponData isHasCouponData = gson.fromJson(isHasCouponStr, type);
                    String resultCodePackage = isHasCouponData.resultCode;
                    // "00" with "已领取" opens the gift screen with yes=true. "00" with any other
                    // message goes on to httpGetNewUserCoupon, whose reply comes back as code 8.
                    // Any other code only shows a toast.
                    if (resultCodePackage.equals("00")) {
                        if (isHasCouponData.resultMsg.equals("已领取")) {
                            Intent intent = new Intent();
                            intent.putExtra("yes", true);
                            intent.setClass(getActivity(), NewUserGiftActivity.class);
                            startActivity(intent);
                        } else {
                            httpGetNewUserCoupon(MyCommonUtils.getUserId(getActivity()));
                        }
                    } else {
                        Toast.makeText(getActivity(), "isHasCoupon数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The gift screen opens with yes=false after a successful claim and with yes=true on
                // a non-"00" code ("02" 已领取). A "00" code with any other message opens nothing.
                case 8:
                    // msg.obj is the raw response from httpGetNewUserCoupon, parsed with Gson into
                    // GetNewUserCouponData.
                    String getNewUserCouponStr = (String) msg.obj;
                    Gson gsonCoupon = new Gson();
                    Type typeCoupon = new TypeToken<GetNewUserCouponData>() {
                    }.getType();
                    GetNewUserCouponData getNewUserCouponData = gsonCoupon.fromJson(getNewUserCouponStr, typeCoupon);
                    String resultCodeCoupon = getNewUserCouponData.resultCode;
                    if (resultCodeCoupon.equals("00")) {
                        if (getNewUserCouponData.resultMsg.equals("领取成功")) {
                            Intent intent = new Intent();
                            intent.putExtra("yes", false);
                            intent.setClass(getActivity(), NewUserGiftActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("yes", true);
                        intent.setClass(getActivity(), NewUserGiftActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Order matters: initView fills every view field before myOnClick and locationCity use them.
     * locationCity puts the saved city in tvCity before httpBigAreaService reads it. With no saved
     * city, the service gets whatever text the layout gives tvCity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus and the receiver are registered before any service starts, so a fast reply is
        // not lost. Both registrations are undone in onDestroyView.
        EventBus.getDefault().register(this);
        registBroadCast();
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        initView(view);
        myOnClick();
        locationCity();
        httpBanner();//请求轮播图
        httpBigAreaService(tvCity.getText().toString().trim());
        return view;
    }

    /**
     * 友盟页面统计
     */
    @Override
    public void onResume() {
        // Both click guards are re-armed here, so returning from the opened screen allows the next
        // tap.
        super.onResume();
        MobclickAgent.onPageStart("好货");
        isLimitTimeClick = true;
        isNewUserGift = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("好货");
    }

    /**
     * Starts BigAreaService with the city as its "city" extra; the IsBigAreaCity reply arrives
     * through onEvent and is handled as code 6.
     */
    private void httpBigAreaService(String city) {
        Logger.t("888").d("大区接口");
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.setClass(getActivity(), BigAreaService.class);
        getActivity().startService(intent);
    }

    /**
     * On the "com.loginout.action" broadcast it reloads the viewed list. When no user id is
     * stored, that reload hides the row.
     */
    public class MyBroadReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.loginout.action")) {
                httpGetViewList();
            }
        }

    }

    /**
     * Kept in a field so onDestroyView unregisters the same instance that registBroadCast
     * registered.
     */
    MyBroadReceive broadReceive;

    /**
     * 监听退出登录事件
     */
    private void registBroadCast() {
        broadReceive = new MyBroadReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.loginout.action");
        // The receiver is registered on the host Activity rather than the fragment, so
        // getActivity() must be non-null both here and in onDestroyView.
        getActivity().registerReceiver(broadReceive, intentFilter);
    }

    /**
     * Acts only while the chat popup is showing. User info is attached only when a show name is
     * stored; its data is a one-element JSON array such as [{"key":"real_name","value":"<name>"}].
     * The popup is dismissed after the service screen opens, and that dismissal restores the
     * window alpha.
     */
    private void initXiaoNengTalk() {
        if (dialogTalk.isShowing()) {
            String title = "示例客服中心";
            //设置用户信息
            ConsultSource source = new ConsultSource("", "", "custom information string");
            source.robotFirst = true;
            if (!TextUtils.isEmpty(MyCommonUtils.getShowName(getActivity()))) {
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = MyCommonUtils.getUserId(getActivity());
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key", "real_name");
                    jsonObject.put("value", MyCommonUtils.getShowName(getActivity()));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userInfo.data = jsonArray.toString();
                Unicorn.setUserInfo(userInfo);
            }
            Unicorn.openServiceActivity(getActivity(), title, source);
            dialogTalk.dismiss();
        }
    }

    /**
     * 拨打电话聊天
     */
    private void initPhoneTalk() {
        // The chat popup is closed first so the two windows do not stack. The call dialog is shown
        // before initDaialogSerciveCall wires it, and on later calls it is only shown again.
        if (dialogTalk.isShowing()) {
            dialogTalk.dismiss();
        }
        if (dialogServiveCall == null) {
            //1.得到LayoutInflater
            View viewDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_service_call, null);
            //2.初始化dialog
            dialogServiveCall = new MyDialog(getActivity(), viewDialog);
            dialogServiveCall.setCanceledOnTouchOutside(false);
            //4.显示dialog
            dialogServiveCall.show();
            //5.初始化弹出框内部控件，并设置监听器
            initDaialogSerciveCall(viewDialog);
        } else {
            dialogServiveCall.show();
        }
    }

    /**
     * 初始化拨打电话的监听器
     *
     * @param viewDialog 弹出框视图
     */
    private void initDaialogSerciveCall(View viewDialog) {

        // Both buttons close the dialog only if it is showing. The call button uses the DIAL
        // action, which opens the system dialer with the service number filled in and does not
        // place the call.
        TextView tvServiceCalCancel;
        TextView tvServiceCall;
        TextView tvCallTime;
        tvServiceCalCancel = (TextView) viewDialog.findViewById(R.id.tvServiceCalCancel);
        tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);
        tvCallTime = (TextView) viewDialog.findViewById(R.id.tvCallTime);
        // The call-time resource is rendered as HTML, so any markup in that string shows as
        // formatting.
        tvCallTime.setText(Html.fromHtml(getString(R.string.service_call_time)));
        tvServiceCalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //意图：想干什么事
                Intent phoneIntent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + getString(R.string.service_call)));
                //开启系统拨号器
                startActivity(phoneIntent);
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView(View view) {
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefreshLayout);
        ivHeadImg = (ImageView) view.findViewById(R.id.ivHeadImg);
        tvShowName = (TextView) view.findViewById(R.id.tvShowName);
        tvExperience = (TextView) view.findViewById(R.id.tvExperience);
        tvGoodField = (TextView) view.findViewById(R.id.tvGoodField);
        svSlide = (MyObservableScrollView) view.findViewById(R.id.svSlide);
        llAddressSeek = (LinearLayout) view.findViewById(R.id.llAddressSeek);
        rlCity = (RelativeLayout) view.findViewById(R.id.rlCity);
        tvCity = (TextView) view.findViewById(R.id.tvCity);
        tvCity.setFocusable(true);
        tvCity.setFocusableInTouchMode(true);
        tvCity.requestFocus();
        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);
        ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
        tvSearch = (TextView) view.findViewById(R.id.tvSearch);
        ivMessageTalk = (ImageView) view.findViewById(R.id.ivMessageTalk);
        bannerLayout = (BannerLayout) view.findViewById(R.id.bannerLayout);
        // measure(0, 0) passes an UNSPECIFIED spec, so the banner reports its own wanted height
        // before the first layout pass; topBannerHeight adds 60 px to that.
        bannerLayout.measure(0, 0);
        topBannerHeight = bannerLayout.getMeasuredHeight() + 60;
        WindowManager wm = getActivity().getWindowManager();
        // The integer division runs first. For example a 1080 px wide display gives 1080 / 5 * 4 =
        // 216 * 4 = 864 px for the popup width.
        screenWidth = wm.getDefaultDisplay().getWidth() / 5 * 4;
        screenHeight = wm.getDefaultDisplay().getHeight();
        llLimitTimeBuy = (LinearLayout) view.findViewById(R.id.llLimitTimeBuy);
        llNewUserGift = (LinearLayout) view.findViewById(R.id.llNewUserGift);
        ivToShippingCat = (ImageView) view.findViewById(R.id.ivToShippingCat);
        rvFloor = (RecyclerView) view.findViewById(R.id.rvFloor);
        CustomLinearLayoutManager linearLayoutManagerFloor = new CustomLinearLayoutManager(getActivity());
        // Scrolling is turned off on the floor list's own layout manager, so the floor list does
        // not scroll by itself.
        linearLayoutManagerFloor.setScrollEnabled(false);
        rvFloor.setLayoutManager(linearLayoutManagerFloor);
        //dp转px
        scrollHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getActivity().getResources().getDisplayMetrics());
        rvLooked = (RecyclerView) view.findViewById(R.id.rvLooked);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The viewed items are shown as one horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLooked.setLayoutManager(linearLayoutManager);
        llLooked = (LinearLayout) view.findViewById(R.id.llLooked);
        ivKongTiaoSys = (ImageView) view.findViewById(R.id.ivKongTiaoSys);
        ivGongNuanSys = (ImageView) view.findViewById(R.id.ivGongNuanSys);
        ivKongQiSys = (ImageView) view.findViewById(R.id.ivKongQiSys);
        ivXinFengSys = (ImageView) view.findViewById(R.id.ivXinFengSys);
        ivJingShuiSys = (ImageView) view.findViewById(R.id.ivJingShuiSys);
        ivJiaJuSys = (ImageView) view.findViewById(R.id.ivJiaJuSys);
    }

    private List<String> getData() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            list.add("三菱重工" + i);
        }
        return list;
    }

    /**
     * 定位城市
     */
    private void locationCity() {
        //读取应用中保存的城市
        cityStr = ConsumerApp.consumerApp.city;
        // A null or empty saved city leaves tvCity as the layout set it and does not touch the two
        // holders.
        if (cityStr != null && cityStr.length() > 0) {
            tvCity.setText(cityStr);
            MyCity.cityName = tvCity.getText().toString().trim();
            ConsumerApp.consumerApp.city = tvCity.getText().toString().trim();
        }
    }

    /**
     * 轮播图
     */
    private void httpBanner() {
        // Starts the banner service with no extras; its GetAllMallBannerData reply is handled as
        // code 1.
        Intent intent = new Intent();
        intent.setClass(getActivity(), GetAllMallBannerService.class);
        getActivity().startService(intent);
    }

    /**
     * 楼层数据
     */
    private void httpGetAllMallFloor(String cityStr) {
        // The parameter shadows the cityStr field, so the city sent is the one the caller passes
        // and not the saved field.
        Logger.t("888").d("请求楼层接口");
        Intent intent = new Intent();
        intent.putExtra("city", cityStr);
        intent.setClass(getActivity(), GetAllMallFloorService2.class);
        getActivity().startService(intent);
    }

    /**
     * 看过
     */
    private void httpGetViewList() {
        Logger.t("888").d("请求看过接口");
        // With no user id it stops the spinner and hides the row without a request. Otherwise it
        // shows the row at once and sends the city and user id; case 4 hides the row again if the
        // list comes back empty.
        String userId = MyCommonUtils.getUserId(getActivity());
        if (userId == null || userId.equals("")) {
            swipyRefreshLayout.setRefreshing(false);
            llLooked.setVisibility(View.GONE);
        } else {
            llLooked.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.putExtra("city", tvCity.getText().toString().trim());
            intent.putExtra("userId", userId);
            intent.setClass(getActivity(), GetViewListService.class);
            getActivity().startService(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city is written to the view and both holders and then checked again with
        // BigAreaService, so floors reload only after case 6 and case 5 run.
        if (REQUEST_SELECT_CITY == requestCode && RESULT_SELECT_CITY == resultCode) {
            tvCity.setText(data.getStringExtra("city"));
            MyCity.cityName = tvCity.getText().toString().trim();
            ConsumerApp.consumerApp.city = tvCity.getText().toString().trim();
            //判断是否是大区城市
            httpBigAreaService(tvCity.getText().toString().trim());
        }
    }


    private void myOnClick() {
        ivToShippingCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "41");
                // The cart needs a stored, non-empty user id; otherwise the tap opens login.
                if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")){
                    StatService.onEvent(getActivity(), "15", "购物车按钮点击", 1);
                    startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });
        /**
         * 搜索页面跳转
         */
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
                MyCutscenes.myEntryAnim(getActivity());
                MobclickAgent.onEvent(getActivity(), "32");
            }
        });
        /**
         * 城市选择事件
         */
        rlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectIntent = new Intent();
                selectIntent.setClass(getActivity(), SelectCityActivity.class);
                selectIntent.putExtra("city", cityStr);
                // The fragment's own startActivityForResult is used, so the picker's result comes
                // back to this fragment's onActivityResult.
                startActivityForResult(selectIntent, REQUEST_SELECT_CITY);
                MyCutscenes.myEntryAnim(getActivity());
                StatService.onEvent(getActivity(), "17", "地址切换按钮点击", 1);
                MobclickAgent.onEvent(getActivity(), "1");
            }
        });
        /**
         * 下滑刷新
         */
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // A pull reloads only the viewed list; banners and floors are not requested again.
                httpGetViewList();
            }
        });

        /**
         * 限时抢购
         */
        llLimitTimeBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "34");
                // The city passed is the current tvCity text, not the cityStr field.
                if (isLimitTimeClick) {
                    Intent intent = new Intent();
                    intent.putExtra("city", tvCity.getText().toString().trim());
                    intent.setClass(getActivity(), LimitTimeBuyActivity.class);
                    startActivity(intent);
                    isLimitTimeClick = false;
                }
            }
        });
        /**
         * 新人礼包
         */
        llNewUserGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "35");
                //判断用户是否有领取那张优惠券的权限
                String userId = MyCommonUtils.getUserId(getActivity());
                // Without a user id the tap opens login; with one it starts the coupon check,
                // whose reply is code 7. Either way only the first tap until onResume does
                // anything.
                if (userId == null || userId.equals("")) {
                    if (isNewUserGift) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        isNewUserGift = false;
                    }
                } else {
                    if (isNewUserGift) {
                        httpIsHasCoupon(userId);
                        isNewUserGift = false;
                    }
                }
            }
        });
        /**
         * 聊天问答
         */
        ivMessageTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "33");
                // Each tap either builds the chat popup or shows the existing one again, and dims
                // the window.
                initTalkDialog();
            }
        });

        /**
         * 空调系统
         */
        ivKongTiaoSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("适宜温度","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // Each category tile sends event "36" with a one-entry map. When HttpUrl.port
                // equals the fixed production host string, the tile opens a first-level search
                // with its own id and name; for this tile that is id 4. On any other host it shows
                // a toast and opens id 1.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 4);
                    intent.putExtra("type", "适宜温度");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "空调系统");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 供暖系统
         */
        ivGongNuanSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("调节空气","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // Same pattern as the tile above, with id 5 on the production host.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 5);
                    intent.putExtra("type", "调节空气");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "空调系统");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 空气净化系统
         */
        ivKongQiSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("水源控制","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // Same pattern, with id 6 on the production host.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 6);
                    intent.putExtra("type", "水源控制");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "空调系统");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 新风系统
         */
        ivXinFengSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("智能家居","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // Same pattern, with id 7 on the production host.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 7);
                    intent.putExtra("type", "智能家居");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "空调系统");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 净水系统
         */
        ivJingShuiSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("家装辅材","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // Same pattern, with id 8 on the production host; the non-production branch keeps
                // this tile's own name with id 1.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 8);
                    intent.putExtra("type", "家装辅材");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "家装辅材");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
        /**
         * 家具系统
         */
        ivJiaJuSys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<>();
                map.put("家居生活","点击");
                MobclickAgent.onEvent(getActivity(),"36",map);
                // On the production host this tile opens TypeNewActivity with no extras instead of
                // a search.
                if (HttpUrl.port.equals("https://www.backend.example")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TypeNewActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "不是正式环境", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("tag", "1级");
                    intent.putExtra("id", 1);
                    intent.putExtra("type", "空调系统");
                    intent.setClass(getActivity(), SearchResultActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 领取新用户礼包之前判断权限接口
     */
    private void httpIsHasCoupon(String userId) {
        // The user id is appended to the query as is. The failure callback is empty, so a failed
        // request shows nothing, and the gift button stays locked until onResume.
        String url = HttpUrl.isHasCoupon + "?userId=" + userId;
        Logger.t("666").d("打印路径isHasCoupon>>>" + url);
        new OkHttpPackage().httpGetManager(url, false, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                Logger.t("666").d("返回结果isHasCoupon>>>" + response);
                // Whatever thread the callback runs on, sendMessage moves the parsing and UI work
                // onto the Handler's thread as code 7.
                Message message = handler.obtainMessage();
                message.what = 7;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 领取新用户礼包接口
     */
    private void httpGetNewUserCoupon(String userId) {
        // Same shape as httpIsHasCoupon; a reply is handled as code 8, and a failure does nothing.
        String url = HttpUrl.getNewUserCoupon + "?userId=" + userId;
        Logger.t("666").d("getNewUserCoupon路径" + url);
        new OkHttpPackage().httpGetManager(url, false, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                Logger.t("666").d("getNewUserCoupon返回数据" + response);
                // The raw response is handed to the Handler unparsed; case 8 does the Gson
                // mapping.
                Message message = handler.obtainMessage();
                message.what = 8;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 设置聊天问答弹出框
     */
    private void initTalkDialog() {
        // The popup is built once, four fifths of the screen wide and as tall as its content. It
        // is shown at the top of the window that holds tvCity, topBannerHeight pixels down. The
        // dismiss listener set here restores full alpha, so the else branch only needs to show it
        // again and dim the window.
        if (dialogTalk == null) {
            View viewDialog = View.inflate(getActivity(), R.layout.fragment_home_item_talkdialog, null);
            dialogTalk = new MyPopupWindow(viewDialog, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            dialogTalk.setFocusable(true);  //设置窗口获取焦点
            // 2、使用此方法，点击PopupWindow以外的地方，自动关闭PopupWindow
            ColorDrawable dw = new ColorDrawable(0);
            dialogTalk.setBackgroundDrawable(dw);
            dialogTalk.setAnimationStyle(R.style.home_popuwindow_anim);//设置动画
            dialogTalk.showAtLocation(tvCity, Gravity.TOP, 0, topBannerHeight);//设置添加位置

            // 4、控制背景颜色变暗
            backgroundAlpha(getActivity(), 0.5f);
            //小能客服
            viewDialog.findViewById(R.id.fragment_home_item_talkdialog_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initXiaoNengTalk();
                }
            });
            //拨打电话
            viewDialog.findViewById(R.id.fragment_home_item_talkdialog_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPhoneTalk();
                }
            });
            // 5、设置当弹出框消失的时候监听
            dialogTalk.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //设置全局背景不变暗
                    backgroundAlpha(getActivity(), 1.0f);
                }
            });
        } else {
            dialogTalk.showAtLocation(tvCity, Gravity.TOP, 0, topBannerHeight);
            Log.i("TAG", "topBannerHeight" + topBannerHeight);
            // 4、控制背景颜色变暗
            backgroundAlpha(getActivity(), 0.5f);
        }
    }

    /**
     * 背景变暗的代码 *
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole host Activity window, from 0.0 to 1.0. FLAG_DIM_BEHIND is
        // added on each call, both when dimming with 0.5 and when restoring with 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * By default EventBus calls a subscriber on the posting thread, so each onEvent only wraps the
     * event in a Message. The view work then runs on the Handler's thread; banners use code 1.
     */
    @Subscribe
    public void onEvent(GetAllMallBannerData getAllMallBannerData) {
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = getAllMallBannerData;
        handler.sendMessage(message);
    }

    /**
     * Floor data is forwarded as code 3.
     */
    @Subscribe
    public void onEvent(GetAllMallFloorData getAllMallFloorData) {
        Message message = handler.obtainMessage();
        message.what = 3;
        message.obj = getAllMallFloorData;
        handler.sendMessage(message);
    }

    /**
     * The viewed list is forwarded as code 4.
     */
    @Subscribe
    public void onEvent(GetViewListData getViewListData) {
        Message message = handler.obtainMessage();
        message.what = 4;
        message.obj = getViewListData;
        handler.sendMessage(message);
    }

    /**
     * City events are forwarded as code 5, including the ones this fragment posts from case 6.
     */
    @Subscribe
    public void onEvent(FirstEvent firstEvent) {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.obj = firstEvent;
        handler.sendMessage(message);
    }

    /**
     * The big-area answer is forwarded as code 6.
     */
    @Subscribe
    public void onEvent(IsBigAreaCity isBigAreaCity) {
        Message message = handler.obtainMessage();
        message.what = 6;
        message.obj = isBigAreaCity;
        handler.sendMessage(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onCreateView, so a new view registers again without a
        // duplicate subscriber or receiver.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(broadReceive);
    }
}
