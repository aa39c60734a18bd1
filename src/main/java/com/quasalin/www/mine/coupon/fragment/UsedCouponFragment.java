/*
 * Loads and shows a paged list of the user's used coupons, with five coupons per request.
 * onCreateView wires the list, the swipe layout and the empty placeholder, then sends the first
 * request. Each swipe moves to the next page and sends another request. The handler parses each
 * JSON reply, adds its coupons to the list shared with the adapter, updates the third tab's label
 * and picks which view is visible. The request object must exist before getCouponList runs,
 * because every request hands it to OkHttpPackage.
 */
package com.quasalin.www.mine.coupon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.Coupon;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.coupon.adapter.CouponAdapter;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.TestMd5;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class UsedCouponFragment extends BaseFragment {
    private String TAG = "UsedCouponFragment";
    private ListView lvCoupon;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoCoupon;
    private CouponAdapter adapter;
    OkHttpGetRequest request;
    /**
     * The adapter holds this same list instance. The shown code only appends to it and never
     * clears it, so pages build up in load order.
     */
    private ArrayList<Coupon.ResultValue.MyAttr> dataList = new ArrayList<>();
    /**
     * This is a 1-based page index. It goes up before each swipe request and goes back down if
     * that request's reply is not successful.
     */
    private int pageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        lvCoupon = (ListView) view.findViewById(R.id.lvCoupon);
        adapter = new  CouponAdapter(getActivity(), dataList, 2);
        lvCoupon.setAdapter(adapter);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        rlNoCoupon = (RelativeLayout) view.findViewById(R.id.rlNoCoupon);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Any swipe direction moves to the next page. For example, the first swipe asks
                // for page 2, with no reload of page 1.
                pageNumber++;
                //获取优惠券列表
                getCouponList();
            }
        });
        // The 1 matches the only case that handleMessage acts on. This is created before the first
        // getCouponList call below, which passes it on.
        request = new OkHttpGetRequest(handler, 1);
        //获取优惠券列表
        getCouponList();
        return view;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Returns early if the fragment is detached, because the steps below use getActivity()
            // to reach the tab layout.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Logger.t(TAG).e("------msg.obj----------" + msg.obj);
                    // Stops the spinner whatever the outcome, so a failed reply does not leave it
                    // spinning.
                    swipyRefreshLayout.setRefreshing(false);
                    //解析优惠券列表
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<Coupon>() {
                    }.getType();
                    Coupon coupon = gson.fromJson((String) msg.obj, jsonType);
                    // On failure the page is rolled back. For example, if page 3 fails, pageNumber
                    // returns to 2, so the next swipe asks for page 3 again.
                    if (coupon.resultCode.equals("00")) {
                        dataList.addAll(coupon.resultValue.list);
                        adapter.notifyDataSetChanged();
                        TabLayout mTabLayout = (TabLayout) getActivity().findViewById(R.id.mTabLayout);
                        // The label shows the server's fullListSize, the total count, not how many
                        // items have loaded so far.
                        mTabLayout.getTabAt(2).setText("已使用(" + coupon.resultValue.fullListSize + ")");
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }
                    // An empty list shows the placeholder and hides the swipe layout. Any items
                    // show the list instead. Each check skips setVisibility when the state is
                    // already right.
                    if (dataList.size() == 0) {
                        if (rlNoCoupon.getVisibility() != View.VISIBLE) {
                            rlNoCoupon.setVisibility(View.VISIBLE);
                        }
                        if (swipyRefreshLayout.getVisibility() != View.GONE) {
                            swipyRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (rlNoCoupon.getVisibility() != View.GONE) {
                            rlNoCoupon.setVisibility(View.GONE);
                        }
                        if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                            swipyRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Sends the user id, current page, page size and use status as a query string built by
     * TestMd5.getArgusGet, added after the coupon list URL.
     */
    public void getCouponList() {
        String userId = MyCommonUtils.getUserId(getActivity());
        //获取经过md5加密的api
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("count", 5);//每页的大小
        hashMap.put("isUse", 2);//使用状态(2已使用)
        String api = TestMd5.getArgusGet(hashMap, getContext());
        String url = HttpUrl.couponList + "?" + api;
        //发送请求
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(url, true, getContext(), request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that a reply arriving after destruction is not handled against
        // dead views.
        handler.removeCallbacksAndMessages(null);
    }
}
