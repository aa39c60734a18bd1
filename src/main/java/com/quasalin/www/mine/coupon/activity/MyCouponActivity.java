/*
 * Hosts three coupon lists in a ViewPager linked to a TabLayout. The fragments are created once in
 * initView and handed out by position from an array that matches the order of the titles array.
 * setupWithViewPager builds the tabs from the adapter's page titles.
 */
package com.quasalin.www.mine.coupon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quasalin.www.R;
import com.quasalin.www.mine.coupon.fragment.ExpiredCouponFragmnt;
import com.quasalin.www.mine.coupon.fragment.UnusedCouponFragment;
import com.quasalin.www.mine.coupon.fragment.UsedCouponFragment;
import com.quasalin.www.utils.MyCutscenes;

/**
 * 我的优惠券：未使用、已过期、已使用三个标签页。
 * 各Fragment加载后通过 R.id.mTabLayout 把数量写进自己的标签标题（tab 0、1、2）。
 */
public class MyCouponActivity extends FragmentActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] titles = {"未使用", "已过期", "已使用"};
    /**
     * Indexes match titles: 0 is unused, 1 is expired and 2 is used. Both arrays must keep the
     * same length.
     */
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        initView();
        myOnclick();
        // The adapter is set before setupWithViewPager, which creates one tab per page from
        // getPageTitle.
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // 三页都保留，打开时三个列表都加载，标签上都有数量
        mViewPager.setOffscreenPageLimit(fragments.length);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        fragments[0] = new UnusedCouponFragment();
        fragments[1] = new ExpiredCouponFragmnt();
        fragments[2] = new UsedCouponFragment();
    }

    public void myOnclick() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MyCutscenes.myOutAnim(MyCouponActivity.this);
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position yet; at that point the array's instance is used.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount()-1, which stays inside the array.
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
}
