/*
 * Lists the coupons the server reports as usable for the current cart and lets the user pick one.
 * On view creation it copies area, cartId and totalMoney from the hosting UseCouponActivity and
 * sends a GET for the coupon list. The Handler appends the parsed records to dataList, which the
 * adapter shares, then switches between the list and the empty placeholder. Tapping a coupon that
 * is not selected returns its discount and id to the activity's caller with result code 4 and
 * closes the picker, while tapping the already selected coupon clears the choice instead.
 */
package com.quasalin.www.type.coupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CouponSelect;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.coupon.activity.UseCouponActivity;
import com.quasalin.www.type.coupon.adapter.SelectCouponAdapter;
import com.quasalin.www.utils.MyCommonUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AvailableCouponFragment extends BaseFragment {

    private String TAG = "AvailableCouponFragment";
    private ListView lvCoupon;
    private SelectCouponAdapter adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoCoupon;
    /**
     * Shared with the adapter, which reads it directly, so it should only change on the main
     * thread and be followed by notifyDataSetChanged.
     */
    private ArrayList<CouponSelect.CouponMyAttr> dataList = new ArrayList<>();
    private int pageNumber = 1;

    private OkHttpGetRequest request;
    private String area ;
    private String cartId ;
    private String totalMoney ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        lvCoupon = (ListView)view.findViewById(R.id.lvCoupon);
        // Type 4 rows, with a tick on whatever couponId the activity holds at this moment.
        adapter = new SelectCouponAdapter(getActivity(),dataList, 4,((UseCouponActivity)getActivity()).couponId);
        lvCoupon.setAdapter(adapter);
        rlNoCoupon = (RelativeLayout)view.findViewById(R.id.rlNoCoupon);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Pulling only stops the spinner; no new request is made.
                swipyRefreshLayout.setRefreshing(false);
            }
        });

        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();

                // The activity's couponId is either the preselected coupon or "notSelect" after a
                // clear. Tapping that coupon hides the clicked row's tick directly and stores
                // "notSelect" in both the activity and the adapter, so the back handlers report a
                // cleared coupon and later rebinds draw no tick.
                if (dataList.get(position).couponId.equals(((UseCouponActivity)getActivity()).couponId)){
                    // 该优惠券已经被选中，取消选中
                    view.findViewById(R.id.ivCouponSelected).setVisibility(View.GONE);
                    ((UseCouponActivity)getActivity()).couponId = "notSelect";
                    adapter.setSelectedCouponId("notSelect");
                }else {
                    // Both extras are sent as strings built by concatenation, e.g. a minusMoney of
                    // 5.0 is sent as "5.0" rather than "5".
                    intent.putExtra("minusMoney",""+dataList.get(position).minusMoney);
                    intent.putExtra("couponId",""+dataList.get(position).couponId);
                    getActivity().setResult(4,intent);
                    getActivity().finish();
                }

            }
        });
        // Read here because UseCouponActivity fills these fields in initView before it attaches
        // the pager that creates this view.
        area = ((UseCouponActivity)getActivity()).area ;
        cartId = ((UseCouponActivity)getActivity()).cartId;
        totalMoney = ((UseCouponActivity)getActivity()).totalMoney;
        // The request is bound to this fragment's handler with the code 1 that handleMessage
        // switches on.
        request = new OkHttpGetRequest(handler, 1);
        getCouponList();
        return view;
    }


    /** 可以使用优惠券 */
    public void getCouponList(){
        // Same query that the activity logs, with isuse=true selecting the usable set for this
        // area, cart and total.
        String userId = MyCommonUtils.getUserId(getActivity());
        String url = HttpUrl.getcoupon + "?userId=" +userId +
                "&isuse=true&area="+area+"&cartIds="+cartId+"&totalmoney=" +totalMoney;
        OkHttpPackage okHttp = new OkHttpPackage();
        okHttp.httpGetManager(url,true,getActivity(),request);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson=new Gson();
                    Type type=new TypeToken<CouponSelect>(){}.getType();
                    CouponSelect CouponUse=gson.fromJson((String)msg.obj, type);
                    // Only a "00" result code adds records, and they are appended to whatever
                    // dataList already holds.
                    if (CouponUse.resultCode.equals("00")) {
                        dataList.addAll(CouponUse.resultValue);
                        adapter.notifyDataSetChanged();
                    }
                    // The empty placeholder and the refresh layout are shown alternately; this
                    // check also covers a non-"00" response when nothing was loaded before.
                    if (dataList.size() == 0) {
                        if (rlNoCoupon.getVisibility() != View.VISIBLE) {
                            rlNoCoupon.setVisibility(View.VISIBLE);
                        }
                        if (swipyRefreshLayout.getVisibility() != View.GONE) {
                            swipyRefreshLayout.setVisibility(View.GONE);
                        }
                    }else {
                        if (rlNoCoupon.getVisibility() != View.GONE) {
                            rlNoCoupon.setVisibility(View.GONE);
                        }
                        if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                            swipyRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
