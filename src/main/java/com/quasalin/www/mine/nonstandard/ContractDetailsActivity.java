/*
 * Shows a contract as two swipeable pages, the contract text and a supplementary agreement, and
 * keeps the two tab headers in step with the pager. On each resume, the shared PassOnData.isCheck
 * flag decides whether the agree row is shown. Tapping agree starts UpdateIsSignIntentService with
 * the order number from the launching intent. The reply comes back as an UpdateIsSignData event
 * over EventBus and is handed to a Handler, and a "00" result code closes the screen. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.quasalin.www.mine.nonstandard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.UpdateIsSignData;
import com.quasalin.www.mine.myorder.orderTrack.PassOnData;
import com.quasalin.www.mine.nonstandard.contract.ContractProperFragment;
import com.quasalin.www.mine.nonstandard.contract.SupplementaryAgreementFragment;
import com.quasalin.www.mine.service.UpdateIsSignIntentService;
import com.quasalin.www.utils.MyCutscenes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContractDetailsActivity extends FragmentActivity {
    private RelativeLayout rlText,rlAgreement,rlAgree;
    private TextView tvText,tvAgreement;
    private ImageView imgText,imgAgreement;
    private ViewPager viewpager;
    /**
     * Index 0 is the contract text and index 1 the agreement, matching the tv and img arrays, so
     * one position drives both the pager and the headers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private ContractProperFragment contractProperFragment=new ContractProperFragment();
    private SupplementaryAgreementFragment supplementaryAgreementFragment=new SupplementaryAgreementFragment();

    private TextView[] tv;
    private ImageView[] img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_details);
        Log.e("1","当前所在的界面ContractDetailsActivity");
        EventBus.getDefault().register(this);
        initView();
        // Must run after initView, because viewpager and fragmentAdapter are only assigned there.
        loadData();
        myOnclick();
    }

    private void loadData() {
        fragments.add(contractProperFragment);
        fragments.add(supplementaryAgreementFragment);
        // The adapter is attached only after both fragments are in the list, so getCount already
        // returns 2 on the first layout.
        viewpager.setAdapter(fragmentAdapter);
    }

    public void initView() {
        viewpager=(ViewPager)findViewById(R.id.viewpager);
        fragmentAdapter=new FragmentAdapter(getSupportFragmentManager());
        rlText=(RelativeLayout)findViewById(R.id.rlText);
        rlAgreement=(RelativeLayout)findViewById(R.id.rlAgreement);
        tvText=(TextView)findViewById(R.id.tvText);
        tvAgreement=(TextView)findViewById(R.id.tvAgreement);
        imgText=(ImageView)findViewById(R.id.imgText);
        imgAgreement=(ImageView)findViewById(R.id.imgAgreement);

        // Header index equals page index, which lets myStateChange use a single position for both.
        tv=new TextView[]{tvText, tvAgreement};
        img=new ImageView[]{imgText,imgAgreement};
        rlAgree=(RelativeLayout)findViewById(R.id.rlAgree);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any value other than "0" or "1", such as the initial empty string, leaves the row as the
        // layout declares it.
        if (PassOnData.isCheck.equals("0")){
            rlAgree.setVisibility(View.GONE);
        }else if (PassOnData.isCheck.equals("1")){
            rlAgree.setVisibility(View.VISIBLE);
        }
    }

    public void myOnclick() {
        rlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myStateChange(0);
            }
        });
        rlAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myStateChange(1);
            }
        });

        // Swiping routes through the same method as tapping a header, so the headers follow the
        // page either way.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                myStateChange(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rlAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The order number is forwarded from the intent that opened this screen, not taken
                // from PassOnData.orderNum.
                intent.putExtra("orderNum", getIntent().getStringExtra("orderNum"));
                intent.setClass(ContractDetailsActivity.this, UpdateIsSignIntentService.class);
                startService(intent);
            }
        });
    }
    /**
     * Highlights the header at pos and moves the pager to it. For pos 1, header 0 gets black text
     * and a white underline, while header 1 gets #0078d7 for both and the pager goes to page 1. A
     * pos outside 0..1 turns every header off and leaves the pager where it is.
     */
    private void myStateChange(int pos) {
        for (int i = 0; i < tv.length; i++) {
            if (i == pos) {
                viewpager.setCurrentItem(i);
                tv[i].setTextColor(Color.parseColor("#0078d7"));
                img[i].setBackgroundColor(Color.parseColor("#0078d7"));
            } else {
                tv[i].setTextColor(Color.parseColor("#000000"));
                img[i].setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the exit transition after the default back handling has finished the activity.
        MyCutscenes.myOutAnim(this);
    }

    /**
     * Serves the outer fragments list directly, so the pages are whatever loadData put there, in
     * that order.
     */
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

    }
    //使用Handler更新UI
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            // what 1 carries the UpdateIsSignData from onEvent. Only result code "00" closes the
            // screen; any other code leaves it open with no message.
            switch (msg.what){
                case 1:
                    UpdateIsSignData updateIsSignData=(UpdateIsSignData) msg.obj;
                    if (updateIsSignData.resultCode.equals("00")){
                       finish();
                    }
                    break;

            }
        }
    };
    /**
     * With the default thread mode this runs on whichever thread posted the event, so the data is
     * passed to the handler, which was built while the activity was constructed and runs its
     * messages on that thread's looper.
     */
    @Subscribe
    public void onEvent(UpdateIsSignData updateIsSignData){
        Message message=handler.obtainMessage();
        message.what=1;
        message. obj=updateIsSignData;
        handler.sendMessage(message);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events posted after destruction no longer
        // reach this screen.
        EventBus.getDefault().unregister(this);
    }
}
