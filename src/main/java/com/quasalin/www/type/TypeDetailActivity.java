/*
 * Shows one product's detail page. The page has an image carousel, a price that depends on the
 * delivery region, an optional flash-sale countdown, coupon, install-service and spec pickers,
 * reviews and tabbed fragments below, plus favourite, cart, buy-now and share actions. Typed
 * results arrive through the @Subscribe onEvent methods, and raw JSON comes back from direct
 * OkHttp calls. Most of both are turned into Messages for handler, whose what code picks the
 * update that runs on the main thread. The ProdDetail update (case 1) is the centre: getprodDetail
 * enables or greys the buttons, chooses the price by areaNameStr, and fills saveDataToOrder and
 * the static SaveProAttr fields that add-to-cart and buy now read later. Events only reach this
 * page between onStart and onStop, and the static instance field lets a newly created page finish
 * the one opened before it.
 */
package com.quasalin.www.type;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.adapter.AddressAdapter;
import com.quasalin.www.adapter.EvaluateListViewAdapter;
import com.quasalin.www.adapter.HongDian;
import com.quasalin.www.adapter.IsusecouponlistAdapter;
import com.quasalin.www.adapter.MyDiaiogDistributionAdapter;
import com.quasalin.www.adapter.MyInstalltionCostAdapter;
import com.quasalin.www.adapter.MyProductcColorAdapter;
import com.quasalin.www.adapter.TitlePager;
import com.quasalin.www.domain.AddCart;
import com.quasalin.www.domain.AddViewedProducts;
import com.quasalin.www.domain.AttrValueDomain;
import com.quasalin.www.domain.Bigarea2;
import com.quasalin.www.domain.CollectInfo;
import com.quasalin.www.domain.CollectionAddInfo;
import com.quasalin.www.domain.CollectionStatus;
import com.quasalin.www.domain.Distribution;
import com.quasalin.www.domain.EvaluateData;
import com.quasalin.www.domain.GetProvince;
import com.quasalin.www.domain.GetcoupondetailTwoData;
import com.quasalin.www.domain.Gettime;
import com.quasalin.www.domain.InnotimeBuyToCartData;
import com.quasalin.www.domain.IsusecouponlistData;
import com.quasalin.www.domain.MyAdress;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.ProdDetail;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.domain.SaveAttr;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.domain.SaveProAttr;
import com.quasalin.www.domain.UseGetcouponData;
import com.quasalin.www.http.HttpJson;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.type.Activity.EvaluateActivityTwo;
import com.quasalin.www.type.FragmentLIst.detailsfragment.ParameterFragment;
import com.quasalin.www.type.FragmentLIst.detailsfragment.SellAfterFragment;
import com.quasalin.www.type.FragmentLIst.detailsfragment.TaoCanFragment;
import com.quasalin.www.type.FragmentLIst.detailsfragment.TuWenFragment;
import com.quasalin.www.type.FragmentLIst.service.AddressService;
import com.quasalin.www.type.FragmentLIst.service.CommentIntentService;
import com.quasalin.www.type.FragmentLIst.service.CommodityIntentService;
import com.quasalin.www.type.FragmentLIst.service.GetProvinceIntentService;
import com.quasalin.www.type.FragmentLIst.service.GetcouponIntentService;
import com.quasalin.www.type.FragmentLIst.service.GetcoupondetailIntentService;
import com.quasalin.www.type.FragmentLIst.service.IsusecouponListIntentService;
import com.quasalin.www.type.Service.AddViewedProductsService;
import com.quasalin.www.type.Service.BuyToCartIntentService;
import com.quasalin.www.type.ShoppingCart.ShoppingCartActivity;
import com.quasalin.www.type.order.OrderMyActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.ProvincialCity;
import com.quasalin.www.utils.TBLayout;
import com.quasalin.www.view.MyShowDialog;
import com.quasalin.www.view.MyViewPager;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TypeDetailActivity extends Activity {
    /**
     * Log tag used for the favourite-status request and its reply in isCollected.
     */
    private String TAG = "TypeDetailActivity";

    private static final int DISTRIBUTION = 1;
    private static final int INSTALLATION_COST = 3;
    /**
     * Set to this page in initView and cleared in onBackPressed. initView finishes whatever page
     * it still holds, so opening another product page closes the previous one.
     */
    public static Activity instance = null;//typedetail页面实例
    private View view;

    /**
     * Two-page container: the header scroll view holds the product summary and reviews, and the
     * footer holds the tab bar content. The pull listener set in myClick decides when a drag may
     * switch between them.
     */
    private TBLayout tblayout;
    private ScrollView header;
    private ScrollView footer;
    private LinearLayout mHeaderContent;
    private LinearLayout mFooterContent;
    private LinearLayout llTuWen;
    private LinearLayout llTaoCan;
    private LinearLayout llParameter;
    private LinearLayout llSellAfter;
    private TextView tvTuWen;
    private TextView tvTaoCan;
    private TextView tvCanShu;
    private TextView tvShouHou;
    private TextView tvTag1;
    private TextView tvTag2_1;
    private TextView tvTag2;
    private TextView tvTag3;

    //是否首次请求规格数据
    private boolean isFirstRequest = true;
    /**
     * Compared in bindList against its own starting value and never reassigned in this class, so
     * the chosen-value list is built on every bindList call that has prodAttrValues.
     */
    private String isFirstZuZhuang = "isFirstZuZhuang";
    /**
     * Holds the last non-null saleProdItemAttrs seen by bindList, so a later detail without
     * attributes still gives the adapter the earlier list.
     */
    List<ProdDetail.Extras.MyAttribute> listMyAttributeFinal;
    ListView mlvAddress;
    /**
     * Install services whose area text equals areaNameStr, rebuilt by getprodDetail on every
     * detail; the first entry is the default choice shown on the install row.
     */
    ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServices;
    /**
     * Full carousel image URLs, each prefixed with HttpUrl.port in initdata. The first one is also
     * passed to the review page and used as the share thumbnail, and both fall back to null when
     * the list is empty.
     */
    private List<String> listT = new ArrayList<>();
    private List<Distribution> listDistri = new ArrayList<>();
    /**
     * Only the Bigarea2 event sets it. Null means the region is unknown or not served, which greys
     * out buying and turns the price into 暂无报价 in getprodDetail.
     */
    public String areaNameStr;//大区名称 如：华东大区
    private TextView tvCollection;
    private TextView tvIsCommon;
    /**
     * Seconds left in a flash sale, written by setLimitePrice and lowered by one each second on
     * MyThread. Handler case 15 reads it to redraw the timer.
     */
    private long daoJiShi;
    private MyDialog dialogServiveCall;
    private MyDiaiogDistributionAdapter myDiaiogDistributionAdapter;
    private MyInstalltionCostAdapter myInstalltionCostAdapter;
    //dialog选择
    private ProvincialCity provincialCity;
    //dialog对象
    private AlertDialog dialogDistribution;
    private AlertDialog dialogInstalltionCost;
    private AlertDialog dialogProductc;
    private AlertDialog dialogAddressList;
    private AlertDialog dialogCoupon;
    //shareDialog分享弹出对话框
    private AlertDialog shareToThirdDialog;
    /**
     * Favourite state kept by handler cases 10 to 12; collectionId is the server id that
     * cancleCollection must send, set when the item is or becomes a favourite.
     */
    private boolean isCollected;
    private String collectionId;
    private boolean isAddCart = false;
    private int isInstall = 0;
    private int isBuyNow;
    private Tencent mTencent;

    //ViewPager部分
    private MyViewPager viewPager;
    private TitlePager titlePager;
    //dialog关闭按钮控件
    private ImageView imgNoDialog;
    private ImageView imgNoDialogProductc;
    private ImageView imgNoAddressDialog;
    private ImageView imgNoDialogllationcost;

    //ViewPager指引部分
    private TextView tvDaoHang;
    private TextView tvBuyPoint;
    private ImageView ivCollection;

    private RelativeLayout rlPriceAndFreight;//非限时商品
    private RelativeLayout rlPriceAndFreightLimite;//限时购商品部分
    /***********
     * 非限时购部分
     **********/
    private TextView tvQuasalinPrice;

    /***********
     * 限时购部分
     **********/
    private TextView tvQuasalinPriceLimite;//限时价格
    private TextView tvPoint;//限时价格小数部分
    private TextView tvReferencePriceLimite;//限时购原价

    //价格部分
    private TextView tvJiaGe;//价格
    private TextView tvKuCun;//库存
    private TextView tvDay;//天
    private TextView tvHour;//时
    private TextView tvMinute;//分
    private TextView tvSeconds;//秒
    //其他控件
    private RelativeLayout rlPlus;
    private RelativeLayout rlReduce;
    private EditText edNumber;
    /**
     * 是否是首次点击立即购买
     */
    private boolean isFirstClick;
    //保存下单数据
    SaveDataToOrder saveDataToOrder;
    /**
     * 底部控件
     */
    private TextView tvRMB;//人民币标志
    /**
     * Currency sign in front of the price; setLimitePrice hides it while the price text reads 暂无报价
     * and shows it for any numeric price.
     */
    private TextView tvProductName;//商品名称
    private TextView tvReferencePrice;//商品参考价
    private TextView tvYunFei;
    private TextView tvProductc;
    private TextView tvDistribution;//配送至
    private TextView tvInstallationcost;//安装费用
    public LinearLayout llCommodity;//商品、大区
    public LinearLayout llDistribution;//配送至控件
    private LinearLayout llInstallationcost;//安装费用
    /***********
     * Item
     *********/
    //标签(左上角如)
    private ImageView ivLeftCornerType;
    /***********
     * Item
     *********/
    //标签(直降，包邮)
    private TextView tvRightCornerContent;
    private LinearLayout llRightCornerContent;
    //右上角更多按钮
    private RelativeLayout rlMore;
    private RelativeLayout rlShoppingCart;//购物车
    private LinearLayout llCollection;
    private LinearLayout llBack;//返回
    private LinearLayout llCustomer;//联系客服
    //加入购物车
    private LinearLayout llAddCart;
    //立即购买
    private LinearLayout llPurchase;
    private LinearLayout llWordTab;
    private LinearLayout llWordTuWen;
    private RelativeLayout rlSubtraction;//优惠金额控件
    //优惠券
    private TextView tvBigSubtraction;
    private TextView tvSmallSubtraction;

    private TextView tvGoodEvaluate;//好评率

    /**
     * Review list whose header view (headCommodity) carries most of the product summary, so the
     * summary and the reviews scroll together inside the header page.
     */
    private MyListView lvEvaluate;

    //轮播图容器
    private ViewGroup rlGroup;
    //更多弹窗
    private PopupWindow popMore;
    //ListView HeadView
    private View headCommodity;
    private TextView tvEvaluateNum;
    //展开评论
    private LinearLayout llcomment;
    private ViewPager vplatest;
    /**
     * Becomes visible in handler case 3 once reviews have loaded; its tap opens the same review
     * page as llcomment.
     */
    private TextView see_more;//全部评价
    //dialog中三个控件，ListView
    private ListView lvDialogCoupon;
    private ListView lvDistri;
    private ListView lvInstallation;

    /**
     * Order matters here. Fresco comes before the layout with drawee views. Views are found before
     * listeners are attached to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("111", "当前所在的是TypeDetailActivity");
        Fresco.initialize(this);
        setContentView(R.layout.activity_type_detail);
        // The reply is only applied inside handler case 10, which cannot run until onCreate has
        // returned, so initView has found ivCollection and tvCollection by then even though the
        // request goes out first.
        isCollected();//判断收藏状态
        initView();//初始化控件
        myClick();//控件设置点击事件
        // Reads tvNumber, which initView looks up, so it must come after initView.
        httpLoad();//加载红点数据
        // The delivery line is filled later when a GetProvince event comes in; handler case 5
        // pairs the area name with MyCity.cityName or falls back to 上海 上海.
        Intent intentService = new Intent(TypeDetailActivity.this, GetProvinceIntentService.class);
        startService(intentService);
        myOnResume();//数据请求
        // Events are only delivered after onStart registers, so prodDetail is normally still null
        // at this point; getprodDetail requests the coupon summary itself once the detail arrives.
        if (prodDetail != null) {
            httpGetcoupondetail();//获取优惠券信息
        }
        //百度应用统计
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度、友盟应用统计
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    // Only the shown page listens: another product page opened over this one takes its own
    // answers. The services started in onCreate answer after onStart.
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);//订阅者注册
    }

    /**
     * Unregisters to match onStart. While the page is stopped no onEvent method runs, so replies
     * that land in that time are not applied to this page.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attaches the listeners for views that initView has already found, so it must run after
     * initView. Listeners for views inside the dialogs, the popup and the tab bar are set later,
     * when those views are built.
     */
    private void myClick() {
        //单击事件
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "68");
                // Before the status reply in case 10, isCollected is false and collectionId is
                // null; llCollection stays disabled until handler case 1, so a tap only happens
                // after the detail has arrived.
                if (isCollected) {
                    cancleCollection(collectionId);
                } else {
                    addCollection();
                }
            }
        });
        //返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //点击购物车事件
        rlShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "58");
                // Throughout this page a result code of "00" from getResultCode counts as logged
                // in; any other value sends the user to LoginActivity instead.
                if (MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00")) {
                    Intent intent = new Intent();
                    intent.putExtra("isTypeDetailActivity", 1);
                    intent.setClass(TypeDetailActivity.this, ShoppingCartActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(TypeDetailActivity.this);//跳转动画
                } else {
                    //跳转登录界面
                    Intent intent = new Intent(TypeDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(TypeDetailActivity.this);//跳转动画
                }
            }
        });
        //点击显示popupwindow
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its listeners are built on the first tap only, and later taps
                // re-show the same window. It fills the screen with a transparent background, and
                // a tap on its backdrop, rl in inidPopMore, dismisses it.
                if (popMore == null) {
                    //加载布局
                    View view = LayoutInflater.from(TypeDetailActivity.this).inflate(R.layout.popu_more, null);
                    //宽高填充父控件
                    popMore = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    //获取焦点
                    popMore.setFocusable(true);
                    //透明背景
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popMore.setBackgroundDrawable(dw);
                    // inidPopMore runs after the window is shown, which works because it only
                    // attaches listeners to views inside the layout already inflated above.
                    popMore.showAsDropDown(v, 0, 0);
                    inidPopMore(view);
                } else {
                    popMore.showAsDropDown(v, 0, 0);
                }
            }
        });
        //商品评价
        llcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "63");
                // Needs the detail; without carousel images (listT is filled in initdata) no image
                // is passed.
                if (prodDetail == null) return;
                Intent intent = new Intent();
                intent.putExtra("imgUrl", listT.isEmpty() ? null : listT.get(0));
                // webUrl is the product page address, HttpUrl.toProduct followed by the product
                // id, the same link umshareToThird shares.
                intent.putExtra("webUrl", HttpUrl.toProduct + prodDetail.resultValue.id);
                intent.putExtra("name", prodDetail.resultValue.name);
                intent.putExtra("reason", prodDetail.resultValue.recommendReason);
                intent.setClass(TypeDetailActivity.this, EvaluateActivityTwo.class);
                startActivity(intent);
            }
        });
        // Builds exactly the same intent as the llcomment listener above, so the two must be
        // changed together.
        see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "63");
                if (prodDetail == null) return;
                Intent intent = new Intent();
                intent.putExtra("imgUrl", listT.isEmpty() ? null : listT.get(0));
                intent.putExtra("webUrl", HttpUrl.toProduct + prodDetail.resultValue.id);
                intent.putExtra("name", prodDetail.resultValue.name);
                intent.putExtra("reason", prodDetail.resultValue.recommendReason);
                intent.setClass(TypeDetailActivity.this, EvaluateActivityTwo.class);
                startActivity(intent);

            }
        });
        //配送至
        llDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "60");
                // Logged-out users pick a province and city by hand. Logged-in users start
                // AddressService, and a MyAdress event, routed through handler case 4, then opens
                // the saved-address list or, when it is empty, the manual picker.
                if (!MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00")) {
                    showSecondThirdDialogAddress();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TypeDetailActivity.this, AddressService.class);
                    startService(intent);
                }

            }
        });
        //商品、大区
        llCommodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showAttr builds the spec dialog from prodDetail on its first call and only
                // re-shows it afterwards, because handler case 1 rebinds the dialog's views on
                // every new detail.
                showAttr();
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "62");
            }
        });
        //联系客服
        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "70");
                // Built on the first tap and reused; outside touches do not close it, so only its
                // cancel and call buttons dismiss it.
                if (dialogServiveCall == null) {
                    View viewDialog = LayoutInflater.from(TypeDetailActivity.this).inflate(R.layout.dialog_service_call, null);
                    dialogServiveCall = new MyDialog(TypeDetailActivity.this, viewDialog);
                    dialogServiveCall.setCanceledOnTouchOutside(false);
                    dialogServiveCall.show();
                    initDaialogSerciveCall(viewDialog);
                } else {
                    dialogServiveCall.show();
                }
            }
        });
        //加入购物车
        llAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品加入购物车
                httpAddCart();
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "71");
            }
        });
        //立即购买
        llPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "72");
                // Same quantity and product-id checks as httpAddCart. getprodDetail sets
                // SaveProAttr.buyNum to "1" and prodId to the product id, and the spec dialog's 确定
                // overwrites them. Login is checked later, in toOrderMyActivity, once the cart
                // reply arrives.
                if (TextUtils.isEmpty(SaveProAttr.buyNum)) {
                    Toast.makeText(TypeDetailActivity.this, "没有选择购买数量", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(SaveProAttr.prodId)) {
                    Toast.makeText(TypeDetailActivity.this, "商品id是空", Toast.LENGTH_SHORT).show();
                } else {
                    if (SaveProAttr.serviceId == null) {
                        //未选择安装服务时传空字符串
                        SaveProAttr.serviceId = "";
                    }
                    if (TypeDetailActivity.this.areaNameStr == null) {
                        Toast.makeText(TypeDetailActivity.this, "没有大区", Toast.LENGTH_SHORT).show();
                    } else {
                        //立即购买(商品信息加入购物车)
                        if (isFirstClick) {
                            // The button stays disabled after the first tap, so repeated taps do
                            // not start more BuyToCartIntentService requests; onRestart re-enables
                            // it when the user comes back while add-to-cart is enabled.
                            llPurchase.setEnabled(false);
                            isFirstClick = false;
                        }
                        // The extras are the values httpAddCart posts, without userId. Handler
                        // case 6 handles the InnotimeBuyToCartData event by storing the cart entry
                        // id and then opening the order page.
                        Intent intent = new Intent();
                        intent.putExtra("buyNum", SaveProAttr.buyNum);
                        intent.putExtra("prodId", SaveProAttr.prodId);
                        intent.putExtra("serviceId", SaveProAttr.serviceId);
                        intent.putExtra("regionName", areaNameStr);

                        intent.setClass(TypeDetailActivity.this, BuyToCartIntentService.class);
                        startService(intent);
                    }
                }
            }
        });
        //开启优惠对话框
        rlSubtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "59");
                // A fresh coupon dialog and layout are inflated on every tap; dialogSubtraction
                // also starts the coupon list request for it.
                dialogSubtraction();//开启优惠对话框
            }
        });
        //实现Scrollview滑动事件
        tblayout.setOnPullListener(new TBLayout.OnPullListener() {
            @Override
            public boolean headerFootReached(MotionEvent event) {
                // Allows a drag from the header page to the footer only when the header is
                // scrolled to its bottom: scrollY 900 plus a visible height of 1200 reaches
                // content of height 2100, so it counts as reached.
                return header.getScrollY() + header.getHeight() >= mHeaderContent.getHeight();
            }

            @Override
            public boolean footerHeadReached(MotionEvent event) {
                // The footer page may be pulled back to the header only when it is scrolled to its
                // very top, scrollY 0.
                return footer.getScrollY() == 0;
            }
        });
        tblayout.setOnContentChangeListener(new TBLayout.OnPageChangedListener() {
            @Override
            public void onPageChanged(int stub) {
                // The header page restores the tab bar, and the footer page swaps in the 图文 bar.
                switch (stub) {
                    case TBLayout.SCREEN_HEADER:
                        llWordTab.setVisibility(View.VISIBLE);
                        llWordTuWen.setVisibility(View.GONE);
                        break;
                    case TBLayout.SCREEN_FOOTER:
                        llWordTab.setVisibility(View.GONE);
                        llWordTuWen.setVisibility(View.VISIBLE);
                        //友盟应用统计
                        MobclickAgent.onEvent(getBaseContext(), "64");
                        break;
                }
            }
        });

    }

    /**
     * 安装费用点击
     */
    private void installFeeClick(final ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServices) {
        // Replaces any earlier listener, so each new detail binds the tap to its own
        // region-filtered list. showInstall inflates a new dialog on every tap.
        llInstallationcost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示安装费用对话框
                showInstall(areaInstallationServices);
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "61");
            }
        });
    }

    //跳转到Order页面
    private void toOrderMyActivity() {
        //确认订单时必须的两个参数
        if (MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00") && MyCommonUtils.getUserId(TypeDetailActivity.this) != null) {
            //保存购物车信息
            List<SaveDataToOrder> listSaveDataToOrder = new ArrayList<SaveDataToOrder>();
            // The order page takes a list; buy now sends a one-item list holding this page's
            // saveDataToOrder, whose catId case 6 has just set.
            listSaveDataToOrder.clear();
            listSaveDataToOrder.add(saveDataToOrder);

            Intent intent = new Intent();
            intent.setClass(TypeDetailActivity.this, OrderMyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("listSaveDataToOrder", (Serializable) listSaveDataToOrder);
            // address is the delivery line exactly as shown, for example "上海 上海" when no city has
            // been chosen yet.
            bundle.putCharSequence("address", tvDistribution.getText().toString());
            intent.putExtras(bundle);
            startActivity(intent);
            MyCutscenes.myEntryAnim(TypeDetailActivity.this);//跳转动画

        } else {
            //跳转登录界面
            startActivity(new Intent(TypeDetailActivity.this, LoginActivity.class));
        }
    }

    /**
     * Adds the current selection to the cart directly over OkHttp. It posts the SaveProAttr values
     * plus userId and the region name, and a missing serviceId is sent as an empty string. The raw
     * reply is handed as a string to handler case 2, which parses it.
     */
    private void httpAddCart() {
        //判断是否是登录状态
        if (!MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00")) {
            startActivity(new Intent(TypeDetailActivity.this, LoginActivity.class));
        } else {
            if (TextUtils.isEmpty(SaveProAttr.buyNum)) {
                Toast.makeText(TypeDetailActivity.this, "没有选择购买数量", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(SaveProAttr.prodId)) {
                Toast.makeText(TypeDetailActivity.this, "商品id是空", Toast.LENGTH_SHORT).show();
            } else {
                //请求参数
                FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
                formEncodingBuilder.add("prodId", SaveProAttr.prodId);
                if (SaveProAttr.serviceId == null) {
                    //未选择安装服务时传空字符串
                    formEncodingBuilder.add("serviceId", "");
                } else {
                    formEncodingBuilder.add("serviceId", SaveProAttr.serviceId);
                }

                formEncodingBuilder.add("buyNum", SaveProAttr.buyNum);
                formEncodingBuilder.add("userId", MyCommonUtils.getUserId(TypeDetailActivity.this));
                formEncodingBuilder.add("regionName", areaNameStr);

                final String url = HttpUrl.addCart;
                OkHttpPackage okHttpPackage = new OkHttpPackage();
                okHttpPackage.httpPostManager(url, formEncodingBuilder, true, TypeDetailActivity.this, new OkHttpPackage.HttpRequest() {
                    @Override
                    public void myOnFailure(Request request, IOException e) {

                    }

                    @Override
                    public void myOnResponse(String response) {
                        // Handed to handler, which was created on the main thread with the
                        // activity, so that parsing the reply and showing the toast happen there.
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        message.obj = response;
                        handler.sendMessage(message);
                    }
                });
            }
        }
    }

    /**
     * 选择配送地址dialog
     */
    private void showDialogAddress(ArrayList<MyAdress.ResultValue> resultValueList) {
        // The dialog and its adapter are built on the first call only; later calls re-show it and
        // do not read resultValueList.
        if (dialogAddressList == null) {
            View view = LayoutInflater.from(TypeDetailActivity.this).inflate(R.layout.dialog_address_cost, null);
            dialogAddressList = new MyShowDialog().MyShowDialog(TypeDetailActivity.this, view);
            initdialogSelectAddressView(view, resultValueList);
            initdialogAddressCick();
        } else {
            dialogAddressList.show();
        }
    }

    /**
     * 手动添加地址
     */
    private void showSecondThirdDialogAddress() {
        // The picker dialog and its item listener are set up once. A pick dismisses both this
        // dialog and the saved-address list, shows the choice, stores the city in MyCity.cityName
        // and starts CommodityIntentService again, so the detail reloads for that city.
        if (dialogDistribution == null) {
            View viewDialog = provincialCity.getView(TypeDetailActivity.this);
            dialogDistribution = new MyShowDialog().MyShowDialog(TypeDetailActivity.this, viewDialog);
            provincialCity.setOnItemListener(new ProvincialCity.OnItemListener() {
                @Override
                public void onClick(View v, String str) {
                    if (dialogDistribution.isShowing()) {
                        dialogDistribution.dismiss();
                        tvDistribution.setText(str);
                        // The pick reads "province city", separated by a space; the second word
                        // loses 市, so "江苏 苏州市" stores "苏州".
                        String cityName = str.split(" ")[1].replace("市", "");
                        MyCity.cityName = cityName;

                        //请求链接开启intentservice获取地址商品详情获取数据
                        Intent intentService = new Intent(TypeDetailActivity.this, CommodityIntentService.class);
                        startService(intentService);
                    }
                    if (dialogAddressList != null) {
                        if (dialogAddressList.isShowing()) {
                            dialogAddressList.dismiss();
                        }
                    }
                }
            });
        } else {
            dialogDistribution.show();
        }
    }

    private TextView tvOtherAddress;//其他地址

    /**
     * Binds the saved addresses and the two ways out of the list. Tapping an address makes it the
     * delivery target, and 其他地址 opens the manual province and city picker.
     */
    private void initdialogSelectAddressView(View view, ArrayList<MyAdress.ResultValue> resultValueList) {
        imgNoAddressDialog = (ImageView) view.findViewById(R.id.imgNoAddressDialog);
        mlvAddress = (ListView) view.findViewById(R.id.mlvAddress);
        TextView tvOtherAddress = (TextView) view.findViewById(R.id.tvOtherAddressNext);
        //加载适配器
        AddressAdapter addressAdapter = new AddressAdapter(TypeDetailActivity.this, resultValueList);
        mlvAddress.setAdapter(addressAdapter);
        //设置点击事件
        mlvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The address is read from the row's own text, not from resultValueList, so that
                // text must start "province city" with the city as the second space-separated
                // word, which the split below relies on.
                TextView tvAddressDialog = (TextView) view.findViewById(R.id.tvAddressDialog);
                //地址字符串截串
                String addressStr = tvAddressDialog.getText().toString().trim();
                tvDistribution.setText(addressStr);//更新TextView的内容
                //取消dialog
                if (dialogAddressList.isShowing()) {
                    dialogAddressList.dismiss();
                }
                //把城市保存在全局变量MyCity中
                String cityName = addressStr.split(" ")[1].replace("市", "");
                MyCity.cityName = cityName;

                //请求链接开启intentservice获取地址商品详情获取数据
                Intent intentService = new Intent(TypeDetailActivity.this, CommodityIntentService.class);
                startService(intentService);
            }
        });
        //选择其他地址
        tvOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondThirdDialogAddress();
            }
        });
    }

    /**
     * Uses imgNoAddressDialog, which initdialogSelectAddressView looks up, so showDialogAddress
     * calls it second.
     */
    private void initdialogAddressCick() {
        //关闭地址dialog
        imgNoAddressDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogAddressList.isShowing()) {
                    dialogAddressList.dismiss();
                }
            }
        });
    }

    /**
     * Inflates a new layout, dialog and adapter on every call. dialogInstalltionCost is reassigned
     * each time, and both the row and close listeners dismiss the dialog through that field.
     */
    private void showInstall(ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServices) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_installation_cost, null);
        dialogInstalltionCost = new MyShowDialog().MyShowDialog(TypeDetailActivity.this, view);

        initdialogInstalltionView(view, areaInstallationServices);
        initdialogInstalltionCick();
    }

    /**
     * The spec dialog wraps viewDialogProductc, which initView inflates once. bindList and
     * initDialogproductcView also run from handler case 1 on every detail, so after the first call
     * re-showing is enough to see fresh data.
     */
    private void showAttr() {
        if (dialogProductc == null) {
            dialogProductc = new MyShowDialog().MyShowDialog(TypeDetailActivity.this, viewDialogProductc);
            bindList();
            initDialogproductcView(viewDialogProductc);
            initDialogproductcCick();
        } else {
            dialogProductc.show();
        }
    }

    /**
     * 初始化安装费对话框(ListView)
     */
    private void initdialogInstalltionView(View view, final ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServices) {
        for (ProdDetail.Extras.InstallationServices installationServices : areaInstallationServices) {
        }
        //绑定ListView适配器
        myInstalltionCostAdapter = new MyInstalltionCostAdapter(areaInstallationServices, this);
        //关闭按钮
        imgNoDialogllationcost = (ImageView) view.findViewById(R.id.imgNoDialog);
        lvInstallation = (ListView) view.findViewById(R.id.lvInstallation);
        lvInstallation.setAdapter(myInstalltionCostAdapter);
        //设置item点击事件
        lvInstallation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row stores its price, type and id in saveDataToOrder and its id in
                // SaveProAttr.serviceId, which add-to-cart and buy now send as serviceId. Type
                // 标准安装 with price 120.00 shows "标准安装 ￥120.00" on the install row.
                myInstalltionCostAdapter.setDefSelect(position);//实现单选
                tvInstallationcost.setText(areaInstallationServices.get(position).type + " " + "￥" + areaInstallationServices.get(position).price);
                saveDataToOrder.proInstallFee = areaInstallationServices.get(position).price + "";//安装价格
                saveDataToOrder.proInstallType = areaInstallationServices.get(position).type + "";//安装名称
                String idInStall = areaInstallationServices.get(position).id + "";
                String installPrice = areaInstallationServices.get(position).price + "";
                SaveProAttr.serviceId = idInStall;//服务id
                saveDataToOrder.idInStall = idInStall;//服务id
                saveDataToOrder.proInstallFee = installPrice;//安装费用
                if (dialogInstalltionCost.isShowing()) {
                    dialogInstalltionCost.dismiss();
                }
            }
        });
    }

    /**
     * Uses imgNoDialogllationcost from the layout just built, so it must follow
     * initdialogInstalltionView.
     */
    private void initdialogInstalltionCick() {
        //关闭安装费用dialog
        imgNoDialogllationcost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogInstalltionCost.isShowing()) {
                    dialogInstalltionCost.dismiss();
                }
            }
        });
    }

    /**
     * 处理弹出更多
     *
     * @param view
     */
    private void inidPopMore(View view) {
        // rl is the popup's full-screen backdrop, and llPopHome and llShare are its two actions.
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
        LinearLayout llPopHome = (LinearLayout) view.findViewById(R.id.llPopHome);
        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.llShare);

        //蒙板的点击事件
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popMore.isShowing()) {
                    popMore.dismiss();
                }
            }
        });
        //首页的点击事件
        llPopHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "73");
                // The home action only runs while the popup is showing. It finishes any open
                // search results page, posts the string "首页" on EventBus, then finishes this page
                // before starting MainActivity with the exit animation.
                if (popMore.isShowing()) {
                    popMore.dismiss();
                    if (SearchResultActivity.instance != null) {
                        SearchResultActivity.instance.finish();
                        SearchResultActivity.instance = null;
                    }
                    EventBus.getDefault().post("首页");
                    finish();
                    startActivity(new Intent(TypeDetailActivity.this, MainActivity.class));
                    MyCutscenes.myOutAnim(TypeDetailActivity.this);
                }
            }
        });
        //分享的点击事件
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "69");
                showShareDialog();
            }
        });
    }

    /**
     * 初始化联系客服所需要的控件
     */
    private void initDaialogSerciveCall(View viewDialog) {
        // Runs once, right after the first show of the only service-call dialog; both listeners
        // close over dialogServiveCall.
        TextView tvServiceCalCancel = (TextView) viewDialog.findViewById(R.id.tvServiceCalCancel);//取消
        TextView tvServiceCall = (TextView) viewDialog.findViewById(R.id.tvServiceCall);//联系客服
        TextView tvCallTime = (TextView) viewDialog.findViewById(R.id.tvCallTime);//服务时间
        tvCallTime.setText(Html.fromHtml(getString(R.string.service_call_time)));//解析html数据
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
                // ACTION_DIAL opens the dialer, which needs no runtime permission; the number comes
                // from R.string.service_call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.service_call)));
                //启动
                startActivity(phoneIntent);
                //取消电话dialog
                if (dialogServiveCall.isShowing()) {
                    dialogServiveCall.dismiss();
                }

            }
        });
    }

    /**
     * 商品dialog点击初始化
     */
    private void initDialogproductcCick() {
        // Uses the views that initDialogproductcView looked up, so showAttr calls it after that
        // method. Plus and minus only edit edNumber, and the amount is taken only when 确定 is
        // tapped.
        imgNoDialogProductc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogProductc.isShowing()) {
                    dialogProductc.dismiss();
                }
            }
        });
        //（减）
        rlReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or above. There is no upper limit, and text that is not
                // a number (an emptied field) changes nothing.
                try {
                    if (Integer.parseInt(edNumber.getText().toString().trim()) > 1) {
                        edNumber.setText(String.valueOf(Integer.parseInt(edNumber.getText().toString().trim()) - 1));
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        //（加）
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Adds one to the typed amount after trimming, so " 3" becomes "4"; text that
                    // is not a number is left as it is.
                    edNumber.setText(String.valueOf(Integer.parseInt(edNumber.getText().toString().trim()) + 1));
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    /**
     * '确定'按钮
     */
    private TextView tvEnsure;
    private SimpleDraweeView imgProductcDialog;
    /**
     * Spec dialog layout, inflated once in initView so it can be rebound on every detail before
     * the dialog is first shown. Each rebinding finds the same views again and replaces their
     * click listeners.
     */
    View viewDialogProductc = null;

    /**
     * Fills the spec dialog's image, price and stock and looks up its controls. When resultValue
     * is null nothing is bound, and the plus, minus and close controls keep whatever an earlier
     * call found.
     */
    private void initDialogproductcView(View viewDialogProductc) {
        imgProductcDialog = (SimpleDraweeView) viewDialogProductc.findViewById(R.id.imgProductcDialog);
        if (prodDetail.resultValue != null) {
            if (prodDetail.resultValue.mainImageUrl != null) {
                imgProductcDialog.setImageURI(Uri.parse(HttpUrl.port + prodDetail.resultValue.mainImageUrl));
                saveDataToOrder.proImageUrl = HttpUrl.port + prodDetail.resultValue.mainImageUrl;

            }
            tvJiaGe = (TextView) viewDialogProductc.findViewById(R.id.tvJiaGe);
            // Shows quasalinPrice as chosen in getprodDetail, which runs just before this in
            // handler case 1; for an unknown region that text is 暂无报价.
            tvJiaGe.setText("" + quasalinPrice);
            tvKuCun = (TextView) viewDialogProductc.findViewById(R.id.tvKuCun);
            // A prodCount of "-1" hides the stock line; any other value is shown as is, so "5"
            // reads "库存:5件".
            if (prodDetail.resultValue.prodCount.equals("-1")) {
                tvKuCun.setText("");
            } else {
                tvKuCun.setText("库存:" + prodDetail.resultValue.prodCount + "件");
            }
            imgNoDialogProductc = (ImageView) viewDialogProductc.findViewById(R.id.imgNoDialog);
            //dialogProductc加减和确定
            rlPlus = (RelativeLayout) viewDialogProductc.findViewById(R.id.rlPlus);
            rlReduce = (RelativeLayout) viewDialogProductc.findViewById(R.id.rlReduce);
            edNumber = (EditText) viewDialogProductc.findViewById(R.id.edNumber);
            tvEnsure = (TextView) viewDialogProductc.findViewById(R.id.tvEnsure);
            //确定
            tvEnsure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On 确定 the typed amount and the product id go into SaveProAttr for cart and
                    // buy now. The chosen values are each followed by a space, for example "红色 64G
                    // ", and become both the spec line and saveDataToOrder.proListAttr.
                    String countNum = edNumber.getText().toString().trim();
                    String id = prodDetail.resultValue.id + "";
                    saveDataToOrder.proDuctId = prodDetail.resultValue.id + "";//商品id
                    SaveProAttr.prodId = id;//商品id
                    SaveProAttr.buyNum = countNum;//购买数目
                    StringBuffer stringBuffer = new StringBuffer();
                    String numStr = edNumber.getText().toString().trim();//购买商品数量
                    // attrValueDomainList holds the current choice for each attribute; bindList
                    // builds it and onEvent(AttrValueDomain) renames its entries.
                    for (AttrValueDomain attrValueDomain : attrValueDomainList) {
                        String attribute = attrValueDomain.name;
                        stringBuffer.append(attribute);
                        stringBuffer.append(" ");
                    }
                    final String attributeStr = stringBuffer.toString();
                    //绑定布局属性
                    tvProductc.setText(attributeStr);
                    saveDataToOrder.proListAttr = attributeStr;//设置购买商品的属性
                    saveDataToOrder.proNum = numStr;//商品数量
                    if (dialogProductc.isShowing()) {
                        dialogProductc.dismiss();//取消dialog
                    }
                }
            });
        }
    }

    /**
     * Refreshes the cart badge for the stored user; without a userId it just hides the badge. It
     * is called from onCreate, after a successful add to cart and from onRestart.
     */
    private void httpLoad() {
        final String userId = MyCommonUtils.getUserId(this);
        if (!TextUtils.isEmpty(userId)) {
            String url = HttpUrl.getRedDot + "?userId=" + userId ;
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.httpGetManager(url, false, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {
                }

                @Override
                public void myOnGetResponse(String response) {
                    //Gson解析
                    Gson gson = new Gson();
                    Type type = new TypeToken<HongDian>() {
                    }.getType();
                    final HongDian hongDian = gson.fromJson(response, type);
                    // UI work is posted to handler2, which was made on the main thread, and only a
                    // "00" reply changes the badge.
                    if (hongDian.resultCode.equals("00")) {
                        handler2.post(new Runnable() {
                            @Override
                            public void run() {
                                // A count of 0 hides the badge, 1 to 99 shows the number, and
                                // anything above, for example 150, shows "99+".
                                if (hongDian.getResultValue() != 0) {
                                    if (hongDian.getResultValue() > 99) {
                                        tvNumber.setText("99+");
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
        } else {
            tvNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread handler used only to post the badge update from the GET callback.
     */
    private Handler handler2 = new Handler();
    private Handler viewPageHander = new Handler();

    /**
     * 进入到商品详情列表
     */

    private Handler handler = new Handler() {
        // Main-thread dispatcher for the replies. The onEvent methods and OkHttp callbacks post a
        // Message whose what picks the case: 1 detail, 2 add-to-cart reply, 3 reviews, 4 saved
        // addresses, 5 province, 6 buy-now cart reply, 7 coupon list, 8 coupon claim, 9 coupon
        // summary, 10 to 12 favourite status, add and remove, 13 viewed-history reply, 15
        // countdown tick.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    /********
                     * 数据绑定控件
                     *******/
                    llCollection.setEnabled(true);
                    llAddCart.setEnabled(true);
                    llPurchase.setEnabled(true);
                    isFirstClick = true;
                    MyCommonUtils.dismissDialog(TypeDetailActivity.this);
                    prodDetail = (ProdDetail) msg.obj;

                    // The order matters: getprodDetail sets quasalinPrice, which
                    // initDialogproductcView shows, and bindList needs the prodDetail stored just
                    // above.
                    getprodDetail(prodDetail);//绑定数据到控件
                    initDialogproductcView(viewDialogProductc);
                    bindList();//绑定数量规格列表
                    break;
                case 2:
                    //添加入购物车
                    String responseStr = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<AddCart>() {
                    }.getType();
                    AddCart addCart = gson.fromJson(responseStr, type);
                    // On success the badge is refreshed with a new httpLoad request rather than
                    // being incremented here.
                    if (addCart.resultCode.equals("00")) {
                        Toast.makeText(TypeDetailActivity.this, "购物车加入成功", Toast.LENGTH_SHORT).show();
                        //更新红点数据
                        httpLoad();
                    } else {
                        Toast.makeText(TypeDetailActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    EvaluateData evaluateData = (EvaluateData) msg.obj;
                    if (evaluateData.resultCode.equals("00")) {

                        tvEvaluateNum.setText("商品评价" + "(" + evaluateData.allEvaluationNum + ")");
                        // With reviews, the rate is good over all times 100, rounded to a whole
                        // percent by the "0" pattern: 7 good out of 9 gives 77.78, shown as 78%.
                        // With no reviews the rate stays at 100 and the label reads 100%.
                        float rate = 100;
                        if (evaluateData.allEvaluationNum != 0)
                            rate = (Float.valueOf(evaluateData.goodEvaluationNum) / Float.valueOf(evaluateData.allEvaluationNum) * 100);
                        BigDecimal goodEvaRate = new BigDecimal(rate);
                        DecimalFormat myformat = new DecimalFormat("0");
                        String str = myformat.format(goodEvaRate);
                        //好评率判断
                        if (evaluateData.allEvaluationNum == 0) {
                            tvGoodEvaluate.setText(Html.fromHtml("<font color=#666666>好评率</font>" + "<font color=#ED2314>" + "100%" + "</font>"));
                        } else {
                            tvGoodEvaluate.setText(Html.fromHtml("<font color=#666666>好评率</font>" + "<font color=#ED2314>" + str + "%" + "</font>"));
                        }
                        // Only the reviews in this reply's page of the list are shown under the
                        // header; the full list is on the page that see_more opens.
                        List<EvaluateData.PageList.MyObject> myObjectList = evaluateData.pageList.list;
                        EvaluateListViewAdapter evaluateListViewAdapter = new EvaluateListViewAdapter(TypeDetailActivity.this, myObjectList);
                        see_more.setVisibility(View.VISIBLE);
                        lvEvaluate.setAdapter(evaluateListViewAdapter);
                    } else {
                        MyToast.show(TypeDetailActivity.this, "商品评价数据访问失败");
                    }
                    break;
                case 4:
                    //地址数据
                    MyAdress myAdress = (MyAdress) msg.obj;
                    // Only a "00" reply is acted on: an empty address list opens the manual
                    // picker, and a non-empty one opens the saved-address dialog.
                    if (myAdress.resultCode.equals("00")) {
                        ArrayList<MyAdress.ResultValue> resultValueList = myAdress.resultValue;
                        if (resultValueList.size() == 0) {
                            //开启联动dialog
                            showSecondThirdDialogAddress();
                        } else {
                            showDialogAddress(resultValueList);
                        }
                    }
                    break;
                case 5:
                    //获取省
                    GetProvince getProvince = (GetProvince) msg.obj;
                    // The delivery line falls back to "上海 上海" until a city has been stored in
                    // MyCity.cityName. After that it pairs the returned areaName with that city,
                    // as in "江苏 苏州".
                    if (getProvince.resultCode.equals("00")) {
                        if (MyCity.cityName == null) {
                            tvDistribution.setText("上海 上海");
                        } else {
                            tvDistribution.setText(getProvince.resultValue.areaName + " " + MyCity.cityName);
                        }

                    } else {
                        Toast.makeText(TypeDetailActivity.this, "省获取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // resultValue.id is the new cart entry's id, stored as catId in
                    // saveDataToOrder, which the order page receives.
                    InnotimeBuyToCartData innotimeBuyToCartData = (InnotimeBuyToCartData) msg.obj;
                    //跳转到Order界面(加入购物车时保存的catId)
                    saveDataToOrder.catId = innotimeBuyToCartData.resultValue.id;
                    toOrderMyActivity();//跳转到确认订单页面
                    break;

                case 7:
                    //优惠券列表数据
                    IsusecouponlistData isusecouponlistData = (IsusecouponlistData) msg.obj;
                    if (!isusecouponlistData.resultCode.equals("00")) {
                        Toast.makeText(TypeDetailActivity.this, "优惠券数据请求失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Each tap on a coupon row claims it through GetcouponIntentService when
                    // logged in (result code "00" and a non-empty userId); otherwise methodIsLogin
                    // asks the user to log in. The claim result is handled in case 8.
                    final List<IsusecouponlistData.MyResultValue> listMyResultValue = isusecouponlistData.resultValue;
                    final IsusecouponlistAdapter isusecouponlistAdapter = new IsusecouponlistAdapter(listMyResultValue, TypeDetailActivity.this);
                    lvDialogCoupon.setAdapter(isusecouponlistAdapter);
                    //绑定优惠券适配器开始点击事件
                    isusecouponlistAdapter.getCouponClick(new IsusecouponlistAdapter.MyCouponClick() {
                        @Override
                        public void mySetOnClick(View view, int position) {
                            //判断是否是登录状态(针对控件点击事件)
                            if (MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00") && MyCommonUtils.getUserId(TypeDetailActivity.this) != null && !MyCommonUtils.getUserId(TypeDetailActivity.this).equals("")) {
                                String userId = MyCommonUtils.getUserId(TypeDetailActivity.this);
                                Intent intent = new Intent();
                                intent.putExtra("couponId", listMyResultValue.get(position).couponId + "");
                                intent.putExtra("userId", userId);
                                intent.setClass(TypeDetailActivity.this, GetcouponIntentService.class);
                                startService(intent);

                            } else {
                                methodIsLogin();

                            }
                        }
                    });
                    break;
                case 8:
                    //领取优惠券后更新数据（优惠券界面、优惠卷数据）
                    UseGetcouponData useGetcouponData = (UseGetcouponData) msg.obj;
                    // resultMsg "true" and "false" both report success, but only "false" reloads
                    // the coupon list and summary. Of the "01" replies, "2" and "3" reload the
                    // list, and the others change nothing. A claim that failed on the network
                    // (empty resultCode) toasts 领取失败.
                    if (useGetcouponData.resultCode.equals("00") && useGetcouponData.resultMsg.equals("true")) {
                        Toast.makeText(TypeDetailActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                    } else if (useGetcouponData.resultCode.equals("00") && useGetcouponData.resultMsg.equals("false")) {
                        Toast.makeText(TypeDetailActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                        httpIsusecouponListIntentService();
                        httpGetcoupondetail();
                    } else if (useGetcouponData.resultCode.equals("01") && useGetcouponData.resultMsg.equals("2")) {
                        httpIsusecouponListIntentService();
                    } else if (useGetcouponData.resultCode.equals("01") && useGetcouponData.resultMsg.equals("3")) {
                        httpIsusecouponListIntentService();
                    } else if ((useGetcouponData.resultCode.equals("01") && useGetcouponData.resultMsg.equals("4")) || (useGetcouponData.resultCode.equals("01") && useGetcouponData.resultMsg.equals("5"))) {
                    } else if (useGetcouponData.resultCode.equals("01") && useGetcouponData.resultMsg.equals("6")) {
                    } else if (useGetcouponData.resultCode.equals("")) {
                        Toast.makeText(TypeDetailActivity.this, "领取失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 9: {
                    // Coupon summary on the header: no coupons hides rlSubtraction, one fills the
                    // big label only, and two fill both labels; with more than two the labels are
                    // left as they were.
                    GetcoupondetailTwoData getcoupondetailTwoData = (GetcoupondetailTwoData) msg.obj;
                    if (!getcoupondetailTwoData.resultCode.equals("00")) {
                        Toast.makeText(TypeDetailActivity.this, "返回两个优惠券数据请求错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    List<GetcoupondetailTwoData.ResultValue> resultValueList = getcoupondetailTwoData.resultValue;
                    //当优惠券（0张）控件隐藏
                    if (resultValueList.size() == 0) {
                        rlSubtraction.setVisibility(View.GONE);

                    } else if (resultValueList.size() == 1) {
                        //当优惠券（1张）显示控件
                        rlSubtraction.setVisibility(View.VISIBLE);
                        tvBigSubtraction.setVisibility(View.VISIBLE);
                        tvSmallSubtraction.setVisibility(View.GONE);
                        String useLimit0 = getcoupondetailTwoData.resultValue.get(0).useLimit + "";
                        String minusMoney0 = getcoupondetailTwoData.resultValue.get(0).minusMoney + "";
                        // Amounts are split on the decimal point so that a ".00" part can be
                        // dropped: useLimit "200.00" and minusMoney "20.50" give "满200减20.50". A
                        // value without exactly one point, such as "200", is shown whole.
                        String[] useLimit0Array = useLimit0.split("\\.");
                        String[] minusMoney0Array = minusMoney0.split("\\.");
                        if (useLimit0Array.length != 2 || minusMoney0Array.length != 2) {
                            //单张优惠券数据(满+减)
                            tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0);
                        } else if (useLimit0Array.length == 2 && minusMoney0Array.length == 2) {
                            if (useLimit0Array[1].equals("00") && minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0Array[0] + "减" + minusMoney0Array[0]);
                            } else if (useLimit0Array[1].equals("00") && !minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0Array[0] + "减" + minusMoney0);
                            } else if (!useLimit0Array[1].equals("00") && minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0Array[0]);
                            } else {
                                tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0);
                            }
                        }

                    } else if (resultValueList.size() == 2) {
                        //当优惠券（2张）显示控件
                        rlSubtraction.setVisibility(View.VISIBLE);
                        tvBigSubtraction.setVisibility(View.VISIBLE);
                        tvSmallSubtraction.setVisibility(View.VISIBLE);
                        // Same trimming as in the single-coupon case, applied to the first coupon.
                        String useLimit0 = getcoupondetailTwoData.resultValue.get(0).useLimit + "";
                        String minusMoney0 = getcoupondetailTwoData.resultValue.get(0).minusMoney + "";
                        String[] useLimit0Array = useLimit0.split("\\.");
                        String[] minusMoney0Array = minusMoney0.split("\\.");
                        if (useLimit0Array.length != 2 || minusMoney0Array.length != 2) {
                            //第一张优惠券数据(满+减)
                            tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0);
                        } else if (useLimit0Array.length == 2 && minusMoney0Array.length == 2) {
                            if (useLimit0Array[1].equals("00") && minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0Array[0] + "减" + minusMoney0Array[0]);
                            } else if (useLimit0Array[1].equals("00") && !minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0Array[0] + "减" + minusMoney0);
                            } else if (!useLimit0Array[1].equals("00") && minusMoney0Array[1].equals("00")) {
                                tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0Array[0]);
                            } else {
                                tvBigSubtraction.setText("满" + useLimit0 + "减" + minusMoney0);
                            }
                        }

                        String useLimit1 = getcoupondetailTwoData.resultValue.get(1).useLimit + "";
                        String minusMoney1 = getcoupondetailTwoData.resultValue.get(1).minusMoney + "";

                        // Set untrimmed first, then overwritten below by the trimmed text for the
                        // second coupon.
                        tvSmallSubtraction.setText("满" + useLimit1 + "减" + minusMoney1);
                        String[] useLimit1Array = useLimit1.split("\\.");
                        String[] minusMoney1Array = minusMoney1.split("\\.");
                        if (useLimit1Array.length != 2 || minusMoney1Array.length != 2) {
                            //第二张优惠券数据(满+减)
                            tvSmallSubtraction.setText("满" + useLimit1 + "减" + minusMoney1);
                        } else if (useLimit1Array.length == 2 && minusMoney1Array.length == 2) {
                            if (useLimit1Array[1].equals("00") && minusMoney1Array[1].equals("00")) {
                                tvSmallSubtraction.setText("满" + useLimit1Array[0] + "减" + minusMoney1Array[0]);
                            } else if (useLimit1Array[1].equals("00") && !minusMoney1Array[1].equals("00")) {
                                tvSmallSubtraction.setText("满" + useLimit1Array[0] + "减" + minusMoney1);
                            } else if (!useLimit1Array[1].equals("00") && minusMoney1Array[1].equals("00")) {
                                tvSmallSubtraction.setText("满" + useLimit1 + "减" + minusMoney1Array[0]);
                            } else {
                                tvSmallSubtraction.setText("满" + useLimit1 + "减" + minusMoney1);
                            }
                        }
                    }
                    break;
                }
                case 10:
                    Gson gson0 = new Gson();
                    Type type0 = new TypeToken<CollectInfo>() {
                    }.getType();
                    // Parses the reply to isCollected(). On "00", a resultValue of true means the
                    // item is a favourite, and extras.ids[0] is the id later sent to
                    // cancleCollection.
                    CollectInfo collectInfo = gson0.fromJson((String) msg.obj, type0);
                    if (collectInfo.resultCode.equals("00")) {
                        isCollected = collectInfo.resultValue;
                        if (collectInfo.resultValue) {//true 已收藏
                            ivCollection.setImageResource(R.mipmap.collection_pro_yes);
                            tvCollection.setText("已收藏");
                            collectionId = collectInfo.extras.ids[0];
                        } else {
                            ivCollection.setImageResource(R.mipmap.collection_pro_no);
                            tvCollection.setText("收藏");
                        }
                    }
                    break;
                case 11:
                    Gson gson1 = new Gson();
                    Type type1 = new TypeToken<CollectionAddInfo>() {
                    }.getType();
                    // Code "02" means the item was already a favourite: the toast and event go
                    // out, but isCollected and collectionId stay as they were.
                    CollectionAddInfo collectionAddInfo = gson1.fromJson((String) msg.obj, type1);
                    if (collectionAddInfo.resultCode.equals("00")) {
                        isCollected = true;
                        ivCollection.setImageResource(R.mipmap.collection_pro_yes);
                        tvCollection.setText("已收藏");
                        collectionId = collectionAddInfo.resultValue.id;

                        MyToast.show(TypeDetailActivity.this, "收藏成功");
                        //EventBus 通知收藏状态变化
                        EventBus.getDefault().post(new CollectionStatus("收藏成功"));
                    } else if (collectionAddInfo.resultCode.equals("02")) {
                        MyToast.show(TypeDetailActivity.this, "您已收藏该商品");
                        EventBus.getDefault().post(new CollectionStatus("您已收藏该商品"));
                    }
                    break;
                case 12:
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<RootJavaBean>() {
                    }.getType();
                    // Only "00" changes state; collectionId keeps the removed id until a later add
                    // replaces it.
                    RootJavaBean res = gson2.fromJson((String) msg.obj, type2);
                    if (res.resultCode.equals("00")) {
                        isCollected = false;
                        ivCollection.setImageResource(R.mipmap.collection_pro_no);
                        tvCollection.setText("收藏");

                        MyToast.show(TypeDetailActivity.this, "已取消收藏");

                        //EventBus 通知收藏状态变化
                        EventBus.getDefault().post(new CollectionStatus("已取消收藏"));
                    }
                    break;
                case 13:
                    // Only logged; the viewed-history result does not change the page.
                    AddViewedProducts addViewedProducts = (AddViewedProducts) msg.obj;
                    if (addViewedProducts.resultCode.equals("00")) {
                        Logger.t("111").d("新增看过成功");
                    } else {
                        Logger.t("111").d("新增看过失败");
                    }
                    break;
                case 15:
                    // Splits the remaining seconds into whole days and a rest under one day. The
                    // rest is formatted as HH:mm:ss in GMT so no local offset is added: 90061
                    // seconds gives 1天 and 01:01:01.
                    int day = (int) (daoJiShi / 86400);//秒转成天
                    int shifenmiao = (int) (daoJiShi % 86400);
                    SimpleDateFormat simpleDateFormatmmss = new SimpleDateFormat("HH:mm:ss");
                    //设置时区
                    simpleDateFormatmmss.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    //把剩余时间秒转换成时分秒
                    String daojishiTimeStr = simpleDateFormatmmss.format(new Date(shifenmiao * 1000));
                    String[] daojishiTimeArray = daojishiTimeStr.split(":");
                    tvDay.setText(day + "天");
                    tvHour.setText(daojishiTimeArray[0]);
                    tvMinute.setText(daojishiTimeArray[1]);
                    tvSeconds.setText(daojishiTimeArray[2]);
                    break;
            }
        }
    };

    /**
     * Rebuilds the spec list in the dialog and, when prodAttrValues is present, the list of chosen
     * values. For each sale attribute it keeps the comma-separated values of prodAttrValues that
     * appear in that attribute's saleAttrValue: with "红色,64G" and an attribute whose saleAttrValue
     * is "红色,蓝色", it adds 红色 under that attribute's id.
     */
    private void bindList() {
        RecyclerView rvProductAttribute = (RecyclerView) viewDialogProductc.findViewById(R.id.rvProductAttribute);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TypeDetailActivity.this);
        rvProductAttribute.setLayoutManager(linearLayoutManager);
        List<ProdDetail.Extras.MyAttribute> listMyAttribute = prodDetail.extras.saleProdItemAttrs;
        if (listMyAttribute != null) {
            listMyAttributeFinal = listMyAttribute;
        }
    /*
    * 销售规格
    * */
        String queredAttrValuesStr = prodDetail.extras.queredAttrValues;
        if (queredAttrValuesStr == null) {
            queredAttrValuesStr = "-1";
        }
        /*关键字规格*/
        if (prodDetail.extras.prodAttrValues != null) {
            final String prodAttrValuesStr = prodDetail.extras.prodAttrValues;
            final String[] prodAttrValuesArray = prodAttrValuesStr.split(",");
            final List<String> prodAttrValuesList = Arrays.asList(prodAttrValuesArray);
            // A new list on every detail, so onEvent(AttrValueDomain) and 确定 work on the latest
            // detail's choices.
            attrValueDomainList = new ArrayList<>();

            if (isFirstZuZhuang.equals("isFirstZuZhuang")) {
                if (listMyAttributeFinal != null) {
                    for (ProdDetail.Extras.MyAttribute myAttribute : listMyAttributeFinal) {
                        for (final String strDianLiang : prodAttrValuesList) {
                            String[] saleAttrValueArray = myAttribute.saleAttrValue.split(",");
                            List saleAttrValueList = Arrays.asList(saleAttrValueArray);
                            if (saleAttrValueList.contains(strDianLiang)) {
                                AttrValueDomain attrValueDomain = new AttrValueDomain();
                                attrValueDomain.id = String.valueOf(myAttribute.prodAttr.id);
                                attrValueDomain.name = strDianLiang;
                                attrValueDomain.keyAttrRefSaleAttrId = String.valueOf(myAttribute.keyAttrRefSaleAttrId);
                                attrValueDomainList.add(attrValueDomain);
                            }
                        }
                    }
                }
            }

            // The adapter gets the remembered attribute list, the chosen-values string and
            // queredAttrValues, which is "-1" when absent.
            myProductcColorAdapter = new MyProductcColorAdapter(TypeDetailActivity.this, listMyAttributeFinal, prodAttrValuesStr, queredAttrValuesStr);
            rvProductAttribute.setAdapter(myProductcColorAdapter);
            //首次提交已选规格
            if (isFirstRequest) {
                //提交数据出来列表信息
                httpJson(attrValueDomainList);
                // Cleared after the first request, so later details rebuild the list without
                // sending the selection again; further requests come only from
                // onEvent(AttrValueDomain).
                isFirstRequest = false;
            }


        }

    }

    MyProductcColorAdapter myProductcColorAdapter;
    final ArrayList<SaveAttr> saveAttrList = new ArrayList<SaveAttr>();
    /**
     * Price text for the current region. It is "0" until getprodDetail first sets it and 暂无报价 when
     * no region is known; the spec dialog shows it, and flash sales use it as the original price.
     */
    String quasalinPrice = "0";

    /**
     * Loads the carousel from relative image paths and sets the page counter, which reads "1/3"
     * for three images and then follows the selected page.
     */
    private void initdata(String[] imgStrUrls) {
        listT.clear();
        for (String str : imgStrUrls) {
            listT.add(HttpUrl.port + str);
        }
        titlePager = new TitlePager(listT, TypeDetailActivity.this);
        vplatest.setAdapter(titlePager);
        // The offscreen limit equals the image count, so every carousel page stays built once
        // created.
        vplatest.setOffscreenPageLimit(listT.size());
        /**
         * 对导航圆点进行操作
         */
        tvDaoHang.setText("1/" + listT.size());

        //加载动态图数据

        vplatest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so index 2 of three images shows "3/3".
                tvDaoHang.setText((position + 1) + "/" + listT.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        vplatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = viewPager.getCurrentItem();
                Logger.t("111").d("item>>>" + item);
            }
        });
        vplatest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the ViewPager, so swiping still works.
                return false;
            }
        });
    }


    /**
     * 初始化控件
     */
    TextView[] tvWenZi = null;
    /**
     * Tab labels and their underline marks, built by initTuWenView in the same tab order. They are
     * null until the first detail arrives and callTuWenMethods runs.
     */
    TextView[] tvTags = null;

    /**
     * Looks up the views that exist from the start, most of them inside headCommodity, the list
     * header inflated here and added to lvEvaluate. It disables the favourite and buying buttons
     * until data arrives and replaces any earlier product page in instance.
     */
    private void initView() {
        tblayout = (TBLayout) findViewById(R.id.tblayout);
        header = (ScrollView) findViewById(R.id.header);
        footer = (ScrollView) findViewById(R.id.footer);
        mHeaderContent = (LinearLayout) header.getChildAt(0);
        mFooterContent = (LinearLayout) footer.getChildAt(0);
        // Done before instance is reassigned a few lines below, so the old page is finished, not
        // this one.
        if (instance != null) {//关闭上一个页面
            instance.finish();
        }
        ivCollection = (ImageView) findViewById(R.id.ivCollection);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        llCollection = (LinearLayout) findViewById(R.id.llCollection);
        // Stays disabled until handler case 1 enables it, so favouriting waits for the detail.
        llCollection.setEnabled(false);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        //暂不货源
        tvIsCommon = (TextView) findViewById(R.id.tvIsCommon);

        // Found early because httpLoad, called from onCreate right after initView, shows or hides
        // it.
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        instance = this;
        //保存下单数据
        saveDataToOrder = new SaveDataToOrder();
        llPurchase = (LinearLayout) findViewById(R.id.llPurchase);
        llPurchase.setEnabled(false);
        isFirstClick = false;
        llAddCart = (LinearLayout) findViewById(R.id.llAddCart);
        llAddCart.setEnabled(false);
        llCustomer = (LinearLayout) findViewById(R.id.llCustomer);
        rlShoppingCart = (RelativeLayout) findViewById(R.id.rlShoppingCart);
        rlMore = (RelativeLayout) findViewById(R.id.rlMore);
        llWordTab = (LinearLayout) findViewById(R.id.llWordTab);
        llWordTuWen = (LinearLayout) findViewById(R.id.llWordTuWen);
        //实例化对象
        viewDialogProductc = LayoutInflater.from(TypeDetailActivity.this).inflate(R.layout.dialog_choicegoods, null);
        provincialCity = new ProvincialCity();
        //加载HeadView
        headCommodity = LayoutInflater.from(TypeDetailActivity.this).inflate(R.layout.head_commodity, null);
        //(商品详情ListView)加载底部评论
        lvEvaluate = (MyListView) findViewById(R.id.lvEvaluate);
        // Added before case 3 sets the review adapter, since the list header has to be in place
        // before an adapter is attached.
        lvEvaluate.addHeaderView(headCommodity);
        see_more = (TextView) findViewById(R.id.page1_see_more);

        /**
         * 初始化轮播图控件，商品名称、
         */
        vplatest = (ViewPager) headCommodity.findViewById(R.id.vplatest);
        tvBuyPoint = (TextView) headCommodity.findViewById(R.id.tvBuyPoint);
        tvInstallationcost = (TextView) headCommodity.findViewById(R.id.tvInstallationcost);
        llInstallationcost = (LinearLayout) headCommodity.findViewById(R.id.llInstallationcost);

        /**
         * Item
         */
        llcomment = (LinearLayout) headCommodity.findViewById(R.id.llcomment);

        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        tvInstallationcost = (TextView) headCommodity.findViewById(R.id.tvInstallationcost);
        llInstallationcost = (LinearLayout) headCommodity.findViewById(R.id.llInstallationcost);

        rlGroup = (ViewGroup) headCommodity.findViewById(R.id.rl);

        tvEvaluateNum = (TextView) headCommodity.findViewById(R.id.tvEvaluateNum);
        // Looked up in the activity layout, not in the header view.
        tvGoodEvaluate = (TextView) findViewById(R.id.tvGoodEvaluate);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width is used: the carousel container is made square, for example 1080 by 1080
        // on a 1080-pixel-wide screen.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The cast requires rlGroup's parent in head_commodity to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlGroup.getLayoutParams(); //取控件rlGroup当前的布局参数

        linearParams.height = width; //高度设为屏幕宽度

        rlGroup.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rlGroup


        tvProductc = (TextView) headCommodity.findViewById(R.id.tvProductc);
        tvDistribution = (TextView) headCommodity.findViewById(R.id.tvDistribution);

        llCommodity = (LinearLayout) headCommodity.findViewById(R.id.llCommodity);
        llDistribution = (LinearLayout) headCommodity.findViewById(R.id.llDistribution);

        myDiaiogDistributionAdapter = new MyDiaiogDistributionAdapter(listDistri, TypeDetailActivity.this);

        /********
         * 底部控件
         *****/
        tvProductName = (TextView) headCommodity.findViewById(R.id.tvProductName);
        tvRMB = (TextView) headCommodity.findViewById(R.id.tvRMB);
        tvQuasalinPrice = (TextView) headCommodity.findViewById(R.id.tvQuasalinPrice);//价格
        tvReferencePrice = (TextView) headCommodity.findViewById(R.id.tvReferencePrice);//参考价
        tvYunFei = (TextView) headCommodity.findViewById(R.id.tvYunFei);
        //角标是否显示
        ivLeftCornerType = (ImageView) headCommodity.findViewById(R.id.ivLeftCornerType);
        tvRightCornerContent = (TextView) headCommodity.findViewById(R.id.tvRightCornerContent);
        llRightCornerContent = (LinearLayout) headCommodity.findViewById(R.id.llRightCornerContent);

        /**
         * 优惠金额布局
         */
        rlSubtraction = (RelativeLayout) headCommodity.findViewById(R.id.rlSubtraction);
        tvBigSubtraction = (TextView) headCommodity.findViewById(R.id.tvBigSubtraction);
        tvSmallSubtraction = (TextView) headCommodity.findViewById(R.id.tvSmallSubtraction);

        tvReferencePrice.getPaint().setFlags(tvReferencePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线

        /**
         * 轮播图页码控件
         */
        tvDaoHang = (TextView) headCommodity.findViewById(R.id.tvDaoHang);

        /**
         * 限时部分
         */
        rlPriceAndFreight = (RelativeLayout) headCommodity.findViewById(R.id.rlPriceAndFreight);
        // setLimitePrice shows exactly one of these two rows, chosen by whether the detail has a
        // snapTime.
        rlPriceAndFreightLimite = (RelativeLayout) headCommodity.findViewById(R.id.rlPriceAndFreightLimite);
        tvQuasalinPriceLimite = (TextView) headCommodity.findViewById(R.id.tvQuasalinPriceLimite);
        tvPoint = (TextView) headCommodity.findViewById(R.id.tvPoint);
        tvReferencePriceLimite = (TextView) headCommodity.findViewById(R.id.tvReferencePriceLimite);
        tvDay = (TextView) headCommodity.findViewById(R.id.tvDay);
        tvHour = (TextView) headCommodity.findViewById(R.id.tvHour);
        tvMinute = (TextView) headCommodity.findViewById(R.id.tvMinute);
        tvSeconds = (TextView) headCommodity.findViewById(R.id.tvSeconds);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度应用统计
        StatService.onResume(this);
        //友盟应用统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        // Coming back re-enables buy now, which its first tap disabled, where add-to-cart is on
        // (the product is sold here), and refreshes the badge.
        super.onRestart();
        llPurchase.setEnabled(llAddCart.isEnabled());
        isFirstClick = true;
        httpLoad();//重新加载红点数据
    }

    /**
     * 接口数据
     **/
    private void myOnResume() {

        //商品详情数据获取
        Intent intentService = new Intent(TypeDetailActivity.this, CommodityIntentService.class);
        // Called only from onCreate. The three services take no extras from here, and the page
        // reacts to ProdDetail, EvaluateData and AddViewedProducts events in cases 1, 3 and 13.
        startService(intentService);
        //评论数据获取
        Intent intent = new Intent();
        intent.setClass(TypeDetailActivity.this, CommentIntentService.class);
        startService(intent);
        Intent intentAddViewedProducts = new Intent();
        intentAddViewedProducts.setClass(TypeDetailActivity.this, AddViewedProductsService.class);
        startService(intentAddViewedProducts);
    }

    /**
     * 绑定限时价格数据
     */
    private boolean isMessage = true;
    /**
     * isMessage keeps MyThread looping until onDestroy. isStartThread lets setLimitePrice start at
     * most one countdown thread per page, however often the detail reloads.
     */
    private boolean isStartThread = true;//开启线程

    /**
     * Switches between the normal and the flash-sale price row. For a flash sale it starts the
     * countdown and splits the shown price into whole and decimal parts for the larger layout.
     */
    private void setLimitePrice(ProdDetail prodDetail) {
        //限时购时间
        String allTime = prodDetail.extras.snapTime;
        if (allTime == null) {
            Logger.t("555").d("进到if");
            rlPriceAndFreight.setVisibility(View.VISIBLE);
            rlPriceAndFreightLimite.setVisibility(View.GONE);
        } else {
            rlPriceAndFreight.setVisibility(View.GONE);
            rlPriceAndFreightLimite.setVisibility(View.VISIBLE);
            Logger.t("555").d("进到else");
            // snapTime holds "end,now" in milliseconds, and the difference becomes whole seconds:
            // "5000000,1400000" gives 3600, one hour.
            String[] timeArray = allTime.split(",");
            String endTime = timeArray[0];
            String sysTime = timeArray[1];
            // Both parts must be numeric, because Long.valueOf throws on anything else.
            long endTimedou = Long.valueOf(endTime);
            long sysTimedou = Long.valueOf(sysTime);
            daoJiShi = endTimedou - sysTimedou;//毫秒值
            //秒
            daoJiShi = daoJiShi / 1000;
            // A countdown already at 0 or below starts no thread, and a thread that is already
            // running keeps counting the earlier value.
            if (daoJiShi > 0 && isStartThread) {
                Logger.t("555").d("开启线程>>>");
                isStartThread = false;
                MyThread myThread = new MyThread();
                myThread.start();

            }
        }
        //****显示限时购
        String tvPrice = tvQuasalinPrice.getText().toString().trim();
        // Reads the price back from tvQuasalinPrice. If formatDouble returns "1299.50", the row
        // shows "1299" and ".50".
        if (tvPrice.equals("暂无报价")) {
            tvRMB.setVisibility(View.GONE);
        } else {
            tvRMB.setVisibility(View.VISIBLE);
            String[] limitePrice = MyCommonUtils.formatDouble(Double.valueOf(tvPrice)).split("\\.");
            Logger.t("666").d(">>>>" + limitePrice[0]);
            Logger.t("666").d(">>>>" + limitePrice[1]);
            tvQuasalinPriceLimite.setText(limitePrice[0] + "");
            tvPoint.setText("." + limitePrice[1]);//小数点

            // The flash-sale row copies the struck-through reference price text, which
            // getprodDetail set to the regional price for a flash sale.
            tvReferencePriceLimite.setText(tvReferencePrice.getText());
            tvReferencePriceLimite.getPaint().setFlags(tvReferencePriceLimite.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置删除线
        }
    }

    /**
     * Ticks once a second off the main thread: it lowers daoJiShi and posts code 15, whose case
     * redraws the timer. The loop ends at the next wake-up after onDestroy clears isMessage.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                while (isMessage) {
                    Thread.sleep(1000);
                    daoJiShi = daoJiShi - 1;
                    handler.sendEmptyMessage(15);//更新UI
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收到商品详情数据
     */
    public ProdDetail prodDetail;

    /**
     * No threadMode is given, so EventBus calls this on the posting thread; the field is set here,
     * but views are only touched later in handler case 1.
     */
    @Subscribe
    public void onEvent(ProdDetail prodDetail) {
        this.prodDetail = prodDetail;
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = prodDetail;
        handler.sendMessage(message);
    }

    /**
     * Sets the region that picks the price and install services and that is sent as regionName
     * with cart and buy-now requests. Unlike most onEvent methods, it updates the buttons directly
     * rather than through handler.
     */
    @Subscribe
    public void onEvent(Bigarea2 bigarea) {
        // A failed lookup clears the region name and turns add-to-cart off, so buying is refused.
        // Success with a null name disables both buttons.
        if (bigarea.resultCode.equals("00")) {
            final String areaNameStr = bigarea.resultValue.areaName;
            if (areaNameStr == null) {
                this.areaNameStr = null;
                llAddCart.setEnabled(false);
                llPurchase.setEnabled(false);
                llAddCart.setBackgroundColor(Color.GRAY);
                llPurchase.setBackgroundColor(Color.GRAY);
                tvIsCommon.setVisibility(View.VISIBLE);
                tvIsCommon.setText("该地区暂无销售");
            } else {
                this.areaNameStr = areaNameStr;
                saveDataToOrder.largeAreaName = areaNameStr;
                llAddCart.setEnabled(true);
                llPurchase.setEnabled(true);
                llAddCart.setBackgroundResource(R.drawable.selector_golden);
                llPurchase.setBackgroundResource(R.drawable.selector_red);
            }
        } else {
            this.areaNameStr = null;
            llAddCart.setEnabled(false);
        }
    }

    /**
     * One entry per matched value, built by bindList. Entries keep their attribute id and
     * keyAttrRefSaleAttrId, and only the name is changed by onEvent(AttrValueDomain).
     */
    private List<AttrValueDomain> attrValueDomainList;

    //dialogProductc,更新所选属性后重新请求
    @Subscribe
    public void onEvent(final AttrValueDomain attrValueDomainAlign) {
        // Renames every entry with the same attribute id, then resends the whole selection; before
        // bindList has built a list, events are ignored.
        if (attrValueDomainList != null) {
            for (AttrValueDomain attrValueDomain : attrValueDomainList) {
                if (attrValueDomain.id.equals(attrValueDomainAlign.id)) {
                    attrValueDomain.name = attrValueDomainAlign.name;
                }
            }
            httpJson(attrValueDomainList);
        }
    }


    /**
     * Builds a JSON object mapping attribute id to chosen name, such as {"12":"红色"}, and passes it
     * with the first entry's keyAttrRefSaleAttrId to HttpJson. Two entries with one id keep the
     * later name. An empty list makes get(0) throw, which the catch only prints, so nothing is
     * sent.
     */
    private void httpJson(List<AttrValueDomain> attrValueDomainList) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (AttrValueDomain attrValueDomain : attrValueDomainList) {
                jsonObject.put(attrValueDomain.id, attrValueDomain.name);
            }
            String jsonStr = jsonObject.toString();
            HttpJson httpJson = new HttpJson();
            String keyattrsaleid = attrValueDomainList.get(0).keyAttrRefSaleAttrId;
            httpJson.myHttpJson(keyattrsaleid, jsonStr, TypeDetailActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(EvaluateData evaluateData) {
        if (evaluateData != null) {
            Message message = handler.obtainMessage();
            message.what = 3;
            message.obj = evaluateData;
            handler.sendMessage(message);
        } else {
            MyToast.show(TypeDetailActivity.this, "评价数据为空");

        }
    }

    //接收到所有地址数据
    @Subscribe
    public void onEvent(MyAdress myAdress) {
        if (myAdress != null) {
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = myAdress;
            handler.sendMessage(message);
        } else {
            MyToast.show(TypeDetailActivity.this, "地址数据为空");
        }

    }

    /**
     * 获取省
     *
     * @param getProvince
     */
    @Subscribe
    public void onEvent(GetProvince getProvince) {
        Message message = handler.obtainMessage();
        message.what = 5;
        message.obj = getProvince;
        handler.sendMessage(message);
    }

    /**
     * 加入购物车接口成功
     */
    @Subscribe
    public void onEvent(InnotimeBuyToCartData innotimeBuyToCartData) {
        Message message = handler.obtainMessage();
        message.what = 6;
        message.obj = innotimeBuyToCartData;
        handler.sendMessage(message);
    }

    @Subscribe
    public void onEvent(IsusecouponlistData isusecouponlistData) {
        Message message = handler.obtainMessage();
        message.what = 7;
        message.obj = isusecouponlistData;
        handler.sendMessage(message);
    }

    /**
     * 领取优惠券
     */
    @Subscribe
    public void onEvent(UseGetcouponData useGetcouponData) {
        Message message = handler.obtainMessage();
        message.what = 8;
        message.obj = useGetcouponData;
        handler.sendMessage(message);
    }

    /**
     * 优惠券1,2
     */
    @Subscribe
    public void onEvent(GetcoupondetailTwoData getcoupondetailTwoData) {
        Message message = handler.obtainMessage();
        message.what = 9;
        message.obj = getcoupondetailTwoData;
        handler.sendMessage(message);
    }

    @Subscribe
    public void onEvent(AddViewedProducts addViewedProducts) {
        Message message = handler.obtainMessage();
        message.what = 13;
        message.obj = addViewedProducts;
        handler.sendMessage(message);
    }

    @Subscribe
    public void onEvent(Gettime gettime) {
        Message message = handler.obtainMessage();
        message.what = 14;
        message.obj = gettime;
        handler.sendMessage(message);
    }

    /**
     * Cart badge that httpLoad fills or hides.
     */
    private TextView tvNumber;

    /**
     * 绑定文字表格数据
     *
     * @param prodDetail
     */
    private void getprodDetail(final ProdDetail prodDetail) {
        // The buttons are first reset to enabled, and each check below greys them out if it fails.
        // No later check re-enables them, so the message left in tvIsCommon is that of the last
        // failing check.
        tvIsCommon.setVisibility(View.GONE);
        llAddCart.setEnabled(true);
        llPurchase.setEnabled(true);
        llAddCart.setBackgroundResource(R.drawable.selector_golden);
        llPurchase.setBackgroundResource(R.drawable.selector_red);
        llCommodity.setVisibility(View.VISIBLE);
        // Without a region nothing can be bought, and the price becomes 暂无报价 further down.
        if (areaNameStr == null) {
            llAddCart.setEnabled(false);
            llPurchase.setEnabled(false);
            llAddCart.setBackgroundColor(Color.GRAY);
            llPurchase.setBackgroundColor(Color.GRAY);
            tvIsCommon.setVisibility(View.VISIBLE);
            tvIsCommon.setText("该地区暂不销售");
        }
        if (prodDetail.resultValue == null) {
            llAddCart.setEnabled(false);
            llPurchase.setEnabled(false);
            llAddCart.setBackgroundColor(Color.GRAY);
            llPurchase.setBackgroundColor(Color.GRAY);
            tvIsCommon.setVisibility(View.VISIBLE);
            tvIsCommon.setText("商品不存在");
        } else {
            // prodCount must be an integer string; "-1", which hides stock in the spec dialog,
            // passes this check.
            int prodCountInt = Integer.valueOf(prodDetail.resultValue.prodCount);
            if (prodCountInt == 0) {
                llAddCart.setEnabled(false);
                llPurchase.setEnabled(false);
                llAddCart.setBackgroundColor(Color.GRAY);
                llPurchase.setBackgroundColor(Color.GRAY);
                tvIsCommon.setVisibility(View.VISIBLE);
                tvIsCommon.setText("该商品暂时无货");
            }
           /*
           * status不为5时显示暂时无货
           * */
            final int statusInt = Integer.valueOf(prodDetail.resultValue.status);
            // Only status 5 counts as on sale.
            if (statusInt != 5) {
                llAddCart.setEnabled(false);
                llPurchase.setEnabled(false);
                llAddCart.setBackgroundColor(Color.GRAY);
                llPurchase.setBackgroundColor(Color.GRAY);
                tvIsCommon.setVisibility(View.VISIBLE);
                tvIsCommon.setText("该商品暂时无货");
            }

            // Items not sold on their own cannot be added or bought from this page.
            if (!prodDetail.resultValue.directSales) {
                llAddCart.setEnabled(false);
                llPurchase.setEnabled(false);
                llAddCart.setBackgroundColor(Color.GRAY);
                llPurchase.setBackgroundColor(Color.GRAY);


                tvIsCommon.setVisibility(View.VISIBLE);
                tvIsCommon.setText("该商品不单独销售");
            }
            //true：套餐，false：单个商品
            if (prodDetail.resultValue.isPackage) {
            }
            //商品id
            String id = prodDetail.resultValue.id + "";
            // SaveProAttr fields are static, so one product id is held for the whole process; each
            // detail sets it again for this page.
            SaveProAttr.prodId = id;
            // prodItemImages is a comma-separated list of relative paths; without it the carousel
            // keeps its earlier images.
            if (prodDetail.extras.prodItemImages != null) {
                String[] strArray = prodDetail.extras.prodItemImages.split(",");
                initdata(strArray);
            }

            String name = prodDetail.resultValue.name;
            saveDataToOrder.proName = name;
            String prodAttrValues = null;
            // The price is chosen by region name. A name outside these four keeps the previous
            // quasalinPrice, which starts as "0".
            if (areaNameStr != null) {
                if (areaNameStr.equals("华东大区")) {
                    quasalinPrice = prodDetail.resultValue.huadongPrice;
                } else if (areaNameStr.equals("华北大区")) {
                    quasalinPrice = prodDetail.resultValue.huabeiPrice;
                } else if (areaNameStr.equals("华南大区")) {
                    quasalinPrice = prodDetail.resultValue.huananPrice;
                } else if (areaNameStr.equals("中西大区")) {
                    quasalinPrice = prodDetail.resultValue.zhongxiPrice;
                }
            } else {
                quasalinPrice = "暂无报价";
            }

            // A regional price text of exactly "0.00" marks the item as not sold in that region.
            if (areaNameStr != null) {
                if (areaNameStr.equals("华东大区")) {
                    if (prodDetail.resultValue.huadongPrice.equals("0.00")) {

                        llAddCart.setEnabled(false);
                        llPurchase.setEnabled(false);
                        llAddCart.setBackgroundColor(Color.GRAY);
                        llPurchase.setBackgroundColor(Color.GRAY);
                        tvIsCommon.setVisibility(View.VISIBLE);
                        tvIsCommon.setText("该地区暂不销售");
                    }
                } else if (areaNameStr.equals("华北大区")) {
                    if (prodDetail.resultValue.huabeiPrice.equals("0.00")) {

                        llAddCart.setEnabled(false);
                        llPurchase.setEnabled(false);
                        llAddCart.setBackgroundColor(Color.GRAY);
                        llPurchase.setBackgroundColor(Color.GRAY);
                        tvIsCommon.setVisibility(View.VISIBLE);
                        tvIsCommon.setText("该地区暂不销售");
                    }
                } else if (areaNameStr.equals("华南大区")) {
                    if (prodDetail.resultValue.huananPrice.equals("0.00")) {

                        llAddCart.setEnabled(false);
                        llPurchase.setEnabled(false);
                        llAddCart.setBackgroundColor(Color.GRAY);
                        llPurchase.setBackgroundColor(Color.GRAY);
                        tvIsCommon.setVisibility(View.VISIBLE);
                        tvIsCommon.setText("该地区暂不销售");
                    }
                } else if (areaNameStr.equals("中西大区")) {
                    if (prodDetail.resultValue.zhongxiPrice.equals("0.00")) {
                        llAddCart.setEnabled(false);
                        llPurchase.setEnabled(false);
                        llAddCart.setBackgroundColor(Color.GRAY);
                        llPurchase.setBackgroundColor(Color.GRAY);
                        tvIsCommon.setVisibility(View.VISIBLE);
                        tvIsCommon.setText("该地区暂不销售");
                    }
                }
            }
            final String referencePrice = prodDetail.resultValue.referencePrice;//参考价格
            Log.i("TAG", "价格" + referencePrice);
            //安装费用初次绑定数据展示首条数据
            if (prodDetail.extras.installationServices == null) {
                // With no install services, or none for this region, the install row is hidden and
                // all install fields and SaveProAttr.serviceId are cleared, so requests send an
                // empty serviceId.
                llInstallationcost.setVisibility(View.GONE);
                saveDataToOrder.proInstallFee = null;
                saveDataToOrder.proInstallType = null;
                saveDataToOrder.idInStall = null;
                saveDataToOrder.proInstallFee = null;
                SaveProAttr.serviceId = null;
            } else if (prodDetail.extras.installationServices != null) {
                List<ProdDetail.Extras.InstallationServices> installList = prodDetail.extras.installationServices;
                areaInstallationServices = new ArrayList<>();
                for (ProdDetail.Extras.InstallationServices installationServices : installList) {
                    // Entries are matched on their area text against the region name, so with
                    // areaNameStr null nothing matches.
                    if (installationServices.area.equals(areaNameStr)) {
                        areaInstallationServices.add(installationServices);
                    }
                }
                if (areaInstallationServices.size() == 0) {
                    llInstallationcost.setVisibility(View.GONE);
                    saveDataToOrder.proInstallFee = null;
                    saveDataToOrder.proInstallType = null;
                    saveDataToOrder.idInStall = null;
                    saveDataToOrder.proInstallFee = null;
                    SaveProAttr.serviceId = null;
                } else {
                    llInstallationcost.setVisibility(View.VISIBLE);
                    // The first regional service is the default until the user picks another row;
                    // a price of "0.00" is shown on the row as "￥0".
                    if (areaInstallationServices.get(0).price.equals("0.00")) {
                        tvInstallationcost.setText(areaInstallationServices.get(0).type + " " + "￥" + "0");
                    } else {
                        tvInstallationcost.setText(areaInstallationServices.get(0).type + " " + "￥" + areaInstallationServices.get(0).price);
                    }
                    //安装费用
                    if (areaInstallationServices.get(0).price.equals("0.00")) {
                        saveDataToOrder.proInstallFee = "0";
                    } else {
                        saveDataToOrder.proInstallFee = areaInstallationServices.get(0).price + "";
                    }
                    saveDataToOrder.proInstallType = areaInstallationServices.get(0).type + "";
                    //服务id
                    saveDataToOrder.idInStall = areaInstallationServices.get(0).id + "";
                    // This last assignment leaves proInstallFee as the raw price text, so "0.00"
                    // stays "0.00" in the order data.
                    saveDataToOrder.proInstallFee = areaInstallationServices.get(0).price + "";//安装费用
                    String idInStall = areaInstallationServices.get(0).id + "";
                    SaveProAttr.serviceId = idInStall;
                    //点击安装费用按钮点Item处理事件
                    installFeeClick(areaInstallationServices);
                }
            }

            if (prodDetail.extras.installationServices != null) {
                // The failureProduct check only runs when there is a numeric non-zero price, and a
                // true result greys the buttons with 该地区暂不销售.
                if (!quasalinPrice.equals("暂无报价") && Double.valueOf(quasalinPrice) != 0) {//商品价格不是0.00
                    boolean isfail = MyCommonUtils.failureProduct(areaInstallationServices, areaNameStr);
                    if (isfail) {
                        //商品下架的效果
                        llAddCart.setEnabled(false);
                        llPurchase.setEnabled(false);
                        llAddCart.setBackgroundColor(Color.GRAY);
                        llPurchase.setBackgroundColor(Color.GRAY);
                        tvIsCommon.setVisibility(View.VISIBLE);
                        tvIsCommon.setText("该地区暂不销售");
                    }
                }
            }




        /*名称购买宝典*/
            prodAttrValues = prodDetail.extras.prodAttrValues;//设置属性
            tvProductName.setText(name);
            tvBuyPoint.setText(prodDetail.resultValue.recommendReason);
            //商品为限时购商品
            if (prodDetail.resultValue.prodType == 2 && prodDetail.resultValue.promotionStatus == 5) {
                //限时购商品
                Logger.t("111").d("25>>>" + prodDetail.resultValue.promotionPrice);
                // prodType 2 with promotionStatus 5 is a running flash sale: the promotion price
                // becomes the shown and ordered price, and the regional price is shown struck
                // through and stored as originalPriceStr.
                tvQuasalinPrice.setText(prodDetail.resultValue.promotionPrice + "");//秒杀价
                saveDataToOrder.proPrice = prodDetail.resultValue.promotionPrice + "";//商品价格
                saveDataToOrder.originalPriceStr = quasalinPrice + "";
                tvReferencePrice.setText("￥" + quasalinPrice);//原价
            } else {
                if (quasalinPrice.equals("暂无报价")) {
                    tvQuasalinPrice.setText("暂无报价");
                    tvReferencePrice.setText("");
                } else {
                    tvQuasalinPrice.setText(quasalinPrice);
                    saveDataToOrder.proPrice = quasalinPrice;//商品价格
                    // A missing or "0.00" reference price hides the struck-through line but keeps
                    // its space in the layout.
                    if (referencePrice == null || referencePrice.equals("0.00")) {
                        tvReferencePrice.setVisibility(View.INVISIBLE);
                    } else {
                        tvReferencePrice.setText("￥" + referencePrice);
                        Log.i("TAG", "referencePrice" + referencePrice);
                    }
                }
            }
            // The comma-separated attribute values are shown with wider gaps, so "红色,64G" reads
            // "红色   64G"; without values the spec row is hidden.
            if (prodAttrValues != null) {
                String proAttr = prodAttrValues.replaceAll(",", "   ");
                tvProductc.setText(proAttr);
                saveDataToOrder.proListAttr = proAttr;
            } else {
                llCommodity.setVisibility(View.GONE);
            }

            // Each detail resets the quantity to 1 in both the order data and SaveProAttr; the
            // spec dialog's 确定 changes it.
            saveDataToOrder.proDuctId = prodDetail.resultValue.id + "";//商品id
            saveDataToOrder.proNum = "1";//商品数量
            SaveProAttr.buyNum = "1";

            //角标
            if (prodDetail.resultValue.isShowCorner) {
                // A null left badge type hides the badge, types "2" to "4" pick one of three
                // images, and "1" or any other type keeps the layout's image. A null or empty
                // right text hides the right badge.
                String leftCornerTypeStr = prodDetail.resultValue.leftCornerType;
                saveDataToOrder.leftCornerTypeto = leftCornerTypeStr;
                String rightCornerContentStr = prodDetail.resultValue.rightCornerContent;
                if (leftCornerTypeStr == null) {
                    ivLeftCornerType.setVisibility(View.GONE);
                } else if (!leftCornerTypeStr.equals("1")) {
                    if (leftCornerTypeStr.equals("2")) {
                        ivLeftCornerType.setImageResource(R.mipmap.cbaokuan_3);
                    } else if (leftCornerTypeStr.equals("3")) {
                        ivLeftCornerType.setImageResource(R.mipmap.ctejia_3);
                    } else if (leftCornerTypeStr.equals("4")) {
                        ivLeftCornerType.setImageResource(R.mipmap.czhekou_3);
                    }
                }
                if (rightCornerContentStr == null || rightCornerContentStr.equals("")) {
                    llRightCornerContent.setVisibility(View.GONE);
                } else {
                    llRightCornerContent.setVisibility(View.VISIBLE);
                    tvRightCornerContent.setText(rightCornerContentStr);
                }
            }

            // Must run after the price text above is set, because it reads tvQuasalinPrice.
            setLimitePrice(prodDetail);

            // Rebuilds the tab bar and shows the 图文 tab; it runs on every detail, so the tabs
            // return to 图文 after a reload.
            callTuWenMethods();
            //获取优惠券数据内容
            httpGetcoupondetail();
        }
    }


    /**
     * Clearing isMessage stops MyThread at its next tick, and the shared customProgress reference
     * is reset to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // umeng
        UMShareAPI.get(this).release();
        //关闭界面时取消倒计时
        isMessage = false;
        MyCommonUtils.customProgress = null;
    }


    /**
     * A new dialog on every tap. The coupon list request starts right away, and case 7 fills
     * lvDialogCoupon, which now points at this dialog's list.
     */
    private void dialogSubtraction() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_typedetailcoupon, null);
        dialogCoupon = new MyShowDialog().MyShowDialog(TypeDetailActivity.this, view);
        dialogSubtractionView(view, dialogCoupon);
    }

    private void dialogSubtractionView(View view, final AlertDialog dialogCoupon) {
        ImageView imgNoDialog = (ImageView) view.findViewById(R.id.imgNoDialog);
        lvDialogCoupon = (ListView) view.findViewById(R.id.lvDialogCoupon);
        imgNoDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogCoupon.isShowing()) {
                    dialogCoupon.dismiss();
                }
            }
        });
        httpIsusecouponListIntentService();
    }

    /**
     * Needs prodDetail and sends the product id with the stored userId; the list is handled by
     * case 7. Case 8 also calls it after some claims so the list refreshes.
     */
    private void httpIsusecouponListIntentService() {
        String prodId = prodDetail.resultValue.id + "";
        String userId = MyCommonUtils.getUserId(this);
        Intent intent = new Intent();
        intent.putExtra("prodId", prodId);
        intent.putExtra("userId", userId);
        intent.setClass(this, IsusecouponListIntentService.class);
        startService(intent);
    }

    /**
     * Requests the coupon summary for the header, handled in case 9. It is called from
     * getprodDetail and after a claim answered "00" with "false".
     */
    private void httpGetcoupondetail() {
        String prodId = prodDetail.resultValue.id + "";
        Intent intent = new Intent();
        intent.putExtra("prodId", prodId);
        intent.setClass(TypeDetailActivity.this, GetcoupondetailIntentService.class);
        startService(intent);
    }

    /**
     * Login prompt for coupon claims: 取消 closes only the prompt, and the other button opens
     * LoginActivity and closes both the prompt and the coupon dialog. Back and outside taps do not
     * dismiss it.
     */
    private void methodIsLogin() {
        //判断用户是否登录弹出提示对话框
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        final MyDialog dialogDeleteOrder = new MyDialog(TypeDetailActivity.this, view);
        dialogDeleteOrder.setCanceledOnTouchOutside(false);
        dialogDeleteOrder.setCancelable(false);
        dialogDeleteOrder.show();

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
                Intent intent = new Intent();
                intent.setClass(TypeDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                if (dialogDeleteOrder.isShowing()) {
                    dialogDeleteOrder.dismiss();
                }
                if (dialogCoupon.isShowing()) {
                    dialogCoupon.dismiss();
                }
            }
        });
    }

    /**
     * 图文、参数、售后控制区
     */
    private void callTuWenMethods() {
        initTuWenView();//初始化图文控件
        myTuWenOclick();//图文
        myDefaultText();//默认为图文
        // The 套餐 tab is only shown for package products.
        if (prodDetail.resultValue.isPackage) {
            llTaoCan.setVisibility(View.VISIBLE);
        } else {
            llTaoCan.setVisibility(View.GONE);
        }


    }

    /**
     * Each tab swaps the fragment in llContainerfragment and recolours the labels: every label
     * turns grey (#666666), the chosen one golden, and only its underline stays visible.
     */
    private void myTuWenOclick() {
        llTuWen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDefaultText();//默认为图文
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "64");
            }

        });
        llTaoCan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "65");
                myAddFragment(new TaoCanFragment());//加载Fragment部分
                for (TextView tv1 : tvWenZi) {
                    tv1.setTextColor(Color.parseColor("#666666"));
                    if (tv1 == tvTaoCan) {
                        tvTaoCan.setTextColor(getResources().getColor(R.color.golden));
                    }
                }
                for (TextView tv2 : tvTags) {
                    tv2.setVisibility(View.GONE);
                    if (tv2 == tvTag2_1) {
                        tvTag2_1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        llParameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "66");
                myAddFragment(new ParameterFragment());
                for (TextView tv1 : tvWenZi) {
                    tv1.setTextColor(Color.parseColor("#666666"));
                    if (tv1 == tvCanShu) {
                        tvCanShu.setTextColor(getResources().getColor(R.color.golden));
                    }
                }
                for (TextView tv2 : tvTags) {
                    tv2.setVisibility(View.GONE);
                    if (tv2 == tvTag2) {
                        tvTag2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        llSellAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟应用统计
                MobclickAgent.onEvent(getBaseContext(), "67");
                myAddFragment(new SellAfterFragment());//加载Fragment部分
                for (TextView tv1 : tvWenZi) {
                    tv1.setTextColor(Color.parseColor("#666666"));
                    if (tv1 == tvShouHou) {
                        tvShouHou.setTextColor(getResources().getColor(R.color.golden));
                    }
                }
                for (TextView tv2 : tvTags) {
                    tv2.setVisibility(View.GONE);
                    if (tv2 == tvTag3) {
                        tvTag3.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * 商品界面默认状态
     */
    private void myDefaultText() {
        // Shows the 图文 fragment and marks its tab; it is used on every new detail and when 图文 is
        // tapped.
        myAddFragment(new TuWenFragment());//加载Fragment部分

        for (TextView tv1 : tvWenZi) {
            tv1.setTextColor(Color.parseColor("#666666"));
            if (tv1 == tvTuWen) {
                tvTuWen.setTextColor(getResources().getColor(R.color.golden));
            }
        }
        for (TextView tv2 : tvTags) {
            tv2.setVisibility(View.GONE);
            if (tv2 == tvTag1) {
                tvTag1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载FragmentView布局
     *
     * @param f
     */
    private void myAddFragment(Fragment f) {
        // replace keeps a single tab fragment in the container, and the state-loss commit lets it
        // run from handler case 1 even after onSaveInstanceState.
        FragmentManager mFm = getFragmentManager();
        FragmentTransaction mFt = mFm.beginTransaction();
        mFt.replace(R.id.llContainerfragment, f);
        mFt.commitAllowingStateLoss();//允许状态丢失的提交
    }

    /**
     * 初始化TuWenView
     */
    private void initTuWenView() {
        // Looks the tab views up again on every detail; the two arrays hold labels and underlines
        // in the tab order 图文, 套餐, 参数, 售后.
        llTuWen = (LinearLayout) findViewById(R.id.llTuWen);
        llTaoCan = (LinearLayout) findViewById(R.id.llTaoCan);
        llParameter = (LinearLayout) findViewById(R.id.llParameter);
        llSellAfter = (LinearLayout) findViewById(R.id.llSellAfter);

        tvTuWen = (TextView) findViewById(R.id.tvTuWen);
        // tvTaoCan is found by the same id as tvTag2_1 below, so both arrays hold that one view.
        tvTaoCan = (TextView) findViewById(R.id.tvTag2_1);
        tvCanShu = (TextView) findViewById(R.id.tvCanShu);
        tvShouHou = (TextView) findViewById(R.id.tvShouHou);

        tvTag1 = (TextView) findViewById(R.id.tvTag1);
        tvTag2_1 = (TextView) findViewById(R.id.tvTag2_1);
        tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvTag3 = (TextView) findViewById(R.id.tvTag3);

        tvWenZi = new TextView[]{tvTuWen, tvTaoCan, tvCanShu, tvShouHou};
        tvTags = new TextView[]{tvTag1, tvTag2_1, tvTag2, tvTag3};
    }

    /**
     * Back finishes this page without calling super and clears instance, so the next product page
     * finds nothing to finish.
     */
    @Override
    public void onBackPressed() {
        TypeDetailActivity.this.finish();
        TypeDetailActivity.instance = null;
        MyCutscenes.myOutAnim(TypeDetailActivity.this);//退出动画
    }

    /**
     * 判断商品页面是否收藏
     *
     * @return
     */
    private boolean isCollected() {
        // Asks whether PassValue.productId, with type 1, is among the user's favourites; the raw
        // reply goes to case 10. The method itself always returns false, and the state comes from
        // case 10.
        String url = HttpUrl.isCollected;
        String userId = MyCommonUtils.getUserId(TypeDetailActivity.this);
        FormEncodingBuilder builder = new FormEncodingBuilder();
        //商品id
        builder.add("id", PassValue.productId + "");
        builder.add("type", 1 + "");
        builder.add("userId", userId);
        Logger.t(TAG).d(" ID : 0" + PassValue.productId + " userId : " + userId);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpPostManager(url, builder, false, TypeDetailActivity.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
            }

            @Override
            public void myOnResponse(String response) {
                //回传
                Logger.t(TAG).d(response);
                Logger.t(TAG).json(response);
                Message msg = handler.obtainMessage();
                msg.what = 10;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
        return false;
    }

    /**
     * 收藏
     */
    private void addCollection() {
        //判断是否登录
        if (MyCommonUtils.getResultCode(TypeDetailActivity.this).equals("00") && !MyCommonUtils.getUserId(TypeDetailActivity.this).equals("") && MyCommonUtils.getUserId(TypeDetailActivity.this) != null) {
            // Sends PassValue.productId with type 1, as isCollected does, and the reply goes to
            // case 11.
            String url = HttpUrl.addCollection;
            String userId = MyCommonUtils.getUserId(TypeDetailActivity.this);
            FormEncodingBuilder builder = new FormEncodingBuilder();
            //商品id
            builder.add("id", PassValue.productId + "");
            builder.add("type", 1 + "");
            builder.add("userId", userId);
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.httpPostManager(url, builder, false, TypeDetailActivity.this, new OkHttpPackage.HttpRequest() {
                @Override
                public void myOnFailure(Request request, IOException e) {
                }

                @Override
                public void myOnResponse(String response) {
                    Message msg = handler.obtainMessage();
                    msg.what = 11;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
            });
        } else {
            startActivity(new Intent(TypeDetailActivity.this, LoginActivity.class));
        }
    }

    /**
     * 取消收藏
     *
     * @param
     */
    private void cancleCollection(String collectionId) {
        // Sends the collectionId set by case 10 or 11, and the reply goes to case 12.
        String url = HttpUrl.cancleCollection;
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("collectionId", collectionId);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpPostManager(url, builder, false, TypeDetailActivity.this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
            }

            @Override
            public void myOnResponse(String response) {
                Message msg = handler.obtainMessage();
                msg.what = 12;
                msg.obj = response;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 弹出分享对话框
     */
    private void showShareDialog() {
        // Built once. The dialog is shown first, then its window gets the custom layout, full
        // width and pinned to the bottom with the popup animation; later taps re-show the same
        // dialog.
        if (shareToThirdDialog == null) {
            shareToThirdDialog = new AlertDialog.Builder(TypeDetailActivity.this, R.style.shareDialog_style).create();
            shareToThirdDialog.setCanceledOnTouchOutside(true);//点击外部取消dialog
            shareToThirdDialog.show();
            Window window = shareToThirdDialog.getWindow();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_collection_share, null);
            window.setContentView(view);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            //设置显示底部，默认居中
            window.setGravity(Gravity.BOTTOM);
            shareDialogClick(view);//分享点击事件
        } else {
            shareToThirdDialog.show();
        }
    }

    /**
     * 三方分享的点击事件
     *
     * @param view
     */
    private void shareDialogClick(View view) {
        // Each platform button starts the share and closes the sheet at once, without waiting for
        // the result.
        view.findViewById(R.id.cancleShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToThirdDialog.cancel();
            }
        });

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

    /**
     * share分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Only errors are reported, as a long toast with the error message; start, result and
        // cancel are ignored.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TypeDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Shares a web link to the product page with the name as title, the first carousel image as
     * thumbnail and the recommend reason, or empty text, as description. Nothing happens before
     * the detail arrives.
     */
    private void umshareToThird(SHARE_MEDIA share_media) {
        //分享流程
        if (prodDetail == null) return;
        UMImage thumb = new UMImage(this, listT.isEmpty() ? null : listT.get(0));
        UMWeb web = new UMWeb(HttpUrl.toProduct + prodDetail.resultValue.id);
        web.setTitle(prodDetail.resultValue.name);//标题
        web.setThumb(thumb);  //缩略图
        String recommendReason = prodDetail.resultValue.recommendReason;
        if (recommendReason == null) {
            recommendReason = "";
        }
        web.setDescription(recommendReason);//描述

        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * share分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on to the share library's onActivityResult, so its
        // callbacks can fire for share flows that come back through this page.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
