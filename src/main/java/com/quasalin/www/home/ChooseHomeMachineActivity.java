/*
 * Lets the user pick one indoor machine per room, room by room, from a list fetched over HTTP by
 * each room's area. The rooms arrive serialized in the launching intent and show as a horizontal
 * row of tabs, while a GridView shows the machines for the room at currentPosition. Each fetch
 * posts its outcome to a main-thread Handler, which refills the shared machineItemList and
 * re-marks machines already picked for that room. A pick is stored in chooseList and moves the
 * user on to the next room. The next button forwards chooseList and the rooms to the outdoor
 * machine screen once every room that has machines is covered.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.ChooseHomeMachineAdapter;
import com.quasalin.www.adapter.ChooseTitleLineAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ChooseHomeMachineBean;
import com.quasalin.www.domain.ChooseHouseSizeBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择室内机
 */
public class ChooseHomeMachineActivity extends BaseActivity{
    private RecyclerView chooseLineRw;//顶部选择
    private GridView gridView;//主区域选择
    private ChooseTitleLineAdapter titleAdapter;//顶部适配器
    private ChooseHomeMachineAdapter chooseHomeMachineAdapter;
    private List<ChooseHouseSizeBean> houseBeanList;//上一界面选择的房间数
    private TextView nextTv;
    /**
     * The grid adapter is built on this one list, so every refresh must change its contents rather
     * than assign a new list.
     */
    private List<ChooseHomeMachineBean.ResultValueItem> machineItemList=new ArrayList<>();
    private List<ChooseHomeMachineBean.ResultValueItem> chooseList=new ArrayList<>();//选好的室内机
    private Gson gson;
    /**
     * Index into houseBeanList of the room whose machines the grid shows; it starts at 0, the
     * first room.
     */
    private int currentPosition;//当前选择的房间
    private Intent lastIntent;
    /**
     * mShouldScroll and mToPosition hold a pending second scroll step, used when the target tab
     * lies past the last visible one.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private RelativeLayout noMachineRl;//无室内机的提示
    /**
     * Indexes, as strings, of rooms whose fetch returned no machines; the next button lowers the
     * number of picks it needs by this count.
     */
    private List<String> listRoom=new ArrayList<>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_home_machine);
        // initView must run first because it reads houseBeanList and finds the views;
        // initTitleLineState needs houseBeanList, and myOnclick needs titleAdapter.
        initView();
        initTitleLineState();
        myOnclick();

        // Loads the first room's machines; the intent must carry at least one room.
        changeHomeMachineGrideView(houseBeanList.get(0).area);//网络请求该次数的室内机列表
        if(DiyActivity.activtyList == null){ DiyActivity.activtyList = new ArrayList<>(); }
        DiyActivity.activtyList.add(this);
    }
    /**
     * Scrolls the tab row so the tab at position ends at the left edge, using the first and last
     * children currently laid out. For example, with tabs 2 to 5 visible and position 4,
     * movePosition is 2 and the row scrolls by that child's top offset.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount()-1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the laid-out children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition only brings a far tab into view at the edge, so the scroll
            // listener repeats this call once, when the scroll state changes, and the tab then
            // falls in the middle case.
            mToPosition = position;
            mShouldScroll = true;
        }
    }
    /**
    *
    *描述：展示处理结果
    */
    private void handleChooseHomeMachineResult(String result) {
        // machineItemList is the adapter's backing list, so it is cleared and refilled in place,
        // never replaced. If resultCode is not "00", the list stays empty and the adapter is
        // notified, so no cell of the last room is left to tap.
        machineItemList.clear();
        Type type=new TypeToken<ChooseHomeMachineBean>(){}.getType();
        ChooseHomeMachineBean chooseHomeMachineBean=gson.fromJson(result,type);
        // Only resultCode "00" is treated as success.
        if(chooseHomeMachineBean.resultCode.equals("00")){
            //此处判断有无室内机数据，分别设置界面
            if(chooseHomeMachineBean.resultValue.size()>0){
                noMachineRl.setVisibility(View.GONE);
                machineItemList.addAll(chooseHomeMachineBean.resultValue);
                // The first success creates the adapter; later ones only notify it, since it
                // already holds machineItemList.
                if(chooseHomeMachineAdapter==null){
                    chooseHomeMachineAdapter=new ChooseHomeMachineAdapter(machineItemList,this);
                    for(int i=0;i<machineItemList.size();i++){
                        machineItemList.get(i).roomNum=""+currentPosition;
                    }
                    gridView.setAdapter(chooseHomeMachineAdapter);
                }else {
                    // Each fetched item is stamped with the current room index, so a later match
                    // needs both the machine id and the room.
                    for(int i=0;i<machineItemList.size();i++){
                        machineItemList.get(i).roomNum=""+currentPosition;
                    }
                    // Re-marks machines already chosen for this room. For example, if chooseList
                    // holds id "7" with roomNum "1", then coming back to room 1 stamps the fetched
                    // id "7" with "1" and shows it selected again.
                    if(chooseList.size()>0){
                        for(int i=0;i<chooseList.size();i++){
                            ChooseHomeMachineBean.ResultValueItem valueItem=chooseList.get(i);
                            for(int j=0;j<machineItemList.size();j++){
                                ChooseHomeMachineBean.ResultValueItem resultValueItem=machineItemList.get(j);
                                if(valueItem.id.equals(resultValueItem.id)&&valueItem.roomNum.equals(resultValueItem.roomNum)){
                                    resultValueItem.isSelector=true;
                                }
                            }
                        }
                    }
                    chooseHomeMachineAdapter.notifyDataSetChanged();
                }
            }else {//无室内机
                // The room is recorded once in listRoom; the indexOf check keeps duplicate indexes
                // out.
                noMachineRl.setVisibility(View.VISIBLE);
                if(listRoom.size()==0){
                    listRoom.add(""+currentPosition);
                }
                if(listRoom.size()>0){
                    for(int k=0;k<listRoom.size();k++){
                        if (listRoom.indexOf(""+currentPosition)<0) {
                            listRoom.add(""+currentPosition);
                        }
                    }
                }
                // The adapter is still created or notified, so the emptied list replaces the last
                // room's cells.
                if(chooseHomeMachineAdapter==null){
                    chooseHomeMachineAdapter=new ChooseHomeMachineAdapter(machineItemList,this);
                    gridView.setAdapter(chooseHomeMachineAdapter);
                }else {
                    chooseHomeMachineAdapter.notifyDataSetChanged();
                }
            }

        }else if(chooseHomeMachineAdapter!=null){
            chooseHomeMachineAdapter.notifyDataSetChanged();
        }
    }

    //获取室内机列表
    private void changeHomeMachineGrideView(String area){
        // The room area is the only query parameter.
        String urlMachineList= HttpUrl.chooseHomeMachine+"?roomArea="+area;
        Log.i("TAG", "室内机"+area);
        OkHttpPackage okHttpPackage=new OkHttpPackage();
        // The callbacks do no UI work themselves; they pass the outcome to handler, whose callback
        // runs later on the thread the handler was built on.
        okHttpPackage.httpGetManager(urlMachineList, true, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnGetResponse(String response) {
                Message message=handler.obtainMessage();
                message.what=1;
                message.obj=response;
                handler.sendMessage(message);
            }
        });

    }
    //定义顶部房间大小标签效果
    private void initTitleLineState(){
        // Tabs are laid out in one horizontal row.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooseLineRw.setLayoutManager(linearLayoutManager);
        titleAdapter=new ChooseTitleLineAdapter(houseBeanList,this);
        chooseLineRw.setAdapter(titleAdapter);


    }
    /**
     * Message code 1 carries the indoor machine list response; code 2 tells that the request failed.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only code 1 puts a response string in obj; for code 2 result is null and unused.
            String result= (String) msg.obj;
            switch (msg.what){
                case 1:
                    handleChooseHomeMachineResult(result);
                    break;
                case 2://请求失败，不再显示上一个房间的室内机
                    machineItemList.clear();
                    if(chooseHomeMachineAdapter!=null){
                        chooseHomeMachineAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getBaseContext(),"请求失败",Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });
    @Override
    public void initView() {
        lastIntent=getIntent();
        if(lastIntent!=null){

            // The previous screen passes the chosen rooms under the key "listChoosedRoom".
            houseBeanList= (List<ChooseHouseSizeBean>) lastIntent.getSerializableExtra("listChoosedRoom");
            // Marks the first room as the current tab, to match currentPosition starting at 0.
            houseBeanList.get(0).isCurrent=true;//第一个房间
            chooseLineRw= (RecyclerView) findViewById(R.id.activity_choosehome_machine_recyclerview);
            gridView= (GridView) findViewById(R.id.activity_choosehome_machine_gridiew);
            gson=new Gson();
            nextTv= (TextView) findViewById(R.id.activity_choosehome_machine_next_tv);
            noMachineRl= (RelativeLayout) findViewById(R.id.activity_choose_home_nomachine);
        }
    }

    @Override
    public void myOnclick() {
        //RecyclerView顶部滑动顺序状态监听
        chooseLineRw.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(chooseLineRw, mToPosition);
                }
            }
        });
        //recylerView的选择监听
        titleAdapter.setItemCallBack(new ChooseTitleLineAdapter.IonCallItemClick() {
            @Override
            public void itemClick(int position) {
                // The old tab's flag is cleared before the new one is set, so only one tab shows
                // as current.
                houseBeanList.get(currentPosition).isCurrent=false;//之前的房间标识tag设置为false
                houseBeanList.get(position).isCurrent=true;//当前的房间标识tag设置为true
               // The fetch starts before currentPosition changes, but its result is handled later
               // through the handler, so by then currentPosition already holds the new index,
               // which the result code uses for roomNum.
               changeHomeMachineGrideView(""+houseBeanList.get(position).area);//网络请求该次数的室内机列表
                currentPosition=position;
                smoothMoveToPosition(chooseLineRw, currentPosition);
                titleAdapter.notifyDataSetChanged();
            }
        });
        //选择室内机监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an already selected machine does nothing, so a pick can only be changed
                // by choosing another cell.
                if(!machineItemList.get(position).isSelector){
                    // Keeps at most one selected cell in the grid.
                    for(int i=0;i<machineItemList.size();i++){//取消其他室内机的选中状态
                        ChooseHomeMachineBean.ResultValueItem resultValueItem=machineItemList.get(i);
                        if(resultValueItem.isSelector){
                            resultValueItem.isSelector=false;
                        }
                    }
                    machineItemList.get(position).isSelector=true;
                    // The room index, area and room type are copied into the chosen item, so each
                    // entry in chooseList carries its own room.
                    machineItemList.get(position).roomNum=""+currentPosition;
                    machineItemList.get(position).area=houseBeanList.get(currentPosition).area;//记录选择房间的大小
                    houseBeanList.get(currentPosition).isSelected=true;//改变当前房间已选好状态
                    machineItemList.get(position).houseType=houseBeanList.get(currentPosition).houseTypoe;//变更室内机所在房间类型
                    // If this is not the last room, the next tab becomes current and this one is
                    // shown as done.
                    if(currentPosition<houseBeanList.size()-1){//变更顶部tag状态
                        houseBeanList.get(currentPosition+1).isCurrent=true;//下一个房间设为当前房间
                        houseBeanList.get(currentPosition).isSelected=true;
                        houseBeanList.get(currentPosition).isCurrent=false;
                    }
                    //如果当前房间选择过室内机，则删除其之前的值
                    if(chooseList.size()>0){
                        for(int i=0;i<chooseList.size();i++){
                            ChooseHomeMachineBean.ResultValueItem item=chooseList.get(i);
                            if(item.roomNum.equals(""+currentPosition)){
                                chooseList.remove(item);
                            }
                        }
                    }
                    //只要还有房间没有装，就继续定位到下一套
                    if(currentPosition   <houseBeanList.size()&&currentPosition+1<houseBeanList.size()){
                        currentPosition=currentPosition+1;
                        changeHomeMachineGrideView(houseBeanList.get(currentPosition).area);//网络请求该次数的室内机列表
                        smoothMoveToPosition(chooseLineRw, currentPosition);
                    }
                    titleAdapter.notifyDataSetChanged();
                    chooseHomeMachineAdapter.notifyDataSetChanged();
                    // machineItemList still holds the clicked room's items here, because the next
                    // room's fetch replaces them only when the handler runs later.
                    chooseList.add(machineItemList.get(position));
                    Log.i("TAG", "chooseList>>>>" + chooseList.size());


                }


            }
        });
        //点击下一步
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "房间个数>>>>>" + listRoom.size());
                // The number of picks must equal the rooms minus those without machines. For
                // example, 4 rooms where one has no machines need exactly 3 picks.
                if(chooseList.size()>0&&chooseList.size()==(houseBeanList.size()-listRoom.size())){
                    Intent intent = new Intent(getBaseContext(), ChooseOutDoorMachineActivity.class);
                    Bundle bundle=new Bundle();
                    // Chosen indoor machines go under "listChoosedrrommachine" and the rooms under
                    // "listChoosedRoom", the keys the outdoor screen reads.
                    bundle.putSerializable("listChoosedrrommachine", (Serializable)chooseList);
                    bundle.putSerializable("listChoosedRoom",(Serializable)houseBeanList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    MyCutscenes.myEntryAnim(ChooseHomeMachineActivity.this);
                }else {
                    // A different hint is shown when some rooms had no machines.
                    if(listRoom.size()>0){
                        Toast.makeText(getBaseContext(),"有室内机的房间必须选择哦！",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getBaseContext(),"每个房间都必须选择一个室内机哦！",Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is started after the default back handling finishes the activity.
        MyCutscenes.myOutAnim(ChooseHomeMachineActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(DiyActivity.activtyList!=null){
            // Removes this screen from the shared list it joined in onCreate.
            DiyActivity.activtyList.remove(this);
        }
    }
}
