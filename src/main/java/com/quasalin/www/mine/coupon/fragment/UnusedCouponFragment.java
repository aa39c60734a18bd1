/*
 * Lists the user's unused coupons, five per page, through UnusedCouponAdapter. onCreateView
 * requests the page held in pageNumber. Each pull on the swipe layout raises the page number and
 * fetches again. The handler parses the Gson response, appends the coupons, writes the total into
 * the first tab title and switches between the list and an empty-state view. A failed response
 * lowers the page number. onResume and onPause mark the start and end of the analytics page view.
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
import com.quasalin.www.mine.coupon.adapter.UnusedCouponAdapter;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.TestMd5;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description :未使用优惠券fragment
 * <p/>
 */
public class UnusedCouponFragment extends BaseFragment {

    private String TAG = "UnusedCouponFragment";
    private UnusedCouponAdapter adapter;

    /**
     * This list is shared with the adapter by reference; pages are only appended to it.
     */
    private ArrayList<Coupon.ResultValue.MyAttr> dataList = new ArrayList<>();
    private ListView lvCoupon;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * The 1-based page number sent with the next request.
     */
    private int pageNumber = 1;
    private RelativeLayout rlNoCoupon;

    private OkHttpGetRequest request;

    /**
     * Receives message code 1 from the request created in onCreateView, on the thread that created
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // A response that arrives after detachment is dropped here, before the views
                    // or the activity's tab layout are touched.
                    if (getActivity() == null) {
                        break;
                    }
                    Logger.t(TAG).e("------msg.obj----------" + msg.obj);

                    // The spinner stops before parsing, so it ends on both success and failure.
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<Coupon>() {
                    }.getType();
                    Coupon coupon = gson.fromJson((String) msg.obj, type);
                    // Only a result code of "00" appends rows and updates the tab; any other code
                    // adds nothing.
                    if (coupon.resultCode.equals("00")) {

                        dataList.addAll(coupon.resultValue.list);
                        adapter.notifyDataSetChanged();

                        TabLayout mTabLayout = (TabLayout) getActivity().findViewById(R.id.mTabLayout);
                        // Index 0 is this list's tab, and the count shown is the server's
                        // fullListSize.
                        mTabLayout.getTabAt(0).setText("未使用(" + coupon.resultValue.fullListSize + ")");
                    } else {
                        // The page number is lowered without a floor. If page 1 fails, it drops to
                        // 0, and the next pull raises it back to 1.
                        pageNumber--;
                    }
                    // An empty list swaps the list for the empty-state view; any rows swap them
                    // back.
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
        // The type argument is stored but does not change this adapter's layout.
        adapter = new UnusedCouponAdapter(getActivity(), dataList, 1);

        lvCoupon.setAdapter(adapter);

        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);

        rlNoCoupon = (RelativeLayout) view.findViewById(R.id.rlNoCoupon);

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Every pull, whatever its direction, is treated as a request for the next page.
                pageNumber++;
                getCouponList();
            }
        });


        // Binds this fragment's handler to message code 1 for every request made by getCouponList.
        request = new OkHttpGetRequest(handler, 1);

        getCouponList();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page view begun in onResume; both calls use the same page name so the analytics
        // pair matches.
        MobclickAgent.onPageEnd("未使用优惠劵");
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("未使用优惠劵");
    }

    public void getCouponList() {


        String userId = MyCommonUtils.getUserId(getActivity());


        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Five coupons per page, with a fixed isUse filter value of 1; the query string is built
        // from this map.
        hashMap.put("userId", userId);
        hashMap.put("pageNumber", pageNumber);
        hashMap.put("count", 5);
        hashMap.put("isUse", 1);
        String args = TestMd5.getArgusGet(hashMap, getContext());


        String url = HttpUrl.couponList + "?" + args;

        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(url, true, getContext(), request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any response still queued so the handler does not run against destroyed views.
        handler.removeCallbacksAndMessages(null);
    }

}
