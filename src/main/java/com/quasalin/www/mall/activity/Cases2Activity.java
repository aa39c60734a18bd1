/*
 * Lists the cases passed in through the intent and lets a logged-in user add one to their
 * collection. A click on a case's collect control records its position in pos and starts
 * AddCollectionService. The outcome comes back as an AddCollectionData2 EventBus event, which is
 * forwarded through handler so that the list and adapter change in handleMessage. initView,
 * bindData and myOnclick must run in that order, since each uses what the one before created.
 */
package com.quasalin.www.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.Cases2ListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AddCollectionData2;
import com.quasalin.www.domain.GetAllMallFloorData2;
import com.quasalin.www.mall.service.AddCollectionService;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 案例列表
public class Cases2Activity extends BaseActivity{

    private RecyclerView rvCases2;//内容区RecyclerView
    ArrayList<GetAllMallFloorData2.ResultValue.Cases2> cases2List;
    Cases2ListAdapter cases2ListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cases2);

        // Registered in onCreate and unregistered in onDestroy, so replies are received while the
        // activity exists.
        EventBus.getDefault().register(this);

        // The case list comes from the "cases2" serializable extra (GetAllMallFloorData cases),
        // carried over through JSON to the GetAllMallFloorData2 cases the adapter takes.
        cases2List = new Gson().fromJson(new Gson().toJson(getIntent().getSerializableExtra("cases2")),
                new TypeToken<ArrayList<GetAllMallFloorData2.ResultValue.Cases2>>(){}.getType());

        initView();
        bindData();
        myOnclick();
    }

    @Override
    public void initView() {
        rvCases2 = (RecyclerView) findViewById(R.id.rvCases2);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCases2.setLayoutManager(linearLayoutManager);
    }

    private void bindData() {
        cases2ListAdapter = new Cases2ListAdapter(this, cases2List);
        rvCases2.setAdapter(cases2ListAdapter);
    }

    @Override
    public void myOnclick() {
        cases2ListAdapter.setOnCollectionListener(new Cases2ListAdapter.OnCollectionListener() {
            @Override
            public void onClick(View v, int position) {
                // Only one position is remembered: if a second item is clicked before the first
                // reply arrives, the count update lands on the second item.
                pos = position;
                // A null or empty user id counts as logged out, and opens the login screen without
                // sending a request.
                if (MyCommonUtils.getUserId(Cases2Activity.this) == null
                        || MyCommonUtils.getUserId(Cases2Activity.this).equals("")){
                    startActivity(new Intent(Cases2Activity.this, LoginActivity.class));
                }else {
                    httpAddCollection(position);
                }
            }
        });
    }
    private void httpAddCollection(int position) {
        Intent intent = new Intent();
        // The information id is sent as a string, together with a type and the user id, to the
        // service.
        intent.putExtra("id", cases2List.get(position).information.id + "");
        intent.putExtra("type", "3");
        intent.putExtra("userId", MyCommonUtils.getUserId(Cases2Activity.this));
        intent.setClass(Cases2Activity.this, AddCollectionService.class);
        startService(intent);
    }
    @Subscribe
    public void onEvent(AddCollectionData2 addCollectionData) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = addCollectionData;
        handler.sendMessage(msg);
    }

    private int pos;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AddCollectionData2 addCollectionData = (AddCollectionData2)msg.obj;
                    // On "00" the collection count is raised locally by one and only that row is
                    // redrawn, with no reload. "02" only shows a toast, and other codes are
                    // ignored.
                    if (addCollectionData.resultCode.equals("00")) {
                        Toast.makeText(Cases2Activity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        // 修改适配器  点击了第几个
                        cases2List.get(pos).information.collectionNum = cases2List.get(pos).information.collectionNum + 1;
                        cases2ListAdapter.notifyItemChanged(pos);
                    } else if (addCollectionData.resultCode.equals("02")) {
                        Toast.makeText(Cases2Activity.this, "您已收藏该案例", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
