/*
 * Shows the user's saved items on three swipeable tabs (products, knowledge, cases): a ViewPager
 * holds the pages and a TabLayout linked to it shows their titles. initView builds the three
 * fragments once and stores them in the shared fragments array. The inner adapter then reads that
 * array and the titles array by the same position. onCreate must run initView before it sets the
 * adapter. The activity also holds a QQ share listener that shows a toast for each outcome. It
 * passes every activity result to the Umeng share API.
 */
package com.quasalin.www.mine.mycollections.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.mine.mycollections.fragment.KnowledgeFragment;
import com.quasalin.www.mine.mycollections.fragment.ProductFragment;
import com.quasalin.www.mine.mycollections.fragment.ProjectFragment;
import com.quasalin.www.utils.MyCutscenes;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMShareAPI;

/**
 * 我的收藏：商品、学问、案例三个标签页
 */
public class MyCollectionActivity extends FragmentActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab labels. Index i must match fragments[i], because getPageTitle and getItem are called
     * with the same position.
     */
    private String[] titles = {"商品", "学问", "案例"};
    /**
     * Fixed at three slots, and getCount returns this length. A new tab needs both a slot here and
     * a title in titles.
     */
    private Fragment[] fragments = new Fragment[3];

    /**
     * QQ分享的回调，ProjectFragment 分享到QQ时使用
     */
    public IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MyCollectionActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error text is appended directly after the failure label.
            Toast.makeText(MyCollectionActivity.this, "分享失败" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MyCollectionActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Must come before the adapter is set, because getItem returns entries of fragments, and
        // those stay null until initView fills them.
        initView();
        myOnclick();
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count (3) keeps every page within reach of the current one, so
        // all three stay alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.length);
        // The tab labels come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        fragments[0] = new ProductFragment();
        fragments[1] = new KnowledgeFragment();
        fragments[2] = new ProjectFragment();
    }

    public void myOnclick() {
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation is applied right after finish, so it replaces the default
                // close transition.
                MyCutscenes.myOutAnim(MyCollectionActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享SDK需要拿到结果才能回调 umShareListener
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is an inner (non-static) class so it can read the activity's fragments and titles
     * arrays directly.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in initView rather than creating new ones.
            // FragmentPagerAdapter asks for an item only when the manager holds no fragment for
            // that position yet.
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
