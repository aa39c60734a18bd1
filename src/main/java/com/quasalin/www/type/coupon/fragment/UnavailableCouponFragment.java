/*
 * Lists the coupons the server reports as unusable for the current cart, each with its reason. It
 * uses the same layout and loading flow as the usable tab but has no item selection. onCreateView
 * copies area, cartId and totalMoney from UseCouponActivity, then sends a GET with isuse=false.
 * The Handler parses the response and appends it to dataList, the list the adapter displays. After
 * each response either the coupon list or the empty placeholder is shown.
 */
package com.quasalin.www.type.coupon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UnavailableCouponFragment extends BaseFragment {

    private String TAG = "UnavailableCouponFragment";

    private ListView lvCoupon;
    private SelectCouponAdapter adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoCoupon;
    private ArrayList<CouponSelect.CouponMyAttr> dataList = new ArrayList<>();
    private int pageNumber = 1;

    private String area ;
    private String cartId ;
    private String totalMoney ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        // These must be read before getCouponList below, which builds its URL from them.
        area = ((UseCouponActivity)getActivity()).area ;
        cartId = ((UseCouponActivity)getActivity()).cartId;
        totalMoney = ((UseCouponActivity)getActivity()).totalMoney;
        lvCoupon = (ListView)view.findViewById(R.id.lvCoupon);
        // Type 5 rows show notavailablereason and never a tick, and no item click listener is set,
        // so nothing in this tab can be chosen.
        adapter = new SelectCouponAdapter(getActivity(),dataList, 5,"");
        lvCoupon.setAdapter(adapter);
        rlNoCoupon = (RelativeLayout)view.findViewById(R.id.rlNoCoupon);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Pulling only ends the spinner; the list is not reloaded.
                swipyRefreshLayout.setRefreshing(false);
            }
        });
        // request is declared further down, next to the handler; 1 is the message code that
        // handleMessage below acts on.
        request = new OkHttpGetRequest(handler, 1);
        getCouponList();
        return view;
    }

    /** 不可使用 */
    public void getCouponList(){
        String userId = MyCommonUtils.getUserId(getActivity());
        // Same parameters as the usable tab except isuse=false.
        String url = HttpUrl.getcoupon + "?userId=" +userId +
                "&isuse=false&area="+area+"&cartIds="+cartId+"&totalmoney=" +totalMoney;
        OkHttpPackage okHttp = new OkHttpPackage();
        // Passes getContext where the usable tab passes getActivity; for an attached fragment both
        // refer to the hosting activity.
        okHttp.httpGetManager(url,true,getContext(),request);
    }

    OkHttpGetRequest request;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson=new Gson();
                    Type type=new TypeToken<CouponSelect>(){}.getType();
                    CouponSelect couponUse=gson.fromJson((String)msg.obj, type);
                    // Records are added only for result code "00", appended after whatever
                    // dataList already holds.
                    if (couponUse.resultCode.equals("00")) {
                        dataList.addAll(couponUse.resultValue);
                        adapter.notifyDataSetChanged();
                    }
                    // If the list is still empty after this response, including when the code was
                    // not "00" and nothing was loaded before, the placeholder is shown and the
                    // list is hidden.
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
