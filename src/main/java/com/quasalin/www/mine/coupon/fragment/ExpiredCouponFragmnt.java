/*
 * Lists the user's expired coupons, five per page, through a CouponAdapter in mode 3. onCreateView
 * resets the list and page number and requests page 1. Each pull on the swipe layout raises the
 * page number and requests the next page. The response comes back through the handler, which
 * parses it with Gson and appends the coupons. It also writes the total into the second tab title
 * and switches between the list and an empty-state view. A non-success response steps the page
 * number back so the same page is requested again.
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

/**
 * Description :已过期优惠券fragment
 */

public class ExpiredCouponFragmnt extends BaseFragment {

    private String TAG = "ExpiredCouponFragmnt";
    private CouponAdapter adapter;

    /**
     * Owned here and handed to the adapter. Pages are appended, so the list only grows while the
     * view lives.
     */
    private ArrayList<Coupon.ResultValue.MyAttr> dataList = new ArrayList<>();
    private ListView lvCoupon;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * The 1-based page most recently requested; it is raised before each request and lowered again
     * when a response fails.
     */
    private int pageNumber = 1;
    private RelativeLayout rlNoCoupon;

    /**
     * Created in onCreateView with this handler and message code 1, so page responses come back as
     * message 1.
     */
    OkHttpGetRequest request;

    /**
     * Runs on the thread that created the fragment, so the view updates inside need no extra
     * posting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment is detached; without this check, the activity
            // lookup for the tab title would fail.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Logger.t(TAG).e("------msg.obj----------" + msg.obj);

                    // The spinner is stopped first so it ends whether the page loads or fails.
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<Coupon>() {
                    }.getType();
                    Coupon coupon = gson.fromJson((String) msg.obj, type);
                    // Only a result code of "00" counts as success; anything else adds no rows.
                    if (coupon.resultCode.equals("00")) {

                        dataList.addAll(coupon.resultValue.list);
                        adapter.notifyDataSetChanged();
                        TabLayout mTabLayout = (TabLayout) getActivity().findViewById(R.id.mTabLayout);
                        // Index 1 is this list's tab; the count comes from fullListSize, the
                        // server's total, not from the rows loaded so far.
                        mTabLayout.getTabAt(1).setText("已过期(" + coupon.resultValue.fullListSize + ")");
                    } else if (pageNumber > 1) {
                        pageNumber--;
                    }

                    // With no rows at all, the empty-state view replaces the list; otherwise the
                    // list is shown. The visibility checks avoid setting a value already in place.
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        lvCoupon = (ListView) view.findViewById(R.id.lvCoupon);

        // The adapter shares dataList by reference, so rows appended by the handler appear after
        // notifyDataSetChanged.
        adapter = new CouponAdapter(getActivity(), dataList, 3);

        lvCoupon.setAdapter(adapter);

        rlNoCoupon = (RelativeLayout) view.findViewById(R.id.rlNoCoupon);

        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Every pull, whatever its direction, is treated as a request for the next page.
                pageNumber++;
                getCouponList();
            }
        });


        request = new OkHttpGetRequest(handler, 1);

        // dataList outlives the view, so clearing it here stops a recreated view from showing old
        // pages followed by page 1 again.
        dataList.clear();
        pageNumber = 1;
        getCouponList();

        return view;

    }


    public void getCouponList() {


        String userId = MyCommonUtils.getUserId(getActivity());


        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId", userId);
        hashMap.put("pageNumber", pageNumber);
        // Five coupons per page; together with pageNumber this sets the window the server returns.
        hashMap.put("count", 5);
        hashMap.put("isUse", 3);
        // The query string is built from this map by TestMd5.getArgusGet and appended to the
        // coupon list URL.
        String args = TestMd5.getArgusGet(hashMap, getContext());


        String url = HttpUrl.couponList + "?" + args;

        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(url, true, getContext(), request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any response still queued so the handler does not touch the views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
