/*
 * Drives the home screen: it fetches banner images, a recommended-supplies grid, the signed-in
 * user's latest order and the app version, and shows each result when it arrives. Network results
 * are posted as Messages to one Handler, and its `what` code (1 to 9) picks the Gson type and the
 * view updates. Two chains run through it: the area lookup (7) leads to the area detail (8), which
 * then loads supplies (5); the order summary (2) leads to a standard (3) or non-standard (4)
 * detail request. Pull-to-refresh, EventBus events and a broadcast receiver restart these chains,
 * and `pageNum` with `suppliesListDatas` hold the paging state they share.
 */
package com.quasalin.www.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.RecommendSuppliesAdapter;
import com.quasalin.www.adapter.YuyuebaoyangAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.Bigarea1;
import com.quasalin.www.domain.Bigarea2;
import com.quasalin.www.domain.CollectionStatus;
import com.quasalin.www.domain.FirstEvent;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.domain.GetVersionData;
import com.quasalin.www.domain.HomeBanner;
import com.quasalin.www.domain.HomeOrderInfo;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.PaySuccessData;
import com.quasalin.www.domain.Supplies;
import com.quasalin.www.domain.Yuyuebaoyang;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.mine.myorder.MyOrderActivity;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.mine.nonstandard.NonstandardOrderDetailsActivity;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.TestMd5;
import com.quasalin.www.view.BannerLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the order card, the "more orders" text and the supplies header.
 * All views are looked up once in initView, and every later step relies on those fields.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private GridView gvSupplies;
    private GridView gvYuyueBaoyang;
    private TextView tvMoreOrder;
    private ImageView ivHeadImg;
    private TextView tvName;
    private TextView tvCreateTime;
    private TextView tvOrderTrack;
    private TextView tvOrderStatus;
    /**
     * Latest order summary from handler case 2. Its `resultValue` ("standard", "nostandard" or
     * "no") decides which detail request runs and which activity a card tap opens. It stays null
     * until the first order response arrives.
     */
    private HomeOrderInfo orderInfo;
    /**
     * Non-standard order detail from case 4. initNonStandardOrder reads this field as well as its
     * parameter, and the handler passes this same object.
     */
    private GetOrderDetailData getOrderDetailData;
    /**
     * Standard order detail from case 3. setStandardState reads this field directly for statuses 9
     * and 10 and for the tracking text.
     */
    private OnlineOrder onlineOrder;
    private Gson gson;
    private ImageView rightTag;
    private LinearLayout llNonStandardOrder;
    private RelativeLayout orderDetail;
    private ScrollView scrollView;//ScrollView
    private LinearLayout seeMoretv;//查看更多
    private TextView titleView;//标题
    private SwipyRefreshLayout homeSwRfresh; //下拉刷新
    private SwipyRefreshLayout swipyRefreshLayout;
    private LinearLayout noseeMoreLinear;
    /**
     * Supplies page to request. 1 means a first load or a reset, and case 5 then clears the list.
     * A bottom pull adds one before the area chain reruns.
     */
    private int pageNum = 1;
    private RecommendSuppliesAdapter recommendSuppliesAdapter;
    /**
     * The same list object is handed to RecommendSuppliesAdapter, so case 5 changes it in place
     * and only calls notifyDataSetChanged.
     */
    private ArrayList<Supplies.SuppliesItem> suppliesListDatas = new ArrayList<>();
    /**
     * Case 6 appends to this list and never clears it.
     */
    private ArrayList<Yuyuebaoyang.YuyueItem> yuyueListDatas = new ArrayList<>();
    private YuyuebaoyangAdapter yuyuebaoyangAdapter;
    private BannerLayout bannerLayout;
    /**
     * Registered in onCreateView through registBroadCast and unregistered in onDestroy.
     */
    private MyBroadReceive broadReceive;
    private LinearLayout allHeihght;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Every view change from a response happens here. Each case parses `msg.obj` as
     * a JSON string and acts only when `resultCode` is "00"; any other code is ignored without a
     * message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final String bannerResponse = (String) msg.obj;
                    Type type1 = new TypeToken<HomeBanner>() {
                    }.getType();
                    HomeBanner homeBanner = gson.fromJson(bannerResponse, type1);
                    // Banner image paths are relative, so each one gets `HttpUrl.port` in front.
                    // The click listener keeps `bannerDataList`, so a click at position n opens
                    // the link of the item whose image is at n.
                    if (homeBanner.resultCode.equals("00")) {
                        final List<HomeBanner.BannerItem> bannerDataList = homeBanner.extras.list;
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < bannerDataList.size(); i++) {
                            urls.add(HttpUrl.port + bannerDataList.get(i).imgUrl);
                        }
                        // initView runs before getBanner in onCreateView, but the check still
                        // skips the banner if the layout was not found.
                        if (bannerLayout != null) {
                            bannerLayout.setViewUrls(getActivity(), urls, null);
                            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The reported banner index is 1-based, so position 0 is
                                    // logged as banner 1.
                                    StatService.onEvent(getActivity(),"21","首页第"+(position+1)+"张banner点击",1);
                                    Intent intent = new Intent(getActivity(), WbeHomeBannerDetailActivity.class);
                                    intent.putExtra("homeUrl", bannerDataList.get(position).linkUrl);
                                    getActivity().startActivity(intent);
                                    MyCutscenes.myEntryAnim(getActivity());
                                }
                            });
                        }
                    }
                    break;
                case 2:
                    final String orderResponse = (String) msg.obj;
                    Type type2 = new TypeToken<HomeOrderInfo>() {
                    }.getType();
                    orderInfo = gson.fromJson(orderResponse, type2);
                    // The order response stops the top-refresh spinner even when it is not "00".
                    // Case 5 stops it as well, so whichever answers first ends it.
                    if (homeSwRfresh.isRefreshing()) {
                        homeSwRfresh.setRefreshing(false);
                    }
                    if (orderInfo.resultCode.equals("00")) {
                        //判断是标品 非标 还是无数据
                        if (orderInfo.resultValue.equals("standard")) {
                            //标品
                            rightTag.setVisibility(View.INVISIBLE);
                            llNonStandardOrder.setVisibility(View.VISIBLE);
                            getStandardOrderDetailInfo(orderInfo.extras.orderNum);
                        } else if (orderInfo.resultValue.equals("nostandard")) {
                            //非标
                            llNonStandardOrder.setVisibility(View.VISIBLE);
                            rightTag.setVisibility(View.VISIBLE);
                            getNonStandardOrderDetailInfo(orderInfo.extras.orderId, orderInfo.extras.orderNum);
                        } else if (orderInfo.resultValue.equals("no")) {
                            //无数据
                            llNonStandardOrder.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 3:
                    //标品
                    String standardOrderDetailInfoResponse = (String) msg.obj;
                    Type type4 = new TypeToken<OnlineOrder>() {
                    }.getType();
                    onlineOrder = gson.fromJson(standardOrderDetailInfoResponse, type4);
                    if (onlineOrder.resultCode.equals("00")) {
                        initStandardOrder(onlineOrder);
                    }
                    break;
                case 4:
                    // 非标
                    String nonStandardOrderDetailInfoResponse = (String) msg.obj;
                    Type type5 = new TypeToken<GetOrderDetailData>() {
                    }.getType();
                    getOrderDetailData = gson.fromJson(nonStandardOrderDetailInfoResponse, type5);
                    if (getOrderDetailData.resultCode.equals("00")) {
                        initNonStandardOrder(getOrderDetailData);
                    }
                    break;
                case 5:
                    // 推荐耗材
                    String suppliesResponse = (String) msg.obj;
                    Log.i("TAG", "推荐耗材数据"+suppliesResponse);
                    Type type6 = new TypeToken<Supplies>() {
                    }.getType();
                    //释放下拉刷新
                    if (homeSwRfresh.isRefreshing()) {
                        homeSwRfresh.setRefreshing(false);
                    }
                    Supplies supplies = gson.fromJson(suppliesResponse,type6);
                    if (supplies.resultCode.equals("00")) {
                        //如果首次加载 或者 下拉刷新
                        if (pageNum == 1) {
                            suppliesListDatas.clear();
                            noseeMoreLinear.setVisibility(View.GONE);
                            homeSwRfresh.setDirection(SwipyRefreshLayoutDirection.BOTH);//顶部和底部都能拉动
                        }
                        //没有更多数据时显示提示并滚动到底部
                        if (supplies.extras.list.size() == 0) {
                            noseeMoreLinear.setVisibility(View.VISIBLE);
                            homeSwRfresh.setDirection(SwipyRefreshLayoutDirection.TOP);//只允许顶部加载

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        } else {
                            //如果数据集合有数据，就添加进集合
                            suppliesListDatas.addAll(supplies.extras.list);
                        }
                        // A list size that is a multiple of 8 is read as "more may follow" and
                        // changes nothing. Any other size ends paging. For example, 16 items keep
                        // both directions; 13 items show the footer (more than 8) and allow only
                        // top pulls; 5 items allow only top pulls and leave the footer as page 1
                        // set it, hidden.
                        if (suppliesListDatas.size() % 8 == 0) {
                        } else {
                            if (suppliesListDatas.size() > 8) {
                                noseeMoreLinear.setVisibility(View.VISIBLE);
                            }
                            homeSwRfresh.setDirection(SwipyRefreshLayoutDirection.TOP);//只允许顶部加载
                        }
                        // The adapter is built once around `suppliesListDatas`. initCallBack must
                        // come after this because it registers on the adapter; later pages only
                        // notify.
                        if (recommendSuppliesAdapter == null) {
                            recommendSuppliesAdapter = new RecommendSuppliesAdapter(getActivity(), suppliesListDatas, gvSupplies);
                            gvSupplies.setAdapter(recommendSuppliesAdapter);
                            initCallBack();
                        } else {
                            recommendSuppliesAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 6:
                    //预约保养
                    String yuyuebaoyangResponse = (String) msg.obj;
                    Type type8 = new TypeToken<Yuyuebaoyang>() {
                    }.getType();
                    Yuyuebaoyang yuyuebaoyang = gson.fromJson(yuyuebaoyangResponse, type8);
                    if (yuyuebaoyang.resultCode.equals("00")) {
                        // Each response appends to the existing list and sets a new adapter, so a
                        // second load would show the earlier items twice.
                        yuyueListDatas.addAll(yuyuebaoyang.extras.list);
                        yuyuebaoyangAdapter = new YuyuebaoyangAdapter(getActivity(), yuyueListDatas);
                        gvYuyueBaoyang.setAdapter(yuyuebaoyangAdapter);
                    }
                    break;

                case 7:
                    //大区信息
                    String area1Response = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2_area1 = new TypeToken<Bigarea1>() {
                    }.getType();
                    Bigarea1 area1Data = gson2.fromJson(area1Response, type2_area1);
                    if (area1Data.resultCode.equals("00")) {
                        // A `roodId` of 0 falls back to 5002 before the second area lookup, so the
                        // chain always continues to case 8 on a "00" response.
                        int roodId = area1Data.resultValue.roodId;
                        if (roodId == 0) {
                            roodId = 5002;
                        }
                        httpBigarea2(roodId);
                    }
                    break;
                case 8:
                    String area2Response = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3_area2 = new TypeToken<Bigarea2>() {
                    }.getType();
                    Bigarea2 area2Data = gson3.fromJson(area2Response, type3_area2);
                    if (area2Data.resultCode.equals("00")) {
                        // Stores the area name in the static ConsumerApp field, then requests
                        // supplies for the current `pageNum`. This is where every area-chain
                        // reload, including bottom-pull paging, ends.
                        ConsumerApp.area = area2Data.resultValue.areaName;
                        getSupplies();
                    }
                    break;
                case 9:
                    //升级
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type6_cnnect = new TypeToken<GetVersionData>() {
                    }.getType();
                    GetVersionData getVersionData = gson.fromJson(responseStr, type6_cnnect);
                    if (getVersionData.resultCode.equals("00")) {
                        if (getVersionData.resultValue != null && getVersionData.resultValue.updateUrl != null ){
                            // 对比版本信息
                            String versionName = getVersionName(getActivity());
                            // Versions are compared as integers with the dots removed, for example
                            // "1.2.3" becomes 123 and "1.3.0" becomes 130, so an update is
                            // offered. Both strings must contain only digits and dots, or
                            // Integer.valueOf throws NumberFormatException.
                            String version1 = versionName.replaceAll("\\.", "");
                            //去掉版本号中的点，转为数字比较
                            int i = Integer.valueOf(version1);
                            String version2 = getVersionData.resultValue.version;
                            int i2 = Integer.valueOf(version2.replaceAll("\\.", ""));
                            // A newer server version with `isUpdate` true shows the dialog that
                            // cannot be dismissed. A newer version without it shows the dialog
                            // with a cancel button, and an equal or older version shows nothing.
                            if (i < i2 && getVersionData.resultValue.isUpdate) {
                                methodSelectUpdateForce(getVersionData.resultValue.content, getVersionData.resultValue.updateUrl);
                            } else if (i < i2) {
                                methodSelectUpdate(getVersionData.resultValue.content, getVersionData.resultValue.updateUrl);
                            }
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Cached root view. onCreateView inflates and runs setup only while this is null, so a
     * recreated view reuses the same hierarchy and listeners.
     */
    View view = null;

    /**
     * Opening a product detail needs the adapter's callback. The id goes through the static
     * PassValue field, cast from the product id to int, and the intent carries no extras.
     */
    private void initCallBack() {
        recommendSuppliesAdapter.setOnHaoCaiClickListenner(new RecommendSuppliesAdapter.IHaoCaiCallBack() {
            @Override
            public void HcCallBack(View v, int position) {
                //将商品id存入静态变量
                Intent intent = new Intent(getActivity(), TypeDetailActivity.class);
                PassValue.productId = (int) suppliesListDatas.get(position).product.id;
                getActivity().startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }


    /**
     * Depends on initView having filled every view field. homeSwRfresh and bannerLayout are
     * dereferenced without checks.
     */
    public void initOnclick() {
        orderDetail.setOnClickListener(this);
        tvMoreOrder.setOnClickListener(this);
        seeMoretv.setOnClickListener(this);//查看更多
        gvYuyueBaoyang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Pull-to-refresh is disabled between the banner's startBanner and stopBanner callbacks
        // and enabled again after.
        bannerLayout.setBannerState(new BannerLayout.BannerState() {
            @Override
            public void startBanner() {
                homeSwRfresh.setEnabled(false);
            }

            @Override
            public void stopBanner() {
                homeSwRfresh.setEnabled(true);
            }
        });

        homeSwRfresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The direction is matched by its enum name. TOP resets to page 1 and reloads the
                // area chain, banner and (when signed in) the order. BOTTOM only advances the page
                // and reruns the area chain, which ends in getSupplies with the new page.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    pageNum = 1;
                    initArea();
                    getBanner();
                    if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                        getHomeOrderInfo();
                    } else {
                        llNonStandardOrder.setVisibility(View.GONE);
                        homeSwRfresh.setRefreshing(false);
                    }
                } else {
                    pageNum = pageNum + 1;
                    initArea();
                }
            }
        });

        // A GridView keeps a single item click listener, so this one replaces the empty listener
        // set above. It opens the clicked item's `linkUrl`.
        gvYuyueBaoyang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("linkUrl", yuyueListDatas.get(position).linkUrl);
                intent.setClass(getActivity(), WebYuyueBaoyangActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    /**
     * Also creates the shared `gson` used by handler cases 1 to 6. initArea runs just before this
     * in onCreateView, but its response reaches the handler later on the same thread, after `gson`
     * is set.
     */
    private void initView(View view) {
        gvSupplies = (GridView) view.findViewById(R.id.gvSupplies);
        gvYuyueBaoyang = (GridView) view.findViewById(R.id.gvYuyueBaoyang);
        tvMoreOrder = (TextView) view.findViewById(R.id.tvMoreOrder);
        ivHeadImg = (ImageView) view.findViewById(R.id.ivHeadImg);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
        tvOrderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
        tvOrderTrack = (TextView) view.findViewById(R.id.tvOrderTrack);
        rightTag = (ImageView) view.findViewById(R.id.rightTag);
        llNonStandardOrder = (LinearLayout) view.findViewById(R.id.llNonStandardOrder);
        orderDetail = (RelativeLayout) view.findViewById(R.id.rlNonStandardOrder);
        scrollView = (ScrollView) view.findViewById(R.id.fragment_home_1_scrollview);
        seeMoretv = (LinearLayout) view.findViewById(R.id.llSupplies);
        titleView = (TextView) view.findViewById(R.id.fragmengt_title_tv);
        homeSwRfresh = (SwipyRefreshLayout) view.findViewById(R.id.fragment_home_1_swipeRefreshlayout);
        // Only top pulls are allowed until the first successful supplies page switches to BOTH.
        homeSwRfresh.setDirection(SwipyRefreshLayoutDirection.TOP);
        noseeMoreLinear = (LinearLayout) view.findViewById(R.id.fragment_home_1_no_seemore);
        allHeihght = (LinearLayout) view.findViewById(R.id.fragment_home_1_allheight_linear);
        bannerLayout = (BannerLayout) view.findViewById(R.id.bannerLayout);
        gson = new Gson();
        gvSupplies.setFocusable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All setup below runs once per fragment instance, because later calls find `view` already
        // set and return it directly.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_1, null, false);
            // Registered here and unregistered in onDestroyView.
            EventBus.getDefault().register(this);
            initArea();
            initView(view);
            initOnclick();
            getBanner();
            registBroadCast();
            httpGetVersion();
            // A null or empty user id counts as signed out: no order request, and the order card
            // is hidden.
            if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                getHomeOrderInfo();
            } else {
                llNonStandardOrder.setVisibility(View.GONE);
            }
        }
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A non-empty message becomes the new city, and supplies reload from page 1 through the area
     * chain. A null or empty message is ignored.
     */
    @Subscribe
    public void receiveAddressEvent(FirstEvent event) {
        if (event.getMsg() == null || event.getMsg().equals("")) {
        } else {
            ConsumerApp.consumerApp.city = event.getMsg();
            pageNum = 1;
            initArea();
        }
    }

    //  支付成功之后  请求当前订单信息
    @Subscribe
    public void reFreshMyOrder(PaySuccessData success) {
        getHomeOrderInfo();
    }

    @Subscribe
    public void reFreshCollections(CollectionStatus status) {
        pageNum = 1;
        initArea();
    }

    /**
     * Starts the area chain 7 → 8 → 5, so any supplies reload that needs the area goes through
     * here.
     */
    private void initArea() {
        //区域请求
        httpBigarea1();
    }

    /**
     * The city from the ConsumerApp singleton is concatenated into the query string as is, with
     * level 2. The failure callback does nothing, so a failed request simply stops the chain.
     */
    private void httpBigarea1() {
        String city = ConsumerApp.consumerApp.city;
        String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
        new OkHttpPackage().httpGetManager2(url, getActivity(), new OkHttpPackage.HttpGetRequest2() {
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

    /**
     * `roodId` is appended directly to the `bigarea` URL path. The response goes to handler case
     * 8.
     */
    private void httpBigarea2(int roodId) {
        String url = HttpUrl.bigarea + roodId;
        new OkHttpPackage().httpGetManager2(url, getActivity(), new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {
            }

            @Override
            public void myOnGetResponse2(String response) {
                Message msg = handler.obtainMessage();
                msg.what = 8;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Listens only for the "com.loginout.action" action on the activity context. This registration
     * is released in onDestroy.
     */
    private void registBroadCast() {
        broadReceive = new MyBroadReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.loginout.action");
        getActivity().registerReceiver(broadReceive, intentFilter);
    }

    public class MyBroadReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both branches reset to page 1 and reload supplies directly, without the area chain.
            // A non-empty user id also reloads the order card; otherwise the card is hidden.
            if (intent.getAction().equals("com.loginout.action")) {
                if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
                    getHomeOrderInfo();
                    pageNum = 1;
                    getSupplies();
                } else {
                    pageNum = 1;
                    llNonStandardOrder.setVisibility(View.GONE);
                    getSupplies();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registBroadCast. It uses getActivity(), which must still be attached at this
        // point.
        getActivity().unregisterReceiver(broadReceive);
    }

    /**
     * The banner response reaches the handler as case 1.
     */
    private void getBanner() {
        OkHttpGetRequest bannerRequest = new OkHttpGetRequest(handler, 1);
        new OkHttpPackage().httpGetManager(HttpUrl.homeBanner, false, getContext(), bannerRequest);
    }

    /**
     * The raw user id is appended to the query, and the response goes to handler case 2.
     */
    private void getHomeOrderInfo() {
        String userId = MyCommonUtils.getUserId(getActivity());
        String url = HttpUrl.homeOrderInfo + "?userId=" + userId;
        OkHttpGetRequest homeOrderInfoRequest = new OkHttpGetRequest(handler, 2);
        new OkHttpPackage().httpGetManager(url, false, getContext(), homeOrderInfoRequest);
    }

    private void getStandardOrderDetailInfo(String orderNum) {
        //标品
        OkHttpGetRequest standardOrderInfoDetailRequest = new OkHttpGetRequest(handler, 3);
        // The order number is appended directly to the `onlineOrder` path, and the response
        // arrives as case 3.
        String url = HttpUrl.onlineOrder + orderNum;
        Log.i("TAG", url + "<<<<<<<<<<<<标品");
        new OkHttpPackage().httpGetManager(url, false, getContext(), standardOrderInfoDetailRequest);
    }

    private void getNonStandardOrderDetailInfo(String orderId, String orderNum) {
        //非标
        OkHttpGetRequest nonStandardOrderInfoDetailRequest = new OkHttpGetRequest(handler, 4);
        HashMap<String, Object> arguMap = new HashMap<>();
        arguMap.put("orderNum", orderNum);
        // The order number goes through TestMd5.getArgusGet, and its result becomes the query
        // string after the order id in the path. The response arrives as case 4.
        String argus = TestMd5.getArgusGet(arguMap, getContext());
        String url = HttpUrl.getOrderDetail + orderId + "?" + argus;
        new OkHttpPackage().httpGetManager(url, false, getContext(), nonStandardOrderInfoDetailRequest);
    }

    private void getSupplies() {
        //耗材
        OkHttpGetRequest suppliesRequest = new OkHttpGetRequest(handler, 5);
        // Signed-in users send `userId` and `pageNum` through TestMd5.getArgusGet. Signed-out
        // users send only a plain `pageNum` parameter. Both responses arrive as case 5.
        if (MyCommonUtils.getUserId(getActivity()) != null && !MyCommonUtils.getUserId(getActivity()).equals("")) {
            //加密
            HashMap<String, Object> arguMap = new HashMap<>();
            arguMap.put("userId", MyCommonUtils.getUserId(getActivity()));
            arguMap.put("pageNum", pageNum);
            String argus = TestMd5.getArgusGet(arguMap, getContext());
            String url = HttpUrl.supplies + "?" + argus;
            new OkHttpPackage().httpGetManager(url, false, getActivity(), suppliesRequest);
        } else {
            new OkHttpPackage().httpGetManager(HttpUrl.supplies + "?pageNum=" + pageNum, false, getContext(), suppliesRequest);
        }
    }

    /**
     * Its response is handled by case 6, which appends and sets a new adapter.
     */
    private void getYuYueBaoyang() {
        //预约保养
        OkHttpGetRequest bannerRequest = new OkHttpGetRequest(handler, 6);
        new OkHttpPackage().httpGetManager(HttpUrl.yuyueBaoyang, false, getContext(), bannerRequest);
    }

    /**
     * Only the first product of the order supplies the name and image. The status label from
     * setStandardState can then be overwritten by the first after-sale entry: state 1 gives
     * "pending" and state 3 gives "refunding".
     */
    private void initStandardOrder(OnlineOrder onlineOrder) {
        //标品
        tvName.setText(onlineOrder.resultValue.orderReferenceProducts.get(0).prodItem.name);
        tvCreateTime.setText(onlineOrder.resultValue.createTime);
        Picasso.with(getActivity()).load(HttpUrl.port + onlineOrder.resultValue.orderReferenceProducts.get(0).prodItem.mainImageUrl).into(ivHeadImg);
        setStandardState(onlineOrder.resultValue.onlineStatus);

        if (onlineOrder.resultValue.orderReferenceProducts != null && onlineOrder.resultValue.orderReferenceProducts.size()>0 &&
                onlineOrder.resultValue.orderReferenceProducts.get(0).afterSaleIs !=null && onlineOrder.resultValue.orderReferenceProducts.get(0).afterSaleIs.size()>0 ) {
            OnlineOrder.ResultValue.OrderReferenceProducts.AfterSaleIs afterSaleIs = onlineOrder.resultValue.orderReferenceProducts.get(0).afterSaleIs.get(0);
            if (afterSaleIs.state == 1) {
                tvOrderStatus.setText("待处理");
            } else if (afterSaleIs.state == 3) {
                tvOrderStatus.setText("退款中");
            }
        }
    }

    /**
     * Statuses 2 to 8 are read from the parameter, while 9 and 10 and all tracking checks read the
     * `onlineOrder` field; from initStandardOrder both hold the same value. Cancelled (9) and
     * returned (10) orders hide the card.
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
        } else if (onlineOrder.resultValue.onlineStatus.equals("9")) {
            llNonStandardOrder.setVisibility(View.GONE);
            tvOrderStatus.setText("已取消");
        } else if (onlineOrder.resultValue.onlineStatus.equals("10")) {
            llNonStandardOrder.setVisibility(View.GONE);
            tvOrderStatus.setText("已退货");
        }


        // Self-pickup orders (`installationType` 1) that are not status 1, 9 or 10 get tracking
        // text only for statuses 2, 3 (with the first product's waybill number) and 8.
        if (onlineOrder.resultValue.installationType == 1
                && !onlineOrder.resultValue.onlineStatus.equals("1")
                && !onlineOrder.resultValue.onlineStatus.equals("9")
                && !onlineOrder.resultValue.onlineStatus.equals("10")
                ) {  //自提
            if (onlineOrder.resultValue.onlineStatus.equals("2")) {
                tvOrderTrack.setText("您的订单已提交，正在为您配货");
            } else if (onlineOrder.resultValue.onlineStatus.equals("3")) {
                tvOrderTrack.setText("您的订单已发货，运单号" + onlineOrder.resultValue.orderReferenceProducts.get(0).logisticsNumber
                );
            } else if (onlineOrder.resultValue.onlineStatus.equals("8")) {
                tvOrderTrack.setText("您的订单已签收，欢迎再次光临！");
            }
        }


        // For delivery with installation at status 4 with a fixer assigned, the text shows the
        // first ten characters of `fixerTime` and the fixer's name.
        if (onlineOrder.resultValue.installationType != 1 && !onlineOrder.resultValue.onlineStatus.equals("1")
                && !onlineOrder.resultValue.onlineStatus.equals("9")&& onlineOrder.resultValue.onlineStatus.equals("4") &&onlineOrder.resultValue.orderAllocate.fixerName != null) {
            tvOrderTrack.setText("已预约，预计安装时间" + onlineOrder.resultValue.orderAllocate.fixerTime.substring(0, 10)
                    + ",安装员" + onlineOrder.resultValue.orderAllocate.fixerName + ",联系电话tel:" + onlineOrder.resultValue.orderAllocate
            );
        }

        //需安装
        if (onlineOrder.resultValue.installationType != 1
                && !onlineOrder.resultValue.onlineStatus.equals("1")
                && !onlineOrder.resultValue.onlineStatus.equals("9")
                && !onlineOrder.resultValue.onlineStatus.equals("10")
                ) {
            if (onlineOrder.resultValue.onlineStatus.equals("8")) {
                tvOrderTrack.setText("您已验收通过，欢迎再次光临！");
            } else if (onlineOrder.resultValue.onlineStatus.equals("7")) {
                tvOrderTrack.setText("调试通过，并已上传调试报告");
            } else if (onlineOrder.resultValue.onlineStatus.equals("6")) {
                tvOrderTrack.setText("安装完成，等待调试");
            } else if (onlineOrder.resultValue.onlineStatus.equals("5")) {
                tvOrderTrack.setText("安装中");
            } else if (onlineOrder.resultValue.onlineStatus.equals("4") &&
                    (onlineOrder.resultValue.orderAllocate.fixerName == null ||
                            onlineOrder.resultValue.orderAllocate.fixerName != null)) {
                tvOrderTrack.setText("已签收，等待安装");
            } else if (onlineOrder.resultValue.onlineStatus.equals("3")) {
                // Html.fromHtml colours the courier's number, and the delivery time keeps only the
                // first ten characters of `sendTime`.
                tvOrderTrack.setText(Html.fromHtml("配送员:" + onlineOrder.resultValue.orderAllocate.sendManName
                        + " <font color=#0078d7>" + onlineOrder.resultValue.orderAllocate.sendManNum + "</font> "
                        + "预计送达时间 " + onlineOrder.resultValue.orderAllocate.sendTime.substring(0, 10)));
            } else if (onlineOrder.resultValue.onlineStatus.equals("2")) {
                tvOrderTrack.setText("您的订单已提交，正在为您配货");
            }
        }
    }

    /**
     * Sets the specialist's name, creation time and avatar, then the status label, then the
     * tracking text. The tracking conditions run in sequence, and each later match overwrites
     * `tvOrderTrack`, so the last true condition decides the text.
     */
    private void initNonStandardOrder(GetOrderDetailData orderDetail) {
        tvName.setText("专家 ：" + orderDetail.resultValue.specialUser.userName);
        tvCreateTime.setText(orderDetail.resultValue.createTime);
        Picasso.with(getActivity()).load(HttpUrl.port + orderDetail.resultValue.specialUser.headImg).into(ivHeadImg);
        setNonStandardState(orderDetail.resultValue.onlineStatus);

        String operateUserName = null;
        String cellNum = null;

        // Takes the operator name and phone from the first log entry with status 7. They are used
        // only by the status "7" text below.
        if (getOrderDetailData.resultValue.orderLogList != null) {
            for (int i = 0; i < getOrderDetailData.resultValue.orderLogList.size(); i++) {
                if (getOrderDetailData.resultValue.orderLogList.get(i).onlineStatus == 7) {
                    operateUserName = getOrderDetailData.resultValue.orderLogList.get(i).operateUserName;
                    cellNum = getOrderDetailData.resultValue.orderLogList.get(i).cellNum;
                    break;
                }
            }
        }

        // The two report URLs mark the design stage: neither present means waiting for
        // measurement, only the measurement report means waiting for design, and both present
        // without `isSigned` means waiting for the contract.
        if ((getOrderDetailData.resultValue.storeMeasureReportUrl == null || getOrderDetailData.resultValue.storeMeasureReportUrl.equals("")) &&
                (getOrderDetailData.resultValue.storeDesignReportUrl == null || getOrderDetailData.resultValue.storeDesignReportUrl.equals(""))) {
            tvOrderTrack.setText("你的订单已提交，等待量房设计");
        }
        if (getOrderDetailData.resultValue.storeMeasureReportUrl != null && !getOrderDetailData.resultValue.storeMeasureReportUrl.equals("") &&
                (getOrderDetailData.resultValue.storeDesignReportUrl == null || getOrderDetailData.resultValue.storeDesignReportUrl.equals(""))) {
            tvOrderTrack.setText("量房完成，待设计人员设计，下图为量房报告");
        }

        if (getOrderDetailData.resultValue.storeMeasureReportUrl != null && !getOrderDetailData.resultValue.storeMeasureReportUrl.equals("") &&
                getOrderDetailData.resultValue.storeDesignReportUrl != null && !getOrderDetailData.resultValue.storeDesignReportUrl.equals("") && getOrderDetailData.resultValue.isSigned == false
                ) {
            tvOrderTrack.setText("设计完成，等待网签合同，下图为设计方案");
        }


        if (getOrderDetailData.resultValue.onlineStatus.equals("2") && getOrderDetailData.resultValue.isSigned) {
            tvOrderTrack.setText("已网签合同");
        }

        // For status 3 the payment fields pick the message. With deposit only the deposit text is
        // set, and because the full-payment check comes last, a non-null `allPayNum` always ends
        // on the full-payment text.
        if (getOrderDetailData.resultValue.onlineStatus.equals("3")&& getOrderDetailData.resultValue.subscriptNum != null && getOrderDetailData.resultValue.tailNum == null && getOrderDetailData.resultValue.allPayNum == null ){
            tvOrderTrack.setText("订金已支付，等待发货");
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("3")&& getOrderDetailData.resultValue.tailNum != null && getOrderDetailData.resultValue.allPayNum == null ){
            tvOrderTrack.setText("尾款已支付，等待发货");
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("3")&& getOrderDetailData.resultValue.allPayNum != null ){
            tvOrderTrack.setText("已全额支付，等待发货");
        }





        // Status 4 with a deposit and no tail payment asks for the balance. A courier's name is
        // appended when present, and the number as well when it is non-empty.
        if (getOrderDetailData.resultValue.onlineStatus.equals("4") && getOrderDetailData.resultValue.subscriptNum != null && getOrderDetailData.resultValue.tailNum == null) {
            tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装");
            if (getOrderDetailData.resultValue.orderAllocate != null) {
                if (getOrderDetailData.resultValue.orderAllocate.sendManName != null && !getOrderDetailData.resultValue.orderAllocate.sendManName.equals("")) {
                    if (getOrderDetailData.resultValue.orderAllocate.sendManNum != null && !getOrderDetailData.resultValue.orderAllocate.sendManNum.equals("")) {
                        tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装，配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName + "】,"
                                + getOrderDetailData.resultValue.orderAllocate.sendManNum);
                    } else {
                        tvOrderTrack.setText("订金已支付，请及时支付尾款，以便到货后安装，配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName + "】");
                    }
                }
            }
        }

        // Status 4 after a tail or full payment shows the courier's name and number from
        // `orderAllocate`.
        if (getOrderDetailData.resultValue.onlineStatus.equals("4") && (getOrderDetailData.resultValue.tailNum != null || getOrderDetailData.resultValue.allPayNum != null)) {
            tvOrderTrack.setText("已发货，配送员【" + getOrderDetailData.resultValue.orderAllocate.sendManName + "】," + getOrderDetailData.resultValue.orderAllocate.sendManNum);
        }

        // Status 5 after payment says delivery was confirmed. With a non-empty fixer name it
        // changes to the booked-installation text with the fixer's name and number.
        if (getOrderDetailData.resultValue.onlineStatus.equals("5") && (getOrderDetailData.resultValue.tailNum != null || getOrderDetailData.resultValue.allPayNum != null)) {
            tvOrderTrack.setText("已确认收货,等待安装");
            if (getOrderDetailData.resultValue.orderAllocate != null) {
                if (getOrderDetailData.resultValue.orderAllocate.fixerName != null && !getOrderDetailData.resultValue.orderAllocate.fixerName.equals("")) {
                    tvOrderTrack.setText("已预约安装，安装员【" + getOrderDetailData.resultValue.orderAllocate.fixerName + "】," + getOrderDetailData.resultValue.orderAllocate.fixerNum);
                }
            }
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("6")) {
            tvOrderTrack.setText("安装中");
        }

        // Status 7 adds the operator and phone found in the log scan when a name was found.
        if (getOrderDetailData.resultValue.onlineStatus.equals("7")) {
            tvOrderTrack.setText("云监理通过，安装完成，等待调试");
            if (operateUserName != null && !operateUserName.equals("")) {
                tvOrderTrack.setText("云监理通过，安装完成，等待调试, 调试员【" + operateUserName + "】," + cellNum);
            }
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("8")) {
            tvOrderTrack.setText("调试通过，并已上传调试报告");
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("9")) {
            tvOrderTrack.setText("你已验收通过，欢迎再次光临");
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("10")) {
            tvOrderTrack.setText("你的订单已取消，如有疑问，请致电客服400-000-0000");
        }

        if (getOrderDetailData.resultValue.onlineStatus.equals("11")) {
            tvOrderTrack.setText("你的订单已退货，如有疑问，请致电客服400-000-0000");
        }



        // The loop does not stop at a match, so the last after-sale entry with state 1 or 3
        // decides the status label.
        if (orderDetail.resultValue.afterSales != null && orderDetail.resultValue.afterSales.size() > 0) {
            for (GetOrderDetailData.ResultValue.AfterSales afterSale : orderDetail.resultValue.afterSales) {
                if (afterSale.state == 1) {
                    tvOrderStatus.setText("待处理");
                } else if (afterSale.state == 3) {
                    tvOrderStatus.setText("退款中");
                }
            }
        }
    }

    /**
     * Maps non-standard statuses "1" to "11" to their labels. Cancelled (10) and returned (11)
     * also hide the order card, and any other value leaves the label unchanged.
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
            llNonStandardOrder.setVisibility(View.GONE);
            tvOrderStatus.setText("已取消");
        } else if (state.equals("11")) {
            llNonStandardOrder.setVisibility(View.GONE);
            tvOrderStatus.setText("已退货");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMoreOrder:
                initTvMoreOrderOnclick();
                break;
            case R.id.rlNonStandardOrder:
                goTorderDetailActivity();
                break;
            case R.id.llSupplies:
                //查看更多
                initSeeMore();
                break;
        }
    }

    /**
     * 查看更多
     */
    private void initSeeMore() {
        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("tag", "1级");
        intent.putExtra("type", "耗材");
        intent.putExtra("id", 17);
        startActivity(intent);
        MyCutscenes.myEntryAnim(getActivity());
    }

    /**
     * Reads `orderInfo` as set by handler case 2, and opens the order list only when that
     * response's `resultCode` was "00".
     */
    private void initTvMoreOrderOnclick() {
        if (orderInfo.resultCode.equals("00")) {
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
            MyCutscenes.myEntryAnim(getActivity());
        }
    }

    /**
     * Uses the same `resultValue` split as case 2. Standard orders pass the order number and a
     * "HomeFragMent" tag; non-standard orders pass id and number; "no" opens nothing.
     */
    private void goTorderDetailActivity() {
        if (orderInfo.resultValue.equals("standard")) {
            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("orderNumStr", orderInfo.extras.orderNum);
            intent.putExtra("tag", "HomeFragMent");
            startActivity(intent);
            MyCutscenes.myEntryAnim(getActivity());
        } else if (orderInfo.resultValue.equals("nostandard")) {
            Intent intent = new Intent(getActivity(), NonstandardOrderDetailsActivity.class);
            intent.putExtra("orderId", orderInfo.extras.orderId);
            intent.putExtra("orderNum", orderInfo.extras.orderNum);
            startActivity(intent);
            MyCutscenes.myEntryAnim(getActivity());
        }
    }

    //更新软件
    private void httpGetVersion() {
        // Asks for the android entry, and the response is sent to handler case 9. A failure is
        // ignored, so no update dialog appears.
        String url = HttpUrl.getVersion + "?type=android";
        new OkHttpPackage().httpGetManager2(url, getActivity(), new OkHttpPackage.HttpGetRequest2() {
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

    /**
     * 获取当前app的版本号
     */
    public static String getVersionName(Context context) {
        // Reads the versionName of this app's own package through getPackageInfo.
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Same lookup as getVersionName, but returns the integer versionCode.
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取应用程序的PackageInfo对象
     *
     * @param context 上下文对象
     * @return PackageInfo 获取应用程序的PackageInfo对象
     */
    private static PackageInfo getPackageInfo(Context context) {
        // Looks up this app's own package with the GET_CONFIGURATIONS flag. Any exception is
        // caught and printed, and null is returned.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    private void methodSelectUpdateForce(String content, final String updataUrl) {
        // The dialog cannot be cancelled by the back key or by touching outside, so the only way
        // out is the update button. It opens `updataUrl` with ACTION_VIEW and then dismisses the
        // dialog.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_updateforce, null);
        final MyDialog dialogDeleteOrder = new MyDialog(getActivity(), view);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
        dialogDeleteOrder.setCancelable(false);
        dialogDeleteOrder.show();

        TextView view1 = (TextView) view.findViewById(R.id.tvContent);
        TextView tvServiceCall = (TextView) view.findViewById(R.id.tvServiceCall);
        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String foundUrl = updataUrl;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(foundUrl));
                startActivity(intent); //启动浏览器
                MyCutscenes.myEntryAnim(getActivity());
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }

    private void methodSelectUpdate(String content, final String updataUrl) {
        // Same non-cancellable dialog with a second button: `tvCancel` only dismisses it, and
        // `tvServiceCall` opens `updataUrl` with ACTION_VIEW and then dismisses it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_version_update, null);
        final MyDialog dialogDeleteOrder = new MyDialog(getActivity(), view);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
        dialogDeleteOrder.setCancelable(false);
        dialogDeleteOrder.show();

        TextView view1 = (TextView) view.findViewById(R.id.tvContent);

        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });

        TextView tvServiceCall = (TextView) view.findViewById(R.id.tvServiceCall);
        tvServiceCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String foundUrl = updataUrl;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(foundUrl));
                startActivity(intent); //启动浏览器
                MyCutscenes.myEntryAnim(getActivity());
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
            }
        });
    }
}
