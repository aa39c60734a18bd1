/*
 * Shows the outdoor machines that fit the indoor machines chosen on the previous screen and lets
 * the user pick exactly one. initView reads the rooms and chosen indoor machines from the intent.
 * initOutDooorMachine joins the machine ids into one request, whose response reaches
 * handleChooseOutDoorMachineResult through the main-thread handler with code 1. A grid tap keeps a
 * single item in chooseOutMachineList, and the next button forwards it with the indoor machines to
 * the quotation screen. Like the indoor screen, it stays in DiyActivity.activtyList from onCreate
 * to onDestroy.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.quasalin.www.adapter.ChooseOutDoorMachineAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ChooseHomeMachineBean;
import com.quasalin.www.domain.ChooseHouseSizeBean;
import com.quasalin.www.domain.ChooseOutDoorMachineBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择室外机
 */
public class ChooseOutDoorMachineActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    private ChooseOutDoorMachineAdapter outDoorMachineAdapter;
    private Gson gson;
    private TextView nextTv;
    /**
     * The intent list replaces this initial empty list in initView.
     */
    private List<ChooseHomeMachineBean.ResultValueItem> chooseList=new ArrayList<>();//传来的所有室内机
    private Intent lastIntent;
    private List<ChooseHouseSizeBean> houseBeanList;//上一界面选择的房间数
    private ChooseOutDoorMachineBean chooseOutDoorMachineBean;
    private RelativeLayout noMachineRl;//无室外机的提示
    private List<ChooseOutDoorMachineBean.ResultValueItem> outDoorMachineBeanList=new ArrayList<>();
    private List<ChooseOutDoorMachineBean.ResultValueItem> chooseOutMachineList=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseoutdoormachine);
        // initView must run first: myOnclick needs the views, and initOutDooorMachine needs
        // chooseList.
        initView();
        myOnclick();
        initOutDooorMachine();
        if(DiyActivity.activtyList == null){ DiyActivity.activtyList = new ArrayList<>(); }
        DiyActivity.activtyList.add(this);
    }

    /**
     *
     *描述：展示处理结果
     */
    private void handleChooseOutDoorMachineResult(String result) {
        Type type=new TypeToken<ChooseOutDoorMachineBean>(){}.getType();
        // The parsed response is also kept in a field, not only used locally.
        chooseOutDoorMachineBean=gson.fromJson(result,type);
        if(chooseOutDoorMachineBean.resultCode.equals("00")){
            //此处判断有无室外机数据，分别设置界面
            if(chooseOutDoorMachineBean.resultValue.size()>0){
                noMachineRl.setVisibility(View.GONE);
                // Items are appended to the list the adapter was built on, so a first call creates
                // the adapter and later calls only notify it.
                outDoorMachineBeanList.addAll(chooseOutDoorMachineBean.resultValue);
                if(outDoorMachineAdapter==null){
                    outDoorMachineAdapter=new ChooseOutDoorMachineAdapter(outDoorMachineBeanList,this);
                    gridView.setAdapter(outDoorMachineAdapter);
                }else {
                    outDoorMachineAdapter.notifyDataSetChanged();
                }
            }else {//无室外机
                // Shows the no-machine notice; the grid is left as it was.
                noMachineRl.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Only message code 1 is acted on; any other code is consumed with no effect.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result= (String) msg.obj;
            switch (msg.what){
                case 1:
                    handleChooseOutDoorMachineResult(result);
                    break;

            }
            return true;
        }
    });

    /**
    *
    *描述：根据型号获取室外机列表
    */
    private void initOutDooorMachine() {
        // Joins the indoor machine ids with commas and no trailing one; ids 3, 5 and 9 give
        // "3,5,9", and an empty list gives an empty prodIds value.
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<chooseList.size();i++){
            String id=""+chooseList.get(i).id;
            if(i!=chooseList.size()-1){
                stringBuffer.append(id+",");
            }else{
                stringBuffer.append(id);
            }

        }

        String url=HttpUrl.chooseOutDoorMachine+"?prodIds="+stringBuffer.toString();
        Logger.t("111").d("" + "url" + url);
        // The request object is given this handler and code 1, the code handled above.
        OkHttpGetRequest bannerRequest=new OkHttpGetRequest(handler,1);
        new OkHttpPackage().httpGetManager(url,true,this,bannerRequest);

    }

    @Override
    public void initView() {
        lastIntent=getIntent();
        if(lastIntent!=null){
            houseBeanList= (List<ChooseHouseSizeBean>) lastIntent.getSerializableExtra("listChoosedRoom");
            // The indoor machines chosen on the previous screen arrive under
            // "listChoosedrrommachine".
            chooseList= (List<ChooseHomeMachineBean.ResultValueItem>) lastIntent.getSerializableExtra("listChoosedrrommachine");
            nextTv= (TextView) findViewById(R.id.activity_choosehome_machine_next_tv);
            gridView= (GridView) findViewById(R.id.activity_choosehome_machine_gridiew);
            gson=new Gson();
            noMachineRl= (RelativeLayout) findViewById(R.id.activity_choose_home_noOutmachine);
        }
    }

    @Override
    public void myOnclick() {
        nextTv.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an unselected cell reacts; it becomes the single selection, and all others
                // are cleared first.
                if(!outDoorMachineBeanList.get(position).isSelector){
                    for(int i=0;i<outDoorMachineBeanList.size();i++){//取消其他室外机的选中状态
                        ChooseOutDoorMachineBean.ResultValueItem resultValueItem=outDoorMachineBeanList.get(i);
                        if(resultValueItem.isSelector){
                            resultValueItem.isSelector=false;
                        }
                    }
                    outDoorMachineBeanList.get(position).isSelector=true;
                    // Cleared before adding, so the list never holds more than the latest pick.
                    chooseOutMachineList.clear();
                    chooseOutMachineList.add(outDoorMachineBeanList.get(position));
                    outDoorMachineAdapter.notifyDataSetChanged();
                    Log.i("TAG", "chooseList>>>>" + chooseOutMachineList.size());


                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_choosehome_machine_next_tv:
                initNext();
                break;
        }
    }

    /**
    *
    *描述：点击下一步
    */
    private void initNext() {
        // A size of exactly one means the user has picked an outdoor machine.
        if(chooseOutMachineList.size()==1){
            Intent intent = new Intent(getBaseContext(), DiyQuotationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("listChoosedoutmchine", (Serializable)chooseOutMachineList);
            // Under the key "listChoosedRoom" this screen passes the indoor machine list, not
            // houseBeanList.
            bundle.putSerializable("listChoosedRoom",(Serializable)chooseList);
            intent.putExtras(bundle);
            startActivity(intent);
            MyCutscenes.myEntryAnim(ChooseOutDoorMachineActivity.this);
        }else{
            Toast.makeText(ChooseOutDoorMachineActivity.this,"请选择室外机",Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the exit animation after the default back handling.
        MyCutscenes.myOutAnim(ChooseOutDoorMachineActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(DiyActivity.activtyList!=null){
            // Leaves the shared activity list joined in onCreate.
            DiyActivity.activtyList.remove(this);
        }
    }
}
