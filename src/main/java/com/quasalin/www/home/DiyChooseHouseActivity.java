/*
 * Collects the rooms for a DIY quote: one to ten room entries, each needing an area, plus one
 * house type shared by all rooms. The house-type names come from a GET request, and its response
 * reaches handleHouseResult through handler. Until a reply carries result code "00", chooseTv
 * stays disabled and the picker dialog will not open. Tapping next copies the chosen type into
 * every room and sends the whole list as a Serializable extra to ChooseHomeMachineActivity. The
 * screen joins DiyActivity.activtyList when created and leaves it when destroyed.
 */
package com.quasalin.www.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.DiyChooseHouseAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ChooseHouseSizeBean;
import com.quasalin.www.domain.ProjectOption;
import com.quasalin.www.domain.ProjectRoomList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.utils.wheelviewScroll.WheelView;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.view.MyShowDialog;
import com.quasalin.www.view.SwipeMenuLayout;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiyChooseHouseActivity extends BaseActivity implements View.OnClickListener {

    private MyListView listView;
    private DiyChooseHouseAdapter adapter;
    /**
     * Backing list for the adapter, which holds this same list object. After adding or removing
     * here, call notifyDataSetChanged so the rows follow.
     */
    private List<ChooseHouseSizeBean> houseBeanList = new ArrayList<>();
    private RelativeLayout increaseTv;
    /**
     * Names for the wheel, in server order. It stays null until a successful reply arrives.
     */
    private String[] houseType;
    private TextView chooseTv;
    private AlertDialog dialogHouseType;
    private MyPopupWindow chooseHouseWindow;
    private TextView nextTv;
    /**
     * Natural width of chooseTv plus its drawable padding, measured once in initView.
     */
    private int chooseWidth;
    /**
     * Set only by a successful house-type reply. It gates initPopuWindow, so the wheel is never
     * built from a null houseType.
     */
    private boolean isFinish = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diychoosehouser);
        // Order matters here. initView finds listView and chooseTv, initHoseList then creates the
        // adapter on that list view, and myOnclick registers the delete callback on that adapter.
        // Swapping any two of these steps hits a null field.
        initView();
        initHoseList();
        myOnclick();
        initHouse();
        if(DiyActivity.activtyList == null){ DiyActivity.activtyList = new ArrayList<>(); }
        DiyActivity.activtyList.add(this);

    }

    private void handleHouseResult(String result) {
        Gson gson = new Gson();
        Type type = new TypeToken<ProjectOption>(){}.getType();
        ProjectOption projectOption = gson.fromJson(result, type);
        // Any other result code leaves isFinish false and chooseTv disabled, so the user cannot
        // pick a type on this visit.
        if(projectOption.resultCode.equals("00")){
            List<ProjectRoomList> projectRoomList = projectOption.getExtras().getRoomList();
            houseType = new String[projectRoomList.size()];
            for (int i = 0; i < projectRoomList.size(); i++) {
                ProjectRoomList roomArea = projectRoomList.get(i);
                houseType[i] = roomArea.getName();
            }
            isFinish = true;
            chooseTv.setEnabled(true);
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage and handleHouseResult run
     * there and may touch views. Only what 1 is acted on.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what){
                case 1:
                    handleHouseResult(result);
                    break;
            }
            return true;
        }
    });

    private void initHouse(){
        String url = HttpUrl.qualityEngineeringCaseCaseSelection;
        Logger.t("111").d("筛选路径>>>" + url);
        new OkHttpPackage().httpGetManager2(url, this, new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetResponse2(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            // A failed request is ignored: isFinish stays false and the type picker stays
            // disabled.
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }
        });
    }

    private void initHoseList() {
        //初始户数信息
        ChooseHouseSizeBean houseSizeBean = new ChooseHouseSizeBean();
        houseBeanList.add(houseSizeBean);

        adapter = new DiyChooseHouseAdapter(houseBeanList, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        listView = (MyListView) findViewById(R.id.activity_diychoosehouse_listview);
        nextTv = (TextView) findViewById(R.id.activity_diychoosehouse_next_tv);
        increaseTv = (RelativeLayout) findViewById(R.id.activity_diychoosehouse_increatehouse);
        chooseTv = (TextView) findViewById(R.id.activity_diychoosehouse_choose_tv);
        chooseTv.setEnabled(false);
        // measure(0, 0) passes an UNSPECIFIED spec for both sides, so getMeasuredWidth gives the
        // text's natural width before any layout pass.
        chooseTv.measure(0,0);
        chooseWidth = chooseTv.getMeasuredWidth() + chooseTv.getCompoundDrawablePadding();
    }


    @Override
    public void myOnclick() {
        nextTv.setOnClickListener(this);
        increaseTv.setOnClickListener(this);
        chooseTv.setOnClickListener(this);
        increaseTv.setOnClickListener(this);

        adapter.setIcallRemoveLIstItem(new DiyChooseHouseAdapter.IcallRemoveLIstItem() {
            @Override
            public void callRemoveLIstItem(int position, SwipeMenuLayout contentView) {
                contentView.quickClose();
                // At least one room always stays, and deleting the last one only shows a toast.
                // The swipe menu is closed first in either case.
                if(houseBeanList.size() != 1){
                    houseBeanList.remove(position);
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(DiyChooseHouseActivity.this, "再删就没有了哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_diychoosehouse_next_tv:
                initNext();
                break;
            case R.id.activity_diychoosehouse_choose_tv:
                initPopuWindow();
                break;
            case R.id.activity_diychoosehouse_increatehouse:
                increaseHouse();
                break;
        }
    }

    private void initNext() {
        // Every room must have a non-empty area. The first blank one stops the whole step with a
        // toast, and nothing is sent.
        if(houseBeanList.size() > 0){
            for (int i = 0; i < houseBeanList.size(); i++) {
                ChooseHouseSizeBean houseSizeBean = houseBeanList.get(i);
                if(TextUtils.isEmpty(houseSizeBean.area)){
                    Toast.makeText(this, "请输入房间面积", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            for (ChooseHouseSizeBean houseSizeBean : houseBeanList) {
                // Whatever chooseTv shows at this moment becomes the house type of every room,
                // whether or not a type was picked from the wheel.
                houseSizeBean.houseTypoe = chooseTv.getText().toString();
            }

            Intent intent = new Intent(DiyChooseHouseActivity.this, ChooseHomeMachineActivity.class);
            Bundle bundle = new Bundle();
            // Passes the live list under the key listChoosedRoom for ChooseHomeMachineActivity to
            // read.
            bundle.putSerializable("listChoosedRoom", (Serializable) houseBeanList);
            intent.putExtras(bundle);
            startActivity(intent);
            MyCutscenes.myEntryAnim(this);
        }else{
            Toast.makeText(this, "房间不能为空", Toast.LENGTH_SHORT).show();
        }

    }

    private void increaseHouse() {
        // Caps the list at ten rooms. With nine rooms a tenth is added; with ten, only the toast
        // appears.
        if(houseBeanList.size() < 10){
            ChooseHouseSizeBean chooseHouseSizeBean = new ChooseHouseSizeBean();
            houseBeanList.add(chooseHouseSizeBean);
            adapter.notifyDataSetChanged();
        }else {
            Toast.makeText(this, "不允许超过十个房间！", Toast.LENGTH_SHORT).show();
        }
    }

    private void initPopuWindow() {
        if(isFinish){
            // The dialog is built and wired once and then reused, so later openings show the same
            // wheel and keep the last picked value.
            if (dialogHouseType == null) {
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_house_type, null);
                dialogHouseType = new MyShowDialog().MyShowDialog(this, view);
                dialogHouseType.setCancelable(true);
                initdialogSelectHouseTypeView(dialogHouseType, view);
            } else {
                dialogHouseType.show();
            }
        }

    }

    private void initdialogSelectHouseTypeView(final AlertDialog dialogHouseType, View view) {
        WheelView wheelviewHouseType = (WheelView) view.findViewById(R.id.wheelviewHouseType);
        TextView tvSelectComplete = (TextView) view.findViewById(R.id.tvSelectComplete);
        // Both the default pick and the wheel's start use index 3, or the last type when fewer
        // than four arrive. The one-element array lets the listener below replace the value.
        int start = Math.min(3, houseType.length - 1);
        wheelviewHouseType.setItems(Arrays.asList(houseType), start);
        final String[] chooseFamily = {houseType[start]};
        wheelviewHouseType.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // The value is kept between openings because the dialog is reused. chooseTv
                // changes only when tvSelectComplete is tapped, so dismissing the dialog any other
                // way leaves chooseTv as it was.
                chooseFamily[0] = item;
            }
        });
        tvSelectComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTv.setText(chooseFamily[0]);
                if (dialogHouseType.isShowing()) {
                    dialogHouseType.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(DiyActivity.activtyList != null){
            // Unlike DiyActivity, this screen only removes itself and leaves the shared list in
            // place.
            DiyActivity.activtyList.remove(this);
        }
    }
}
