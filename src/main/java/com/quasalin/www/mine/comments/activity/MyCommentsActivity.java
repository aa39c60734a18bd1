/*
 * Hosts two comment-list fragments in a ViewPager linked to a TabLayout. initView obtains each
 * fragment through MyCommonUtils.restoredPage and stores it in the fragments array by tab index;
 * the adapter serves pages from that array. onRestart reloads both fragments unless the static
 * isPageBack flag, set by ImagePagerActivity, says the return came from the image viewer. The flag
 * is cleared after every restart. A button opens StandardOrderCommnentActivity.
 */
package com.quasalin.www.mine.comments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.mine.comments.fragment.NonStandardCommentFragment;
import com.quasalin.www.mine.comments.fragment.StandardCommentFragment;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;

public class MyCommentsActivity extends FragmentActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Indexed by pager position, the same as the fragments array; getPageTitle returns
     * titles[position].
     */
    private String[] titles = new String[]{"非定制订单", "定制订单"};
    private Fragment[] fragments;
    private NonStandardCommentFragment nonStandardCommentFragment;
    private StandardCommentFragment standardCommentFragment;
    //标识返回按钮还是手机back事件返回
    public static boolean isPageBack = false;
    private TextView goToCommentTv; //去评价按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allocated before initView fills it and before the adapter reads it.
        fragments = new Fragment[2];
        setContentView(R.layout.activity_comment);
        initView();
        myOnclick();
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // The limit is 2, so both fragments stay resident and keep their state across tab
        // switches.
        mViewPager.setOffscreenPageLimit(fragments.length);
        // Runs after setAdapter, so the tabs are built from the adapter's count and page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads both lists on any restart not caused by the image viewer. The null checks skip
        // the reload if either fragment is missing.
        if (!isPageBack && nonStandardCommentFragment != null && standardCommentFragment != null) {
            nonStandardCommentFragment.reFresh();
            standardCommentFragment.reFresh();
        }
        // Reset unconditionally, so the next restart reloads unless the image viewer sets the flag
        // again.
        isPageBack = false;
    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // restoredPage receives the pager, the page index and a new instance; the index passed
        // matches the array slot filled below.
        nonStandardCommentFragment = (NonStandardCommentFragment) MyCommonUtils.restoredPage(this, mViewPager, 1, new NonStandardCommentFragment());
        standardCommentFragment = (StandardCommentFragment) MyCommonUtils.restoredPage(this, mViewPager, 0, new StandardCommentFragment());
        fragments[1] = nonStandardCommentFragment;
        fragments[0] = standardCommentFragment;
        goToCommentTv = (TextView) findViewById(R.id.tv_comment);
    }

    public void myOnclick() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goToCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseContext(), StandardOrderCommnentActivity.class));
                MyCutscenes.myEntryAnim(MyCommentsActivity.this);
            }
        });
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the preassigned fragment. FragmentPagerAdapter asks for an item only when no
            // fragment is already attached for that position.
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
