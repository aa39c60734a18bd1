/*
 * Shows the cases of one mall floor, chosen by the "fPosition" extra and titled with the "name"
 * extra. Each onResume asks GetAllMallFloorService3 for all floors of MyCity.cityName. The reply
 * arrives as a GetAllMallFloorData2 event and goes through handler as what 1: that floor's cases
 * are sorted by id, a new adapter is built, and only then are the click listeners attached.
 * Collect requests work as in the plain case list, with their AddCollectionData2 replies handled
 * as what 2.
 */
package com.quasalin.www.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalin.www.R;
import com.quasalin.www.adapter.Cases2ListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AddCollectionData2;
import com.quasalin.www.domain.GetAllMallFloorData2;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.mall.service.AddCollectionService;
import com.quasalin.www.mall.service.GetAllMallFloorService3;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 案例列表
public class Cases2MyActivity extends BaseActivity {

    private RecyclerView rvCases2;
    ArrayList<GetAllMallFloorData2.ResultValue.Cases2> cases2List;
    Cases2ListAdapter cases2ListAdapter;

    private TextView tvName;
    private String name;
    private int fPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cases2_my);

        EventBus.getDefault().register(this);
        // Defaults to 0, the first floor; it is used as an index into the floors of the reply.
        fPosition = getIntent().getIntExtra("fPosition", 0);
        // Read before initView, which puts it into tvName.
        name = getIntent().getStringExtra("name");

        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the detail or login screen refreshes the
        // counts; each reload builds a new adapter.
        String city = MyCity.cityName;
        httpGetAllMallFloor(city);
    }

    private void httpGetAllMallFloor(String city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.setClass(Cases2MyActivity.this, GetAllMallFloorService3.class);
        startService(intent);
    }

    @Subscribe
    public void onEvent(GetAllMallFloorData2 getAllMallFloorData) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = getAllMallFloorData;
        handler.sendMessage(msg);
    }

    @Subscribe
    public void onEvent(AddCollectionData2 addCollectionData) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = addCollectionData;
        handler.sendMessage(msg);
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GetAllMallFloorData2 getAllMallFloorData = (GetAllMallFloorData2)msg.obj;
                    // 案例
                    cases2List = getAllMallFloorData.resultValue.get(fPosition).cases2;

                    Collections.sort(cases2List, new Comparator<GetAllMallFloorData2.ResultValue.Cases2>() {
                        @Override
                        public int compare(GetAllMallFloorData2.ResultValue.Cases2 lhs, GetAllMallFloorData2.ResultValue.Cases2 rhs) {
                            // Sorts by id ascending without subtraction: ids 7, 3, 5 become 3, 5,
                            // 7.
                            return (lhs.id > rhs.id) ? 1 : (lhs.id == rhs.id) ? 0 : -1;
                        }
                    });

                    cases2ListAdapter = new Cases2ListAdapter(Cases2MyActivity.this, cases2List);
                    rvCases2.setAdapter(cases2ListAdapter);
                    // The adapter exists only from here on, so listeners are attached here and
                    // again for every new adapter, not in onCreate.
                    myOnclick();
                    break;
                case 2:
                    AddCollectionData2 addCollectionData = (AddCollectionData2)msg.obj;
                    // On "00" the count of the clicked row goes up by one locally and only that
                    // row is redrawn; "02" only shows a toast.
                    if (addCollectionData.resultCode.equals("00")) {
                        Toast.makeText(Cases2MyActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        // 修改适配器  点击了第几个
                        cases2List.get(pos).information.collectionNum = cases2List.get(pos).information.collectionNum + 1;
                        cases2ListAdapter.notifyItemChanged(pos);
                    } else if (addCollectionData.resultCode.equals("02")) {
                        Toast.makeText(Cases2MyActivity.this, "您已收藏该案例", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        rvCases2 = (RecyclerView) findViewById(R.id.rvCases2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCases2.setLayoutManager(linearLayoutManager);

        tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(name);
    }

    @Override
    public void myOnclick() {
        Logger.t("111").d("cases2ListAdapter"+cases2ListAdapter);
        // Opens the web detail screen with the case's information id as a string "infoId" extra.
        cases2ListAdapter.setOnItemListener(new Cases2ListAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int position, GetAllMallFloorData2.ResultValue.Cases2 cases2) {
                Intent intent = new Intent(Cases2MyActivity.this, WebDetailsActivity2.class);
                intent.putExtra("infoId", cases2.information.id + "");
                startActivity(intent);
            }
        });
        cases2ListAdapter.setOnCollectionListener(new Cases2ListAdapter.OnCollectionListener() {
            @Override
            public void onClick(View v, int position) {
                pos = position;
                // A null or empty user id opens the login screen instead of sending the collect
                // request.
                if (MyCommonUtils.getUserId(Cases2MyActivity.this) == null
                        || MyCommonUtils.getUserId(Cases2MyActivity.this).equals("")){
                    startActivity(new Intent(Cases2MyActivity.this, LoginActivity.class));
                }else {
                    httpAddCollection(position);
                }
            }
        });
    }
    private void httpAddCollection(int position) {
        Intent intent = new Intent();
        intent.putExtra("id", cases2List.get(position).information.id + "");
        intent.putExtra("type", "3");
        intent.putExtra("userId", MyCommonUtils.getUserId(Cases2MyActivity.this));
        intent.setClass(Cases2MyActivity.this, AddCollectionService.class);
        startService(intent);
    }

    /**
     * Set on each collect click and read when the reply arrives; a later click before the reply
     * replaces it.
     */
    private int pos;//收藏点击的第几个

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
