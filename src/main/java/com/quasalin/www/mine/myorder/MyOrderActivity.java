/*
 * Shows the user's orders on five tabbed pages: all, pending payment, to ship, to receive and
 * installing. The pages sit in a ViewPager linked to a TabLayout, and the screen can open on the
 * page given by the "pos" extra. A string flag on the ConsumerApp singleton, refresh, tells
 * onResume which page to reload. initView and initData reset that flag, and onDestroy clears it.
 * The static instance field exposes the live activity to other code until it is destroyed. Page
 * changes and the customize button report events to MobclickAgent, and back navigation returns to
 * MainActivity.
 */
package com.quasalin.www.mine.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalin.www.ConsumerApp;
import com.quasalin.www.MainActivity;
import com.quasalin.www.R;
import com.quasalin.www.mine.myorder.myorderfragments.InstallationFragment;
import com.quasalin.www.mine.myorder.myorderfragments.PendingPaymentFragment;
import com.quasalin.www.mine.myorder.myorderfragments.ToBeShippedFragment;
import com.quasalin.www.mine.myorder.myorderfragments.WaitingForReceivingFragment;
import com.quasalin.www.mine.myorder.myorderfragments.WholeFragment;
import com.quasalin.www.mine.nonstandard.CustomOrderActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends FragmentActivity {


    private TabLayout tabs = null;
    private ViewPager viewpager;//页卡内容
    private InstallationFragment installationFragment;
    private ToBeShippedFragment toBeShippedFragment;
    private WaitingForReceivingFragment waitingForReceivingFragment;
    private PendingPaymentFragment pendingPaymentFragment;
    private WholeFragment wholeFragment;
    private LinearLayout llBack;
    private TextView tvToCustomize;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Set in initView and cleared in onDestroy, so it is null whenever no MyOrderActivity is
     * alive.
     */
    public static FragmentActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        Log.e("1", "当前所在的页面：" + "MyOrderActivity");
        initView();
        initData();
        myOnclick();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // "0" matches no branch in onResume, so the first resume after creation triggers no
        // reload.
        ConsumerApp.consumerApp.refresh = "0";
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("安装中");
        for (int i = 0; i < titles.size(); i++) {
            tabs.addTab(tabs.newTab().setText(titles.get(i)));//添加tab选项卡
        }
        // Each page comes from MyCommonUtils.restoredPage for its index, with a new fragment
        // offered for that slot. The cast requires the returned fragment to have that type, and
        // the index order must match the titles order.
        wholeFragment = (WholeFragment) MyCommonUtils.restoredPage(this, viewpager, 0, new WholeFragment());
        pendingPaymentFragment = (PendingPaymentFragment) MyCommonUtils.restoredPage(this, viewpager, 1, new PendingPaymentFragment());
        toBeShippedFragment = (ToBeShippedFragment) MyCommonUtils.restoredPage(this, viewpager, 2, new ToBeShippedFragment());
        waitingForReceivingFragment = (WaitingForReceivingFragment) MyCommonUtils.restoredPage(this, viewpager, 3, new WaitingForReceivingFragment());
        installationFragment = (InstallationFragment) MyCommonUtils.restoredPage(this, viewpager, 4, new InstallationFragment());
        fragments.add(wholeFragment);
        fragments.add(pendingPaymentFragment);
        fragments.add(toBeShippedFragment);
        fragments.add(waitingForReceivingFragment);
        fragments.add(installationFragment);
        // fragmentAdapter is created in initView, which must therefore run before initData.
        viewpager.setAdapter(fragmentAdapter);
        // With the limit equal to the page count, all five pages stay loaded when the user swipes
        // away from them.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 reports no event. Pages 1 to 4 report event ids "91" to "94".
                switch (position) {
                    case 1:
                        MobclickAgent.onEvent(getBaseContext(), "91");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getBaseContext(), "92");
                        break;
                    case 3:
                        MobclickAgent.onEvent(getBaseContext(), "93");
                        break;
                    case 4:
                        MobclickAgent.onEvent(getBaseContext(), "94");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linking the pager makes the tabs take their labels from getPageTitle, so titles and
        // fragments must stay in the same order.
        tabs.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        // A "pos" of 0, or no extra at all, keeps the first page. Any other value opens that page
        // index.
        if (getIntent().getIntExtra("pos", 0) == 0) {

        } else {
            viewpager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Values "1" to "5" pick the page to reload in tab order. The matching fragment has its
        // pos set to 1 before its list request runs. Any other value reloads nothing.
        if (ConsumerApp.consumerApp.refresh.equals("1")) {
            wholeFragment.pos = 1;
            wholeFragment.httpList();
        } else if (ConsumerApp.consumerApp.refresh.equals("2")) {
            pendingPaymentFragment.pos = 1;
            pendingPaymentFragment.httpList1();
        } else if (ConsumerApp.consumerApp.refresh.equals("3")) {
            toBeShippedFragment.pos = 1;
            toBeShippedFragment.httpList2();
        } else if (ConsumerApp.consumerApp.refresh.equals("4")) {
            waitingForReceivingFragment.pos = 1;
            waitingForReceivingFragment.httpList3();
        } else if (ConsumerApp.consumerApp.refresh.equals("5")) {
            installationFragment.pos = 1;
            installationFragment.httpList4();
        }
    }

    public void initView() {
        tvToCustomize = (TextView) findViewById(R.id.tvToCustomize);
        llBack = (LinearLayout) findViewById(R.id.llBack);

        // Cleared here, then set to "0" in initData during the same onCreate.
        ConsumerApp.consumerApp.refresh = "";
        instance = this;
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
    }

    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvToCustomize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /************************ 友盟统计页面点击 ************************/
                MobclickAgent.onEvent(getBaseContext(), "83");
                /************************ 友盟统计页面点击 ************************/
                Intent intent = new Intent(MyOrderActivity.this, CustomOrderActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the default back action instead of calling super. It opens MainActivity with a
     * "MyOrderActivity" marker extra and sets mainMy to 4 on the app object.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MyOrderActivity.this, MainActivity.class);
        intent.putExtra("MyOrderActivity", "MyOrderActivity");
        startActivity(intent);
        ConsumerApp.consumerApp.mainMy = 4;
        MyCutscenes.myOutAnim(this);
    }

    /**
     * Serves pages and titles straight from the activity's fragments and titles lists, which must
     * have the same length.
     */
    class FragmentAdapter extends FragmentPagerAdapter {


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /***
         * 根据position获取fragment
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /***
         * 设置fragment的个数
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

        /***
         * 设置tab标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference and the refresh flag so neither outlives this screen.
        super.onDestroy();
        instance = null;
        ConsumerApp.consumerApp.refresh = "";
    }
}
