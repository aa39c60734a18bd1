/*
 * Hosts a two-tab coupon picker for the caller's cart. The launching Intent supplies area, cartId,
 * couponId and totalMoney, which initView copies into public fields before the pager is built. A
 * ViewPager shows one fragment listing usable coupons and one listing unusable ones, and both
 * fragments read those public fields from this activity when they create their views, so initView
 * must run before the adapter is set. Choosing a coupon, or clearing the current one and then
 * leaving, returns result code 4 to the caller with minusMoney and couponId extras.
 */
package com.quasalin.www.type.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalin.www.R;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.type.coupon.fragment.AvailableCouponFragment;
import com.quasalin.www.type.coupon.fragment.UnavailableCouponFragment;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;

public class UseCouponActivity extends FragmentActivity {

    private String TAG = "UseCouponActivity";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, "usable" and "not usable"; titles[i] labels fragments[i], so both arrays must
     * keep the same length and order.
     */
    private String[] titles = {"可使用", "不可使用"};
    private Fragment[] fragments = new Fragment[2];
    private AvailableCouponFragment availableCouponFragment;
    private UnavailableCouponFragment unavailableCouponFragment;
    /**
     * Public so the fragments can read them; couponId also carries the value "notSelect" once the
     * user clears the preselected coupon in the usable tab.
     */
    public String area = "";
    public String totalMoney = "";
    public String cartId = "";
    public String couponId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
        myOnclick();
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // Keeps every page alive off screen, so neither fragment is destroyed and refetched when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.length);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Reads the launch extras, keeping the "" defaults for area, cartId and couponId when an extra
     * is absent, then finds the views and creates both fragments in the order the tabs expect.
     */
    public void initView(){
        Intent intent = getIntent();
        if (intent.getStringExtra("area") != null){
            area = intent.getStringExtra("area");
        }
        if (intent.getStringExtra("cartId") != null){
            cartId = intent.getStringExtra("cartId");
        }
        if (intent.getStringExtra("couponId") != null){
            couponId = intent.getStringExtra("couponId");
        }
        totalMoney = intent.getStringExtra("totalMoney");

        Logger.t(TAG).d("area : "+area+ "  cartId : "+cartId + "  totalMoney : " + totalMoney);
        mTabLayout =  (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        availableCouponFragment = new AvailableCouponFragment();
        unavailableCouponFragment = new UnavailableCouponFragment();
        fragments[0] = availableCouponFragment;
        fragments[1] = unavailableCouponFragment;
        String url = HttpUrl.getcoupon + "?userId=" +MyCommonUtils.getUserId(this) +
                "&isuse=true&area=" + area + "&cartIds=" + cartId + "&totalmoney=" + totalMoney;
        Logger.t("555").d("------url999----" + url);
    }

    class FragmentAdapter extends FragmentPagerAdapter {



        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Back arrow: when the usable tab has cleared the coupon (couponId "notSelect"), the caller
     * receives result 4 with minusMoney 0.00 and an empty couponId; otherwise the activity
     * finishes without setting a result.
     */
    public void myOnclick(){
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消使用优惠券
                if (couponId.equals("notSelect")){
                    Intent intent = new Intent();
                    intent.putExtra("minusMoney","0.00");
                    intent.putExtra("couponId","");
                    setResult(4,intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 取消使用优惠券
        if (couponId != null && couponId.equals("notSelect")){
            Intent intent = new Intent();
            intent.putExtra("minusMoney","0.00");
            intent.putExtra("couponId","");
            setResult(4,intent);
        }
        finish();
    }
}
