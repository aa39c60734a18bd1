/*
 * Builds the order-confirmation screen for SaveDataToOrder items passed in the intent, coming
 * either from the cart (extra cat true) or a direct purchase, and turns them into a submitted
 * order followed by a WeChat payment. Data arrives in a chain: onCreate starts a default-address
 * service, and its HttpListAddress event fills the address and triggers a per-city product query.
 * That query's event reprices the items by region and then requests available coupons. Coupon,
 * promo code, address choice and the option lists update shared fields that showMoney and
 * submitOrder read. Submission validates, posts the order, starts payment, then opens the order
 * details and finishes.
 */
package com.quasalin.www.type.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.adapter.MyDiaiogDistributionAdapter;
import com.quasalin.www.adapter.MyDistributionModeAdapter;
import com.quasalin.www.adapter.MyInvoiceAdapter;
import com.quasalin.www.adapter.MyNowBuyOrderAdapter;
import com.quasalin.www.adapter.MyOrderAdapter;
import com.quasalin.www.adapter.MyPaymentMethodAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.BackShoppingData;
import com.quasalin.www.domain.DeleteCartData;
import com.quasalin.www.domain.Distribution;
import com.quasalin.www.domain.DistributionMode;
import com.quasalin.www.domain.HttpListAddress;
import com.quasalin.www.domain.Invoice;
import com.quasalin.www.domain.OrderGetcoupon;
import com.quasalin.www.domain.PayResultData;
import com.quasalin.www.domain.PaymentMethod;
import com.quasalin.www.domain.PromoCode;
import com.quasalin.www.domain.QueryProductByCartIdsData;
import com.quasalin.www.domain.SaveDataToOrder;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.myorder.OrderDetailsActivity;
import com.quasalin.www.type.coupon.activity.UseCouponActivity;
import com.quasalin.www.type.order.myservice.CartIdsService;
import com.quasalin.www.type.order.myservice.DefaultAddressIntentService;
import com.quasalin.www.type.order.myservice.DeleteCartIntentService;
import com.quasalin.www.type.order.myservice.GetcouponIntentService;
import com.quasalin.www.type.order.myservice.PromoCodeService;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.TestMd5;
import com.quasalin.www.view.MyListView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.quasalin.www.payment.WeiXinPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单页面：从购物车(cat=true)或商品详情"立即购买"进入。
 * 显示商品、收货地址、优惠券/优惠码、支付方式、配送方式、发票，提交订单后发起微信支付。
 */
public class OrderMyActivity extends BaseActivity {

    private String TAG = "OrderMyActivity";

    private LinearLayout llBack;
    private RelativeLayout rlAddress;//收货地址
    private TextView tvReceiver;//收货人
    private TextView tvCellNum;//电话
    private TextView tvAddress;//地址
    private MyListView lvOrder;//商品列表
    private RelativeLayout rlCoupon;//优惠券
    private TextView tvCoupon;
    private EditText etPromoCode;//优惠码
    private TextView tvPromoCode;
    private MyListView lvPaymentMethod;//支付方式
    private RelativeLayout rlDistribution;//配送方式
    private TextView tvDistribution;
    private MyListView lvDistributionMode;//配送时间
    private RecyclerView rvInvoice;//发票
    private EditText etInvoiceHeader;//发票抬头
    private TextView tvProductMoney;//商品金额
    private TextView tvInstallMoney;//安装费
    private TextView tvCouponMoney;//优惠金额
    private TextView tvTotalMoney;//实付款
    private TextView tvSubmit;//提交订单

    /**
     * Items being ordered, taken from the intent. Index 0 is read in several places, so the list
     * must hold at least one entry. Region queries rewrite each item's price, area, stock and
     * status in place.
     */
    private List<SaveDataToOrder> listSaveDataToOrder;
    /**
     * Chooses the list adapter, and decides whether the region is saved to preferences, whether
     * ordered cart rows are deleted and whether a result is returned on exit.
     */
    private boolean isCat = false;//是否从购物车进入
    private MyOrderAdapter myOrderAdapter;
    private MyNowBuyOrderAdapter myNowBuyOrderAdapter;
    private SharedPreferencesDAO sharedPreferencesDAO;

    private List<PaymentMethod> listPayment = new ArrayList<>();
    private MyPaymentMethodAdapter myPaymentMethodAdapter;
    /**
     * Index into listPayment. With the single WeChat entry it stays 0, and submitOrder sends it as
     * payWay + 1, so 1.
     */
    private int payWay = 0;
    private List<Distribution> listDistri = new ArrayList<>();
    private MyDiaiogDistributionAdapter myDiaiogDistributionAdapter;
    /**
     * Selected entry of listDistri, defaulting to index 0; its title is sent as distribution.
     */
    private Distribution distribution;
    /**
     * Rebuilt on each click of rlDistribution; the item listener dismisses whichever instance is
     * current.
     */
    private MyDialog dialogDistribution;
    private List<DistributionMode> listDistributionMode = new ArrayList<>();
    private MyDistributionModeAdapter myDistributionModeAdapter;
    private DistributionMode distributionMode;
    private List<Invoice> listInvoice = new ArrayList<>();
    private MyInvoiceAdapter myInvoiceAdapter;
    /**
     * Index into listInvoice. 0 means no invoice, and any other index shows the header field and
     * makes it required.
     */
    private int invoicePos = 0;

    /**
     * An empty receiver means no address has been chosen yet, which blocks submitOrder.
     */
    private String receiver = "";
    private String cellNum = "";
    private String address = "";
    /**
     * City of the delivery address. It keys the product and promo-code queries, so it stays empty
     * until an address arrives.
     */
    private String city = "";
    /**
     * Set from the product query and passed on to the coupon lookup, the coupon screen and the
     * order as regionName.
     */
    private String largeAreaName;//收货地址所属大区
    /**
     * couponId and couponCode are kept exclusive: choosing a coupon clears the code, and applying
     * a promo code clears the id. couponMoney holds the discount of whichever was applied last.
     */
    private String couponId = "";
    private String couponCode = "";
    private double couponMoney = 0;
    private IWXAPI msgApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_my);
        // Registration here pairs with unregister in onDestroy. The onEvent methods receive the
        // address, product, coupon, promo-code and cart-deletion results by type.
        EventBus.getDefault().register(this);
        // The WeChat API object is kept for the payment started after a successful order
        // submission.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // initView must run before myOnclick, because the listeners attach to views and adapters
        // that initView creates. The default-address service started next begins the address →
        // product → coupon chain.
        initView();
        myOnclick();
        //默认地址
        startService(new Intent(this, DefaultAddressIntentService.class));
    }

    /**
     * Reads the intent extras, binds the views and fills the fixed option lists, each with its
     * first entry selected. It then shows the initial amounts from the intent's prices, before any
     * region repricing.
     */
    @Override
    public void initView() {
        sharedPreferencesDAO = new SharedPreferencesDAO(this);
        isCat = getIntent().getBooleanExtra("cat", false);
        // Must be non-null and non-empty, because prodStatusInt, the promo-code button and
        // submitOrder all read index 0.
        listSaveDataToOrder = (List<SaveDataToOrder>) getIntent().getSerializableExtra("listSaveDataToOrder");

        llBack = (LinearLayout) findViewById(R.id.llBack);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        tvReceiver = (TextView) findViewById(R.id.tvReceiver);
        tvCellNum = (TextView) findViewById(R.id.tvCellNum);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        lvOrder = (MyListView) findViewById(R.id.lvOrder);
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        etPromoCode = (EditText) findViewById(R.id.etPromoCode);
        tvPromoCode = (TextView) findViewById(R.id.tvPromoCode);
        lvPaymentMethod = (MyListView) findViewById(R.id.lvPaymentMethod);
        rlDistribution = (RelativeLayout) findViewById(R.id.rlDistribution);
        tvDistribution = (TextView) findViewById(R.id.tvDistribution);
        lvDistributionMode = (MyListView) findViewById(R.id.lvDistributionMode);
        rvInvoice = (RecyclerView) findViewById(R.id.rvInvoice);
        etInvoiceHeader = (EditText) findViewById(R.id.etInvoiceHeader);
        tvProductMoney = (TextView) findViewById(R.id.tvProductMoney);
        tvInstallMoney = (TextView) findViewById(R.id.tvInstallMoney);
        tvCouponMoney = (TextView) findViewById(R.id.tvCouponMoney);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);

        //商品列表：购物车进入与立即购买各用各的适配器
        if (isCat) {
            // Cart items use MyOrderAdapter, which later receives the region through myChuang.
            // Direct purchase uses MyNowBuyOrderAdapter with the first item's status, and that
            // adapter is rebuilt after each region query.
            myOrderAdapter = new MyOrderAdapter(listSaveDataToOrder, this);
            lvOrder.setAdapter(myOrderAdapter);
        } else {
            myNowBuyOrderAdapter = new MyNowBuyOrderAdapter(listSaveDataToOrder, prodStatusInt(), this);
            lvOrder.setAdapter(myNowBuyOrderAdapter);
            //详情页传来的配送地区
            String addressStr = getIntent().getStringExtra("address");
            // The detail page's area text stays shown only until an address event or selection
            // overwrites tvAddress.
            if (!TextUtils.isEmpty(addressStr)) {
                tvAddress.setText(addressStr);
            }
        }

        //支付方式：微信支付
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setCost("微信支付");
        listPayment.add(paymentMethod);
        myPaymentMethodAdapter = new MyPaymentMethodAdapter(listPayment, this);
        lvPaymentMethod.setAdapter(myPaymentMethodAdapter);
        // Only one payment method exists, so the selection is always index 0.
        myPaymentMethodAdapter.setDefSelect(payWay);

        //配送方式
        String[] distributions = {"物流配送", "送货上门"};
        for (String title : distributions) {
            Distribution d = new Distribution();
            d.setTitle(title);
            listDistri.add(d);
        }
        // The first option, 物流配送, is the default and is what the order sends unless the dialog
        // changes it.
        distribution = listDistri.get(0);
        tvDistribution.setText(distribution.getTitle());
        myDiaiogDistributionAdapter = new MyDiaiogDistributionAdapter(listDistri, this);
        myDiaiogDistributionAdapter.setDefSelect(distribution);

        //配送时间
        String[] modes = {"工作日、双休日与节假日均可送货", "只工作日送货", "只双休日、节假日送货"};
        for (String cost : modes) {
            DistributionMode mode = new DistributionMode();
            mode.setCost(cost);
            listDistributionMode.add(mode);
        }
        // Delivery time also defaults to the first option.
        distributionMode = listDistributionMode.get(0);
        myDistributionModeAdapter = new MyDistributionModeAdapter(listDistributionMode, this);
        lvDistributionMode.setAdapter(myDistributionModeAdapter);
        myDistributionModeAdapter.setDefSelect(distributionMode);

        //发票
        String[] invoices = {"不开发票", "普通发票"};
        for (String cost : invoices) {
            Invoice invoice = new Invoice();
            invoice.setCost(cost);
            listInvoice.add(invoice);
        }
        myInvoiceAdapter = new MyInvoiceAdapter(listInvoice);
        rvInvoice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvInvoice.setAdapter(myInvoiceAdapter);
        myInvoiceAdapter.setDefSelect(invoicePos);
        // Hidden because the default invoice index is 0, which means no invoice.
        etInvoiceHeader.setVisibility(View.GONE);

        // Amounts at this point use the prices passed in the intent, and couponMoney is still 0.
        showMoney();
    }

    //立即购买商品的状态
    private int prodStatusInt() {
        // Reads only the first item, since direct purchase carries one product. An empty status
        // counts as 1; otherwise the text is parsed, so "2" gives 2 and non-numeric text throws
        // NumberFormatException.
        String prodStatus = listSaveDataToOrder.get(0).prodStatus;
        if (TextUtils.isEmpty(prodStatus)) {
            return 1;
        }
        return Integer.parseInt(prodStatus);
    }

    @Override
    public void myOnclick() {
        // Attaches all click handlers. Each one only updates fields and adapters or starts an
        // activity or service; the results come back through onActivityResult and the onEvent
        // methods.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择收货地址，返回码3
                Intent intent = new Intent(OrderMyActivity.this, SelectAddressActivity.class);
                intent.putExtra("cat", true);
                // Request code 3 is matched in onActivityResult together with result code 3.
                startActivityForResult(intent, 3);
                MyCutscenes.myEntryAnim(OrderMyActivity.this);
            }
        });
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择优惠券，返回码4
                Intent intent = new Intent(OrderMyActivity.this, UseCouponActivity.class);
                // largeAreaName is null until the product query has answered.
                intent.putExtra("area", largeAreaName);
                intent.putExtra("cartId", cartIds());
                intent.putExtra("couponId", couponId);
                // The coupon screen receives the pre-discount sum of goods plus installation (for
                // example, 100 + 20 gives 120) and the current couponId to preselect.
                intent.putExtra("totalMoney", MyCommonUtils.formatDouble(productMoney() + installMoney()));
                startActivityForResult(intent, 4);
                MyCutscenes.myEntryAnim(OrderMyActivity.this);
            }
        });
        tvPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String promoCode = etPromoCode.getText().toString().trim();
                // Blank input stops here without contacting the server.
                if (TextUtils.isEmpty(promoCode)) {
                    MyToast.show(OrderMyActivity.this, "请输入优惠码");
                    return;
                }
                Intent intent = new Intent(OrderMyActivity.this, PromoCodeService.class);
                intent.putExtra("promoCode", promoCode);
                // Only the first item's catId and the current city go with the code, and city is
                // empty until an address is known.
                intent.putExtra("catId", listSaveDataToOrder.get(0).catId);
                intent.putExtra("deafAddress", city);
                startService(intent);
            }
        });
        lvPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored position is sent as payWay + 1 when the order is submitted.
                payWay = position;
                myPaymentMethodAdapter.setDefSelect(position);
            }
        });
        rlDistribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //配送方式弹窗
                View viewDialog = LayoutInflater.from(OrderMyActivity.this).inflate(R.layout.dialog_order_distribution, null);
                // The dialog reuses one adapter, so the checked row reflects the last choice
                // between openings.
                ListView lvDistribution = (ListView) viewDialog.findViewById(R.id.lvDistribution);
                lvDistribution.setAdapter(myDiaiogDistributionAdapter);
                lvDistribution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a row updates the chosen distribution and its label and closes
                        // the dialog at once.
                        distribution = listDistri.get(position);
                        myDiaiogDistributionAdapter.setDefSelect(distribution);
                        tvDistribution.setText(distribution.getTitle());
                        if (dialogDistribution.isShowing()) {
                            dialogDistribution.dismiss();
                        }
                    }
                });
                dialogDistribution = new MyDialog(OrderMyActivity.this, viewDialog);
                dialogDistribution.show();
            }
        });
        lvDistributionMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // distributionMode is the object whose cost text is sent as the distributionMode
                // parameter.
                distributionMode = listDistributionMode.get(position);
                myDistributionModeAdapter.setDefSelect(distributionMode);
            }
        });
        myInvoiceAdapter.setOnItemListener(new MyInvoiceAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int pos, Invoice data) {
                invoicePos = pos;
                // Index 0 means no invoice. Choosing the normal invoice shows the header field,
                // which submitOrder then requires.
                myInvoiceAdapter.setDefSelect(pos);
                //普通发票需填写抬头
                etInvoiceHeader.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    //购物车id，逗号分隔
    private String cartIds() {
        // Joins every item's catId with commas and no trailing comma: ids 5, 7 and 9 give "5,7,9",
        // and an empty list gives "". The result is used for the product query, coupons, the order
        // form and cart deletion.
        StringBuffer cartIdBuffer = new StringBuffer();
        for (int i = 0; i < listSaveDataToOrder.size(); i++) {
            cartIdBuffer.append(listSaveDataToOrder.get(i).catId);
            if (i != listSaveDataToOrder.size() - 1) {
                cartIdBuffer.append(",");
            }
        }
        return cartIdBuffer.toString();
    }

    //商品金额
    private double productMoney() {
        // Sums price × quantity across the items, for example 99.5 × 2 + 10 × 1 = 209. Each
        // proPrice and proNum must parse as a number, or Double.valueOf or Integer.parseInt
        // throws.
        double money = 0;
        for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
            money += Double.valueOf(saveDataToOrder.proPrice) * Integer.parseInt(saveDataToOrder.proNum);
        }
        return money;
    }

    //安装费
    private double installMoney() {
        // Works like productMoney, but items with an empty installation fee add nothing; a fee of
        // 15 on quantity 2 adds 30.
        double money = 0;
        for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
            if (!TextUtils.isEmpty(saveDataToOrder.proInstallFee)) {
                money += Double.valueOf(saveDataToOrder.proInstallFee) * Integer.parseInt(saveDataToOrder.proNum);
            }
        }
        return money;
    }

    /**
     * Subtracts the discount and clamps at zero: 100 + 20 − 150 = −30 becomes 0, so the amount
     * shown and paid is never negative.
     */
    private double totalMoney() {
        double total = productMoney() + installMoney() - couponMoney;
        return total > 0 ? total : 0;
    }

    /**
     * Refreshes all four amount labels after each change to prices or the discount.
     */
    private void showMoney() {
        tvProductMoney.setText("￥" + MyCommonUtils.formatDouble(productMoney()));
        tvInstallMoney.setText("￥" + MyCommonUtils.formatDouble(installMoney()));
        tvCouponMoney.setText("-￥" + MyCommonUtils.formatDouble(couponMoney));
        tvTotalMoney.setText("￥" + MyCommonUtils.formatDouble(totalMoney()));
    }

    private void showAddress() {
        tvReceiver.setText(receiver);
        tvCellNum.setText(cellNum);
        tvAddress.setText(address);
    }

    //按收货城市查询购物车商品的大区价格、库存和安装服务
    private void queryProductByCartIds() {
        // Asks for region prices, stock and installation data for all cart ids in the current
        // city. The answer arrives as a QueryProductByCartIdsData event.
        Intent intent = new Intent(this, CartIdsService.class);
        intent.putExtra("deafAddress", city);
        intent.putExtra("cartIds", cartIds());
        startService(intent);
    }

    //可用优惠券
    private void getCoupon() {
        // Asks for coupons matching the user, region and pre-discount total, with the result
        // arriving as an OrderGetcoupon event. It is called only after the region is known.
        Intent intent = new Intent(this, GetcouponIntentService.class);
        intent.putExtra("userId", MyCommonUtils.getUserId(this));
        intent.putExtra("largeAreaName", largeAreaName);
        intent.putExtra("totalMoney", MyCommonUtils.formatDouble(productMoney() + installMoney()));
        intent.putExtra("catId", cartIds());
        startService(intent);
    }

    /**
     * 默认收货地址
     */
    @Subscribe
    public void onEvent(HttpListAddress httpListAddress) {
        // A non-"00" code or an empty list leaves the address fields empty, so submitOrder still
        // refuses.
        if (!httpListAddress.resultCode.equals("00") || httpListAddress.resultValue == null
                || httpListAddress.resultValue.size() == 0) {
            tvReceiver.setText("请添加收货地址");
            return;
        }
        HttpListAddress.ResultValue resultValue = httpListAddress.resultValue.get(0);
        // Starts from the first address and takes any entry flagged as default; if several are
        // flagged, the last one wins.
        for (HttpListAddress.ResultValue value : httpListAddress.resultValue) {
            if (value.isDefault) {
                resultValue = value;
            }
        }
        receiver = resultValue.receiver;
        cellNum = resultValue.cellNum;
        // The shown and submitted address joins province, city, area and detail with spaces.
        address = resultValue.province + " " + resultValue.city + " " + resultValue.area + " " + resultValue.addressDetail;
        city = resultValue.city;
        showAddress();
        // Each new address reprices the items for its city.
        queryProductByCartIds();
    }

    /**
     * 收货城市对应的商品数据
     */
    @Subscribe
    public void onEvent(QueryProductByCartIdsData queryProductByCartIdsData) {
        // Matches each returned row to items by comparing catId with the row id; rows with no
        // matching item change nothing.
        for (QueryProductByCartIdsData.ResultValue resultValue : queryProductByCartIdsData.resultValue) {
            for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
                if (saveDataToOrder.catId != resultValue.id) {
                    continue;
                }
                // When several rows match, largeAreaName ends up as the region of the last one.
                largeAreaName = resultValue.regionName;
                //大区变了，按新大区的价格
                if (resultValue.regionName != null && !resultValue.regionName.equals(saveDataToOrder.largeAreaName)) {
                    // The price is replaced only when the region differs from the one already
                    // stored on the item. An unknown region name yields 0, which hasInvalidProduct
                    // then rejects.
                    saveDataToOrder.proPrice = regionPrice(resultValue) + "";
                }
                // Stores the region, stock, status (only when returned) and installation flag that
                // hasInvalidProduct checks.
                saveDataToOrder.largeAreaName = resultValue.regionName;
                saveDataToOrder.prodCount = resultValue.prodItem.prodCount;
                if (resultValue.prodStatus != null) {
                    saveDataToOrder.prodStatus = resultValue.prodStatus;
                }
                saveDataToOrder.isChangeInstallationService = resultValue.isChangeInstallationService;
            }
        }
        Logger.t(TAG).d("收货地址所属大区>>>" + largeAreaName);
        // Cart mode saves the region in preferences and passes it to the existing adapter. Direct
        // purchase builds a new adapter, because its status argument may have changed.
        if (isCat) {
            sharedPreferencesDAO.putString("largeAreaName", largeAreaName);
            myOrderAdapter.myChuang(largeAreaName);
        } else {
            myNowBuyOrderAdapter = new MyNowBuyOrderAdapter(listSaveDataToOrder, prodStatusInt(), this);
            lvOrder.setAdapter(myNowBuyOrderAdapter);
        }
        // Totals are refreshed before getCoupon, so the coupon query uses the repriced sum.
        showMoney();
        getCoupon();
    }

    /**
     * Picks the price field for the row's regionName. 华东大区, 华北大区 and 华南大区 match exactly, and any
     * name starting with 中西 uses zhongxiPrice. regionName must be non-null here.
     */
    private double regionPrice(QueryProductByCartIdsData.ResultValue resultValue) {
        String regionName = resultValue.regionName;
        if (regionName.equals("华东大区")) {
            return resultValue.prodItem.huadongPrice;
        } else if (regionName.equals("华北大区")) {
            return resultValue.prodItem.huabeiPrice;
        } else if (regionName.equals("华南大区")) {
            return resultValue.prodItem.huananPrice;
        } else if (regionName.startsWith("中西")) {
            return resultValue.prodItem.zhongxiPrice;
        }
        // Any other region gives a price of 0.
        return 0;
    }

    /**
     * 可用优惠券
     */
    @Subscribe
    public void onEvent(OrderGetcoupon orderGetcoupon) {
        // A failure or an empty list shows that no coupon is available, even if one was already
        // chosen.
        if (orderGetcoupon.resultCode.equals("00") && orderGetcoupon.resultValue != null
                && orderGetcoupon.resultValue.size() > 0) {
            // A chosen coupon keeps its label; the count of usable coupons only replaces an empty
            // choice.
            if (TextUtils.isEmpty(couponId)) {
                tvCoupon.setText(orderGetcoupon.resultValue.size() + "张可用");
            }
        } else {
            tvCoupon.setText("无可用优惠券");
        }
    }

    /**
     * 优惠码
     */
    @Subscribe
    public void onEvent(PromoCode promoCode) {
        if (promoCode.resultCode.equals("00") && promoCode.resultValue != null) {
            // The code applies only if goods plus installation reaches useLimit: 80 + 20 = 100
            // against a limit of 100 passes, while 99 fails with a toast.
            if (productMoney() + installMoney() >= promoCode.resultValue.useLimit) {
                couponCode = promoCode.resultValue.code;
                // Clearing couponId keeps coupon and promo code exclusive, and the code's discount
                // replaces any earlier one.
                couponId = "";
                couponMoney = promoCode.resultValue.minusMoney;
                tvCoupon.setText("优惠码：满" + promoCode.resultValue.useLimit + "减" + promoCode.resultValue.minusMoney);
                showMoney();
            } else {
                MyToast.show(this, "未满" + promoCode.resultValue.useLimit + "元，不能使用该优惠码");
            }
        } else {
            // Uses the server's message when present, or a default otherwise.
            MyToast.show(this, TextUtils.isEmpty(promoCode.resultMsg) ? "优惠码不可用" : promoCode.resultMsg);
        }
    }

    /**
     * 已下单商品从购物车删除
     */
    @Subscribe
    public void onEvent(DeleteCartData deleteCartData) {
        // Only logged; the cart-deletion result does not change the screen.
        Logger.t(TAG).d("删除购物车>>>" + deleteCartData.resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. data must then be non-null and
        // carry the extras read below.
        if (requestCode == 3 && resultCode == 3) {
            receiver = data.getStringExtra("receiver");
            cellNum = data.getStringExtra("cellNum");
            address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            showAddress();
            queryProductByCartIds();
        } else if (requestCode == 4 && resultCode == 4) {
            // A chosen coupon clears any promo code. minusMoney must be numeric text. An empty
            // couponId shows the no-coupon label, while couponMoney still takes the returned
            // amount.
            couponId = data.getStringExtra("couponId");
            couponMoney = Double.valueOf(data.getStringExtra("minusMoney"));
            couponCode = "";
            tvCoupon.setText(TextUtils.isEmpty(couponId) ? "不使用优惠券" : "-￥" + MyCommonUtils.formatDouble(couponMoney));
            showMoney();
        }
    }

    //是否有失效商品
    private boolean hasInvalidProduct() {
        // An item counts as unusable if its installation service changed, its price is 0, it has
        // no region, its stock is 0 or its status is not exactly "1". An empty status therefore
        // fails here, unlike in prodStatusInt, which treats it as 1.
        for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
            if (saveDataToOrder.isChangeInstallationService || Double.valueOf(saveDataToOrder.proPrice) == 0
                    || TextUtils.isEmpty(saveDataToOrder.largeAreaName) || saveDataToOrder.prodCount == 0
                    || !"1".equals(saveDataToOrder.prodStatus)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Checks run in order: address, then unusable items, then invoice header. The first one
        // that fails shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(receiver)) {
            MyToast.show(this, "请选择收货地址");
            return;
        }
        if (hasInvalidProduct()) {
            MyToast.show(this, "订单中有失效商品，请返回修改");
            return;
        }
        if (invoicePos != 0 && TextUtils.isEmpty(etInvoiceHeader.getText().toString().trim())) {
            MyToast.show(this, "请填写发票抬头");
            return;
        }
        // Builds three comma-separated lists aligned with the item order. An item without
        // installation service adds an empty slot, so two items where only the second has
        // installation id 12 give serviceIds ",12".
        StringBuffer prodIds = new StringBuffer();
        StringBuffer buyNums = new StringBuffer();
        StringBuffer serviceIds = new StringBuffer();
        for (int i = 0; i < listSaveDataToOrder.size(); i++) {
            SaveDataToOrder saveDataToOrder = listSaveDataToOrder.get(i);
            if (i != 0) {
                prodIds.append(",");
                buyNums.append(",");
                serviceIds.append(",");
            }
            prodIds.append(saveDataToOrder.proDuctId);
            buyNums.append(saveDataToOrder.proNum);
            serviceIds.append(TextUtils.isEmpty(saveDataToOrder.idInStall) ? "" : saveDataToOrder.idInStall);
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId", MyCommonUtils.getUserId(this));
        hashMap.put("cartIds", cartIds());
        hashMap.put("prodIds", prodIds.toString());
        hashMap.put("buyNums", buyNums.toString());
        hashMap.put("serviceIds", serviceIds.toString());
        hashMap.put("receiver", receiver);
        hashMap.put("mobile", cellNum);
        hashMap.put("address", address);
        hashMap.put("regionName", largeAreaName);
        hashMap.put("couponId", couponId);
        hashMap.put("couponCode", couponCode);
        // The list position plus one, so the single WeChat entry is sent as 1.
        hashMap.put("payWay", payWay + 1);
        hashMap.put("distribution", distribution.getTitle());
        hashMap.put("distributionMode", distributionMode.getCost());
        // The invoice type is the chosen option's text. The header is sent even while the field is
        // hidden.
        hashMap.put("invoiceType", listInvoice.get(invoicePos).getCost());
        hashMap.put("header", etInvoiceHeader.getText().toString().trim());
        hashMap.put("totalMoney", MyCommonUtils.formatDouble(totalMoney()));
        // The parameters go through TestMd5.setArgusSet, and only the map it returns is posted,
        // with each key and value turned into text.
        HashMap<String, Object> augsMap = TestMd5.setArgusSet(hashMap, this);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : augsMap.entrySet()) {
            formEncodingBuilder.add("" + entry.getKey(), entry.getValue() + "");
        }
        // The response is handed to handler with what = 1 so it is processed on the main thread.
        // On failure nothing is handed over, and the screen stays as it is.
        new OkHttpPackage().httpPostManager(HttpUrl.addOrderApp, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and can touch views and start the payment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //提交订单
                    try {
                        // Any parse error or missing key falls to the catch and shows a generic
                        // failure toast.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        if (jsonObject.getString("resultCode").equals("00")) {
                            JSONObject resultValue = jsonObject.getJSONObject("resultValue");
                            // The order id, number and address are stored in PayResultData's
                            // static fields, which outlive this activity.
                            PayResultData.orderIdStr = resultValue.getString("orderId");
                            PayResultData.orderNumStr = resultValue.getString("orderNum");
                            PayResultData.receiver = receiver;
                            PayResultData.cellNum = cellNum;
                            PayResultData.address = address;
                            PayResultData.isCustom = "标准订单";
                            //从购物车删除已下单的商品
                            if (isCat) {
                                // Ordered cart rows are removed before payment starts, and the
                                // result only reaches the DeleteCartData log.
                                Intent intent = new Intent(OrderMyActivity.this, DeleteCartIntentService.class);
                                intent.putExtra("cartIds", cartIds());
                                startService(intent);
                            }
                            // Pays totalMoney(), the clamped after-discount amount, with the first
                            // item's name as the body. The runnable runs after WeiXinPay's sendReq
                            // returns, whether WeChat was called or a failure toast was shown, but
                            // not when the prepay request itself fails.
                            WeiXinPay.pay(OrderMyActivity.this, msgApi, PayResultData.orderNumStr, totalMoney(), listSaveDataToOrder.get(0).proName, new Runnable() {
                                @Override
                                public void run() {
                                    //未完成支付的订单在订单详情中为待付款
                                    MyToast.show(OrderMyActivity.this, "订单已提交，待付款");
                                    // Opens the order by number in the details screen, then closes
                                    // this screen through backToShoppingCart.
                                    Intent intent = new Intent(OrderMyActivity.this, OrderDetailsActivity.class);
                                    intent.putExtra("orderNumStr", PayResultData.orderNumStr);
                                    startActivity(intent);
                                    backToShoppingCart();
                                }
                            });
                        } else {
                            // A non-"00" code shows the server's resultMsg, or a default message.
                            MyToast.show(OrderMyActivity.this, jsonObject.optString("resultMsg", "订单提交失败"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToast.show(OrderMyActivity.this, "订单提交失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 返回购物车：带回购物车id及所选大区
     */
    private void backToShoppingCart() {
        // Only cart mode returns data: one BackShoppingData per item with its region and cart id,
        // under result code 1.
        if (isCat) {
            List<BackShoppingData> backShoppingData = new ArrayList<>();
            for (SaveDataToOrder saveDataToOrder : listSaveDataToOrder) {
                BackShoppingData data = new BackShoppingData();
                data.area = saveDataToOrder.largeAreaName;
                data.cartIds = saveDataToOrder.catId + "";
                backShoppingData.add(data);
            }
            Intent intent = new Intent();
            intent.putExtra("backShoppingData", (Serializable) backShoppingData);
            setResult(1, intent);
        }
        // Every path finishes this screen with the exit animation.
        finish();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path, so cart mode always returns its result.
        backToShoppingCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no further events reach this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
