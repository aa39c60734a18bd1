/*
 * Lists the products a coupon applies to, ten per page, with a price sort that cycles through
 * three states. initIntentParam reads the coupon values and initView finds the views;
 * setViewStatus uses both and then starts the first load. getCouponList builds the URL from
 * pageNumber, couponId and sort. Its callback posts message 1 with the body on success and message
 * 2 on failure. The handler appends to or replaces dataList depending on isLoad, and on failure
 * rolls back the page a pull had advanced.
 */
package com.quasalin.www.mine.coupon.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyTypeAdapter2;
import com.quasalin.www.base.AbstractBaseActivity;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.ProductList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.TypeDetailActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 优惠券适用商品列表
 */
public class CouponProductsActivity extends AbstractBaseActivity {

    private TextView tvCouponInfo;
    private ImageView ivPriceSort;
    private LinearLayout llPriceSort;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout swipyRefreshLayout;

    private MyTypeAdapter2 adapter;
    /**
     * The list given to MyTypeAdapter2; the handler clears it or appends to it and then notifies
     * the adapter.
     */
    ArrayList<ProductList.ResultValue.MyList> dataList = new ArrayList<>();
    private int pageNumber = 1;
    private double useLimit;
    private double minusMoney;
    /**
     * Cycles 0, 1, 2 and is sent as the sort parameter; the icon shows default, down and up for
     * those values.
     */
    private int sort = 0;
    private long couponId;
    /**
     * True means the next successful response is appended, as for a pull; false means it replaces
     * the list, as after a sort change. It starts true, which is harmless because the list is
     * empty at first.
     */
    private boolean isLoad = true;
    @Override
    public void initIntentParam(Intent intent) {
        title = "优惠商品";
        // Missing extras become 0 for the id and both amounts.
        couponId = intent.getLongExtra("couponId",0);
        useLimit = intent.getDoubleExtra("useLimit",0);
        minusMoney = intent.getDoubleExtra("minusMoney",0);
    }

    @Override
    public void initView() {
        showContentView(R.layout.activity_coupon_products);
        showRightBtn(R.layout.right_coupon_product);
        tvCouponInfo = (TextView) findViewById(R.id.tvCouponInfo);
        ivPriceSort = (ImageView) findViewById(R.id.ivPriceSort);
        llPriceSort = (LinearLayout) findViewById(R.id.llPriceSort);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyRefreshLayout);
    }

    @Override
    public void setViewStatus() {
        // Whole amounts drop the decimal part: useLimit 100.0 and minusMoney 20.0 give 满100减20,
        // while 99.5 stays 99.5.
        tvCouponInfo.setText("满"+((int)useLimit==useLimit?(int)useLimit+"":useLimit)+"减"+((int)minusMoney==minusMoney?(int)minusMoney+"":minusMoney));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new MyTypeAdapter2(dataList,this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new MyTypeAdapter2.OnItemListener() {
            @Override
            public void onClick(View v, int position, ProductList.ResultValue.MyList myList) {
                // The product id goes through the static PassValue field, because the intent
                // carries no extras.
                PassValue.productId =myList.id;
                Intent intent = new Intent();
                intent.setClass(CouponProductsActivity.this,TypeDetailActivity.class);
                startActivity(intent);
            }
        });
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The page is advanced before the request; the failure branch of the handler
                // undoes this.
                pageNumber++;
                isLoad = true;
                getCouponList();
            }
        });
        llPriceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the sort starts again from page 1 and replaces the list. From 2, sort++
                // gives 3 and % 3 wraps it to 0.
                isLoad = false;
                pageNumber = 1;
                sort++;
                sort = sort%3;
                if (sort == 0) {
                    ivPriceSort.setBackgroundResource(R.mipmap.price_default);
                }else if (sort == 1) {
                    ivPriceSort.setBackgroundResource(R.mipmap.price_down);
                }else if (sort == 2) {
                    ivPriceSort.setBackgroundResource(R.mipmap.price_up);
                }
                getCouponList();
            }
        });
        getCouponList();
    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageDestroy() {

    }

    public void getCouponList(){
        // Page size is fixed at 10. With pageNumber 2, couponId 5 and sort 1 the query ends
        // ?pageNumber=2&count=10&couponId=5&sort=1.
        String url = HttpUrl.wscouponprodsList+"?pageNumber="+pageNumber+"&count=10&couponId="+couponId+"&sort="+sort;
        Logger.t(TAG).e(url);
        OkHttpPackage okHttp = new OkHttpPackage();
        okHttp.httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                // A failure carries no payload; message 2 only tells the handler to undo the page
                // step and show a toast.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnGetResponse(String result) {
                // The body goes in msg.obj as a String, which case 1 casts back.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<ProductList>(){}.getType();
                    ProductList productList = gson.fromJson((String)msg.obj,type);
                    // Only code "00" changes the list; other codes just stop the spinner.
                    if (productList.resultCode.equals("00")) {
                        if (!isLoad) {
                            dataList.clear();
                        }
                        // A null or empty page adds nothing.
                        if (productList.resultValue.list != null && productList.resultValue.list.size() > 0){
                            dataList.addAll(productList.resultValue.list);
                        }
                        // Called even when nothing was added, so a clear after a sort change
                        // followed by an empty page still redraws as empty.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    swipyRefreshLayout.setRefreshing(false);
                    // Only a failed pull beyond page 1 steps the page back, so page 3 failing
                    // returns to 2 and the next pull asks for 3 again. A failed sort load stays on
                    // page 1.
                    if (isLoad && pageNumber > 1) {
                        pageNumber--;
                    }
                    Toast.makeText(CouponProductsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
