/*
 * Hosts the invoice-qualification list as four status tabs (approved, needs completion, pending
 * review, rejected), each backed by its own fragment in a ViewPager. The add button opens
 * AddQualificationActivity in non-modify mode. On resume, the app-wide faBiao flag chooses which
 * single tab reloads its data, and destroying the activity resets that flag to 0.
 */
package com.quasalin.www.mine.increaseticket;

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
import android.widget.TextView;

import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.domain.InvoiceTag;
import com.quasalin.www.mine.increaseticket.increaseticketfragment.BePerfectFragment;
import com.quasalin.www.mine.increaseticket.increaseticketfragment.IncreaseTicketFragment;
import com.quasalin.www.mine.increaseticket.increaseticketfragment.NotThroughFragment;
import com.quasalin.www.mine.increaseticket.increaseticketfragment.PendingAuditFragment;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;
import java.util.List;

public class IncreaseTicketActivity extends FragmentActivity {

    private TabLayout tabs = null;
    private ViewPager viewpager;
    private FragmentAdapter fragmentAdapter;
    /**
     * Fragment order must match titles order, since the adapter maps the same position into both
     * lists.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TextView tvAdd;
    private IncreaseTicketFragment increaseTicketFragment = new IncreaseTicketFragment();
    private BePerfectFragment bePerfectFragment = new BePerfectFragment();
    private PendingAuditFragment pendingAuditFragment = new PendingAuditFragment();
    private NotThroughFragment notThroughFragment = new NotThroughFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_ticket);
        Log.e("1", "当前所在的activity是IncreaseTicketActivity");
        initView();
        // initView must run first, because initData uses tabs, viewpager and fragmentAdapter
        // assigned there.
        initData();
        myOnclick();

    }

    private void initData() {
        titles.add("审核通过");
        titles.add("信息待完善");
        titles.add("待审核");
        titles.add("审核不通过");
        for (int i = 0; i < titles.size(); i++) {
            tabs.addTab(tabs.newTab().setText(titles.get(i)));//添加
        }

        // Each field is replaced by the instance restoredPage returns for that pager index, so
        // onResume's reload calls reach the instance actually placed in the pager.
        increaseTicketFragment = (IncreaseTicketFragment) MyCommonUtils.restoredPage(this, viewpager, 0, increaseTicketFragment);
        bePerfectFragment = (BePerfectFragment) MyCommonUtils.restoredPage(this, viewpager, 1, bePerfectFragment);
        pendingAuditFragment = (PendingAuditFragment) MyCommonUtils.restoredPage(this, viewpager, 2, pendingAuditFragment);
        notThroughFragment = (NotThroughFragment) MyCommonUtils.restoredPage(this, viewpager, 3, notThroughFragment);
        fragments.add(increaseTicketFragment);
        fragments.add(bePerfectFragment);
        fragments.add(pendingAuditFragment);
        fragments.add(notThroughFragment);

        viewpager.setAdapter(fragmentAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which are the same
        // four strings added above.
        tabs.setupWithViewPager(viewpager);
        // A limit equal to the page count (4) keeps every page alive, so a fragment refreshed from
        // onResume is never one that was destroyed.
        viewpager.setOffscreenPageLimit(fragments.size());
    }

    public void initView() {
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        tvAdd = (TextView) findViewById(R.id.tvAdd);
    }

    public void myOnclick() {
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets a static marker that other screens can read; the empty "modify" extra opens
                // the add screen in create mode rather than modify mode.
                InvoiceTag.invoiceTagStr = "增票列表";
                Log.e("1", "IncreaseTicketActivity中的tag" + InvoiceTag.invoiceTagStr);
                Intent intent = new Intent(IncreaseTicketActivity.this, AddQualificationActivity.class);
                intent.putExtra("modify", "");
                startActivity(intent);
                MyCutscenes.myEntryAnim(IncreaseTicketActivity.this);
            }
        });
    }

    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * back
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // faBiao values 1 to 4 map to tab positions 0 to 3, and only that tab reloads. 0 skips the
        // reload, and any other value is ignored.
        if (ConsumerApp.consumerApp.faBiao != 0) {
            switch (ConsumerApp.consumerApp.faBiao) {
                case 1:
                    increaseTicketFragment.httpLoadData();
                    break;
                case 2:
                    bePerfectFragment.httpLoadData();
                    break;
                case 3:
                    pendingAuditFragment.httpLoadData();
                    break;
                case 4:
                    notThroughFragment.httpLoadData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a stale value from triggering a reload the next time this screen
        // is opened.
        ConsumerApp.consumerApp.faBiao = 0;
    }
}
