/*
 * Holds five StudyChoose lists, one for each info section from "1" to "5", under a bar of five
 * tappable tab headers. initView collects each header's label and underline into parallel arrays
 * and builds all five list views at once, so each list starts loading its first page when the
 * screen is created. onCreate then wires the clicks and shows the first list. A tab click sends an
 * analytics event, resets every label and underline, highlights the tapped tab and swaps its list
 * into the content container. onResume and onPause pass the lifecycle on to the analytics agent.
 */
package com.quasalin.www.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class StudyKnowledgeListActivity extends BaseActivity {

    private RelativeLayout rlSelectBuy,rlTest,rlMouth,rlProject,rlOther;
    private TextView tvSelectBuy,tvTest,tvMouth,tvProject,tvOther;
    private TextView tvSelectBuyLine,tvTestLine,tvMouthLine,tvProjectLine,tvOtherLine;
    /**
     * Parallel arrays: index i holds the label and the underline of the same tab, in the order of
     * the five headers.
     */
    private TextView[] tvNameArr,tvLineArr;
    private LinearLayout llContentview;
    /**
     * The five list views are kept for the whole activity, so switching back to a tab reattaches
     * its loaded entries and sends no new request.
     */
    View studyChooseView1,studyChooseView2,studyChooseView3,studyChooseView4,studyChooseView5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_knowledge_list);
        initView();
        myOnclick();
        // Shows section 1 directly; this path sends no analytics event and does not change any
        // label colour.
        addTabStudyChoose(studyChooseView1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics agent sees each time the screen is active.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        rlSelectBuy= (RelativeLayout) findViewById(R.id.rlSelectBuy);
        tvSelectBuy= (TextView) findViewById(R.id.tvSelectBuy);
        tvSelectBuyLine= (TextView) findViewById(R.id.tvSelectBuyLine);

        rlTest= (RelativeLayout) findViewById(R.id.rlTest);
        tvTest= (TextView) findViewById(R.id.tvTest);
        tvTestLine= (TextView) findViewById(R.id.tvTestLine);

        rlMouth= (RelativeLayout) findViewById(R.id.rlMouth);
        tvMouth= (TextView) findViewById(R.id.tvMouth);
        tvMouthLine= (TextView) findViewById(R.id.tvMouthLine);

        rlProject= (RelativeLayout) findViewById(R.id.rlProject);
        tvProject= (TextView) findViewById(R.id.tvProject);
        tvProjectLine= (TextView) findViewById(R.id.tvProjectLine);

        rlOther= (RelativeLayout) findViewById(R.id.rlOther);
        tvOther= (TextView) findViewById(R.id.tvOther);
        tvOtherLine= (TextView) findViewById(R.id.tvOtherLine);

        tvNameArr=new TextView[]{tvSelectBuy,tvTest,tvMouth,tvProject,tvOther};
        tvLineArr=new TextView[]{tvSelectBuyLine,tvTestLine,tvMouthLine,tvProjectLine,tvOtherLine};

        llContentview= (LinearLayout) findViewById(R.id.llContentview);

        // Calling getView here inflates each list and starts its page 1 request, so all five
        // sections load when the screen opens.
        StudyChoose studyChoose1=new StudyChoose(this,"1");
         studyChooseView1 = studyChoose1.getView();
        StudyChoose studyChoose2=new StudyChoose(this,"2");
         studyChooseView2 = studyChoose2.getView();
        StudyChoose studyChoose3=new StudyChoose(this,"3");
         studyChooseView3 = studyChoose3.getView();
        StudyChoose studyChoose4=new StudyChoose(this,"4");
         studyChooseView4 = studyChoose4.getView();
        StudyChoose studyChoose5=new StudyChoose(this,"5");
         studyChooseView5 = studyChoose5.getView();
    }

    /**
     * Removing all views first leaves only one list in the container; a null view leaves it
     * unchanged.
     */
    private void addTabStudyChoose(View studyChooseView){
        if (studyChooseView != null) {
            llContentview.removeAllViews();
            llContentview.addView(studyChooseView);
            // The parameters are set after adding, so the list fills the container in both
            // directions.
            studyChooseView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
    @Override
    public void myOnclick() {
        rlSelectBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab sends its own event id string, "27" to "31" in tab order.
                MobclickAgent.onEvent(getBaseContext(),"27");
                // Every label and underline is reset before the tapped one is set, so only one tab
                // appears selected.
                for(TextView tvName:tvNameArr){
                    tvName.setTextColor(Color.parseColor("#777777"));
                }
                for(TextView view1:tvLineArr){
                    view1.setVisibility(View.GONE);
                }
                tvSelectBuy.setTextColor(Color.parseColor("#0078d7"));
                tvSelectBuyLine.setVisibility(View.VISIBLE);
                addTabStudyChoose(studyChooseView1);
            }
        });
        // Same steps as the first tab, for the second header and section 2.
        rlTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getBaseContext(),"28");
                for(TextView tvName:tvNameArr){
                    tvName.setTextColor(Color.parseColor("#777777"));
                }
                for(TextView view1:tvLineArr){
                    view1.setVisibility(View.GONE);
                }
                tvTest.setTextColor(Color.parseColor("#0078d7"));
                tvTestLine.setVisibility(View.VISIBLE);
                addTabStudyChoose(studyChooseView2);
            }
        });
        // Same steps for the third header and section 3.
        rlMouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getBaseContext(),"29");
                for(TextView tvName:tvNameArr){
                    tvName.setTextColor(Color.parseColor("#777777"));
                }
                for(TextView view1:tvLineArr){
                    view1.setVisibility(View.GONE);
                }
                tvMouth.setTextColor(Color.parseColor("#0078d7"));
                tvMouthLine.setVisibility(View.VISIBLE);
                addTabStudyChoose(studyChooseView3);
            }
        });
        // Same steps for the fourth header and section 4.
        rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getBaseContext(),"30");
                for(TextView tvName:tvNameArr){
                    tvName.setTextColor(Color.parseColor("#777777"));
                }
                for(TextView view1:tvLineArr){
                    view1.setVisibility(View.GONE);
                }
                tvProject.setTextColor(Color.parseColor("#0078d7"));
                tvProjectLine.setVisibility(View.VISIBLE);
                addTabStudyChoose(studyChooseView4);
            }
        });
        // Same steps for the fifth header and section 5.
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getBaseContext(),"31");
                for(TextView tvName:tvNameArr){
                    tvName.setTextColor(Color.parseColor("#777777"));
                }
                for(TextView view1:tvLineArr){
                    view1.setVisibility(View.GONE);
                }
                tvOther.setTextColor(Color.parseColor("#0078d7"));
                tvOtherLine.setVisibility(View.VISIBLE);
                addTabStudyChoose(studyChooseView5);
            }
        });
    }
}
