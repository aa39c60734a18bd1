/*
 * Shows a paged list of engineering cases that the user can filter by room type and by area, each
 * chosen from its own drop-down popup. onCreate builds the views, fetches both option lists and
 * wires the listeners, and onResume then loads page 1 into the list that the RecyclerView adapter
 * shares. httpLoadData builds a query from the two selected ids and a page number, and appends
 * each successful batch to that list on the main thread. A generation counter discards responses
 * from loads that a newer page-1 load has replaced. Tapping an item opens its details, and the
 * collect button posts a favourite whose result updates that item's count.
 */
package com.quasalin.www.projectcase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyAddressAdapter;
import com.quasalin.www.adapter.MyProjectcAdapter;
import com.quasalin.www.adapter.MyValueAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AjaxInfoList;
import com.quasalin.www.domain.AjaxInfoListRvList;
import com.quasalin.www.domain.ProjectOption;
import com.quasalin.www.domain.ProjectRoomList;
import com.quasalin.www.domain.ProjectcBulidAreas;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.home.projects.listener.OnCollectionListener;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程案例
 */

public class ProjectActivity extends BaseActivity {

    private String TAG = "ProjectActivity";
    private TextView tvAddress;
    private TextView tvHouse;
    private TextView tvAcreage;
    private ImageView imgAddress;
    private ImageView imgHouse;
    private ImageView imgAcreage;
    private RelativeLayout rlAddress;
    private RelativeLayout rlAcreage;
    private RelativeLayout rlHouse;
    private RelativeLayout rlSelect;
    private View view2,view3;
    private PopupWindow popHouse,popAcreage;
    private ListView lvHouse,lvAcreage;
    private MyAddressAdapter myAddressAdapter2;
    private MyValueAdapter myValueAdapter;
    private RecyclerView rv;
    private MyProjectcAdapter myProjectcAdapter;
    private SwipyRefreshLayout swipe;
    private RelativeLayout rlPopuAddress2,rlPopuAddress3;
    /**
     * Created on the main thread, so a Runnable posted here runs on the UI thread; the network
     * callbacks use it to touch views and the shared lists.
     */
    private Handler handler = new Handler();
    private Handler handler2 = new Handler();

    /**
     * Holds the room id that is currently selected. An empty value, from the leading "户型不限" entry,
     * puts no room restriction in the query.
     */
    private StringBuffer room = new StringBuffer();
    private List<ProjectRoomList> projectRoomLists = new ArrayList<ProjectRoomList>();
    /**
     * text and img are parallel arrays in address, house, acreage order, so the index mySelected
     * receives picks the same tab in both.
     */
    private TextView[] text;
    private ImageView[] img;


    /**
     * Holds the area id that is currently selected, with the same empty-means-any rule as room.
     */
    private StringBuffer areas = new StringBuffer();
    private List<ProjectcBulidAreas> bulidAreasList = new ArrayList<ProjectcBulidAreas>();

    /**
     * These fragments are joined in this order to form the query string, so roomIds carries the
     * leading "?" and the rest begin with "&".
     */
    private static String roomIds = "?roomIds=";
    private static String proportions = "&proportions=";
    private static String pageNumber = "&pageNumber=";
    private static String objectsPerPage = "&objectsPerPage=10";


    //底部展示list
    private List<AjaxInfoListRvList> list = new ArrayList<>();
    /**
     * Collects only the batch from the latest response, so the code can tell an empty page apart
     * from an empty overall list.
     */
    private List<AjaxInfoListRvList> list2 = new ArrayList<>();
    /**
     * The page most recently requested. It goes back down by one when a later page fails or comes
     * back empty, so the next pull asks for that page again.
     */
    private int page = 1;
    /**
     * Bumped by every page-1 load. Later pages reuse the current value, so a callback whose
     * captured value no longer matches belongs to a superseded load and is ignored.
     */
    private int loadGen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project2);
        // initView must run first, because the option request's callback and every listener in
        // initOnClick use the adapters and views it creates.
        initView();
        httpLoadProjectRoom();
        initOnClick();
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);//通过启动增量在线发送策略设置日志发送策略

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the current filters. onPause emptied the list, so this fills it
        // again rather than adding duplicates.
        page = 1;
        httpLoadData(room.toString(),areas.toString(),1);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Empties the adapter's backing list. Collect responses that arrive later then find no
        // index for their item and skip the row refresh.
        list.clear();
        myProjectcAdapter.notifyDataSetChanged();
        StatService.onPause(this);
    }

    /**
     * Fetches the room and area options. On any result code other than "00", and on failure, both
     * option lists stay as they were, and the popups show no entries until the first response
     * succeeds.
     */
    private void httpLoadProjectRoom() {
        new OkHttpPackage().httpGetManager(HttpUrl.qualityEngineeringCaseCaseSelection,true,this ,new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<ProjectOption>() {}.getType();
                final ProjectOption projectOption = gson.fromJson(response, type);
                if(projectOption.resultCode.equals("00")){
                    handler2.post(new Runnable() {
                        @Override
                        public void run() {
                            // A list position maps straight to an entry here, so position 0 is
                            // always the "户型不限" entry with an empty id, meaning no room filter,
                            // and the server's rooms follow it.
                            projectRoomLists.clear();
                            ProjectRoomList projectRoomList = new ProjectRoomList();
                            projectRoomList.setName("户型不限");
                            projectRoomList.setId("");
                            projectRoomLists.add(projectRoomList);
                            projectRoomLists.addAll(projectOption.getExtras().getRoomList());
                            myAddressAdapter2.notifyDataSetChanged();

                            // Built the same way as the room list: position 0 is "面积不限" with an
                            // empty id, followed by the server's areas.
                            bulidAreasList.clear();
                            ProjectcBulidAreas projectcBulidAreas = new ProjectcBulidAreas();
                            projectcBulidAreas.setValue("面积不限");
                            projectcBulidAreas.setId("");
                            bulidAreasList.add(projectcBulidAreas);
                            bulidAreasList.addAll(projectOption.getExtras().getBulidAreas());
                            myValueAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }
        });
    }

    private void initOnClick() {
        rlPopuAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rlPopuAddress is part of the popup's own layout, so tapping that area closes the
                // house popup.
                if(popHouse.isShowing()){
                    popHouse.dismiss();
                }
            }
        });
        rlPopuAddress3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popAcreage.isShowing()){
                    popAcreage.dismiss();
                }
            }
        });
        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as selected in the adapter before the popup closes. The new
                // choice is applied only while the popup is showing.
                myAddressAdapter2.setDefSelect(position);
                if(popHouse.isShowing()){
                    popHouse.dismiss();
                    tvHouse.setText(projectRoomLists.get(position).getName());
                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    page = 1;
                    // The new room id goes straight into the request, so updating room on the next
                    // lines after the call does not change this query. The area filter already in
                    // force is kept.
                    httpLoadData(projectRoomLists.get(position).getId(),areas.toString(),1);
                    room.delete(0,room.length());
                    room.append(projectRoomLists.get(position).getId());
                }
            }
        });
        lvAcreage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same flow as the house list, except that the area id changes and the current
                // room id is kept.
                myValueAdapter.setDefSelect(position);
                if(popAcreage.isShowing()){
                    popAcreage.dismiss();
                    tvAcreage.setText(bulidAreasList.get(position).getValue());
                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    page = 1;
                    httpLoadData(room.toString(),bulidAreasList.get(position).getId(),1);
                    areas.delete(0,areas.length());
                    areas.append(bulidAreasList.get(position).getId());
                }
            }
        });

        myProjectcAdapter.setOnItemListener(new MyProjectcAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos, AjaxInfoListRvList ajaxInfoListRvList) {
                // Records a click event whose label carries the 1-based position, so pos 0 is
                // logged as 第1个.
                StatService.onEvent(getBaseContext(), "41", "工程案例第"+(pos+1)+"个列表点击", 1);
                Intent intent = new Intent(ProjectActivity.this, WebDetailsActivity2.class);
                intent.putExtra("infoId",ajaxInfoListRvList.getId());
                startActivity(intent);
                //进场动画
                MyCutscenes.myEntryAnim(ProjectActivity.this);
            }
        });

        myProjectcAdapter.setCollectionListener(new OnCollectionListener() {
            @Override
            public void onClick(int pos) {
                // Counts the user as logged in only when the stored result code is "00" and the
                // user id is non-null and non-empty. Anyone else is sent to the login screen
                // instead.
                if(MyCommonUtils.getResultCode(ProjectActivity.this).equals("00")
                        && MyCommonUtils.getUserId(ProjectActivity.this)!=null
                        && !MyCommonUtils.getUserId(ProjectActivity.this).equals(""))
                {
                    addCollection(pos);
                }else{
                    startActivity(new Intent(ProjectActivity.this, LoginActivity.class));

                }
            }
        });


        swipe.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A "TOP" pull restarts from page 1 with an emptied list. Any other direction asks
                // for the next page, so a pull while on page 2 requests page 3.
                if(direction.toString().equals("TOP")){
                    page = 1;
                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    httpLoadData(room.toString(),areas.toString(),1);

                }else{
                    page = page+1;
                    httpLoadData(room.toString(),areas.toString(),page);

                }

            }
        });



        rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rlHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySelected(1);
                // Each popup is built on the first tap and reused afterwards. mySelected(1)
                // highlights the house tab, and the dismiss listener set on creation turns every
                // tab grey again.
                if(popHouse!=null){
                    popHouse.showAsDropDown(v);

                } else{
                    // The popup fills the screen and uses view2, which initView inflated and which
                    // already holds lvHouse and its adapter.
                    popHouse = new MyPopupWindow(view2,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, false);
                    popHouse.setFocusable(true);
                    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popHouse.setBackgroundDrawable(dw);
                    popHouse.showAsDropDown(v);

                    popHouse.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mySelected(4);
                        }
                    });
                }

            }
        });
        rlAcreage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySelected(2);
                // Mirrors the house popup, using view3 and highlighting tab index 2.
                if(popAcreage!=null){
                    popAcreage.showAsDropDown(v);
                } else {
                    popAcreage = new MyPopupWindow(view3,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, false);
                    popAcreage.setFocusable(true);
                    // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popAcreage.setBackgroundDrawable(dw);
                    popAcreage.showAsDropDown(v);
                    popAcreage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mySelected(4);
                        }
                    });
                }

            }
        });
    }

    /**
     * 刷新请求
     */
    private void httpLoadData(String roomIdsStr,String proportionsStr,final int pageIndex){


        // With no filters on page 1 the suffix reads
        // "?roomIds=&proportions=&pageNumber=1&objectsPerPage=10&order=createTimeDesc&infoTypeId=1".
        String url = HttpUrl.qualityEngineeringCase + roomIds + roomIdsStr + proportions + proportionsStr + pageNumber + pageIndex + objectsPerPage + "&order=createTimeDesc&infoTypeId=1";
        Logger.t("111").d(url);
        // A page-1 call starts a new generation. A later page joins the current one, so a page-2
        // response that arrives after a filter change has gen != loadGen and is dropped.
        final int gen = pageIndex == 1 ? ++loadGen : loadGen;
        new OkHttpPackage().httpGetManager((HttpUrl.qualityEngineeringCase + roomIds + roomIdsStr + proportions + proportionsStr + pageNumber + pageIndex + objectsPerPage + "&order=createTimeDesc&infoTypeId=1"),true,this ,new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != loadGen) return;
                        // Rolls page back to the last page that loaded, so the next pull-up
                        // retries the failed page. A page-1 failure only stops the spinner.
                        if (pageIndex > 1) page = pageIndex - 1;
                        swipe.setRefreshing(false);
                    }
                });
            }

            @Override
            public void myOnGetResponse(String response) {
                Logger.t("666").json(response);
                Gson gson = new Gson();
                Type type = new TypeToken<AjaxInfoList>() {}.getType();
                final AjaxInfoList ajaxInfoList = gson.fromJson(response, type);
                // Only a "00" result updates the UI. Other codes leave the list unchanged and the
                // spinner running.
                if (ajaxInfoList.resultCode.equals("00")) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs on the UI thread, where loadGen is also changed, so
                            // the test and the list update that follows cannot interleave with a
                            // new load.
                            if (gen != loadGen) return;
                            list2.clear();
                            for(AjaxInfoListRvList ajaxInfoListRvList:ajaxInfoList.getResultValue().getList()){
                                // Items without a proportion value get a blank separator and unit.
                                // The others get "/" and "㎡", which the adapter can place around
                                // the value.
                                if(TextUtils.isEmpty(ajaxInfoListRvList.getProportionValue())){
                                    ajaxInfoListRvList.setLien("");
                                    ajaxInfoListRvList.setM2("");
                                }
                                else{
                                    ajaxInfoListRvList.setLien("/");
                                    ajaxInfoListRvList.setM2("㎡");
                                }
                                list2.add(ajaxInfoListRvList);
                            }
                            // An empty batch appends nothing, stops the spinner and shows the "no
                            // more data" toast.
                            if(list2.size()!=0){
                                list.addAll(list2);
                            }else {
                                swipe.setRefreshing(false);
                                MyCommonUtils.showToast("已经没有更多数据了",getBaseContext());
                            }

                            // An empty list after the append means no case matches the filters at
                            // all. Otherwise an empty later page moves page back by one, so page 3
                            // returning nothing leaves page at 2 and the next pull asks for page 3
                            // again.
                            if(list.size()==0){
                                MyToast.show(ProjectActivity.this,"没有相关案例");
                            } else if(list2.size()==0&&page>1){
                                page = page-1;
                            }
                            Logger.t("666").d(""+list.size());
                            // Logs each item's view count after the append.
                            for(AjaxInfoListRvList ajaxInfoListRvList:list){
                                Log.e("666","ajaxInfoListRvList"+ajaxInfoListRvList.getLookNum());
                            }

                            // The adapter holds the same list instance, so this one call shows the
                            // new rows.
                            myProjectcAdapter.notifyDataSetChanged();
                            swipe.setRefreshing(false);
                        }
                    });
                }

            }
        });


    }

    @Override
    public void initView() {
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvAcreage = (TextView) findViewById(R.id.tvAcreage);
        imgAddress = (ImageView) findViewById(R.id.imgAddress);
        imgHouse = (ImageView) findViewById(R.id.imgHouse);
        imgAcreage = (ImageView) findViewById(R.id.imgAcerage);
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        rlAcreage = (RelativeLayout) findViewById(R.id.rlAcreage);
        rlHouse = (RelativeLayout) findViewById(R.id.rlHouse);
        rlSelect  =(RelativeLayout)findViewById(R.id.rlSelect);
        swipe = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        swipe.setColorSchemeResources(R.color.black,R.color.golden);
        // Refresh is triggered by pulling at the bottom, which the listener treats as a request
        // for the next page.
        swipe.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // list is handed to the adapter as its backing list, so every clear or addAll on it is
        // what the RecyclerView shows after a notify.
        myProjectcAdapter = new MyProjectcAdapter(list,this);
        rv.setAdapter(myProjectcAdapter);


        // The arrays are filled only after all three tabs have been looked up, since they copy the
        // current references.
        text = new TextView[]{tvAddress,tvHouse,tvAcreage};
        img = new ImageView[]{imgAddress,imgHouse,imgAcreage};

        // Both popups inflate the same layout separately, giving each its own ListView and close
        // area.
        view2 = LayoutInflater.from(this).inflate(R.layout.pop_project,null);
        lvHouse = (ListView) view2.findViewById(R.id.lv);
        myAddressAdapter2 = new MyAddressAdapter(projectRoomLists,this);
        lvHouse.setAdapter(myAddressAdapter2);
        rlPopuAddress2 = (RelativeLayout)view2.findViewById(R.id.rlPopuAddress);

        view3 = LayoutInflater.from(this).inflate(R.layout.pop_project,null);
        lvAcreage = (ListView) view3.findViewById(R.id.lv);
        myValueAdapter = new MyValueAdapter(bulidAreasList,this);
        lvAcreage.setAdapter(myValueAdapter);
        rlPopuAddress3 = (RelativeLayout)view3.findViewById(R.id.rlPopuAddress);




    }

    @Override
    public void myOnclick() {

    }
    /**
     * Highlights the tab at the given index and greys the others. Index 1 is house and 2 is
     * acreage.
     */
    private void mySelected(int selected){
        for(int i=0;i< text.length;i++){
            if(i==selected){
                text[i].setTextColor(Color.parseColor("#0078d7"));
                img[i].setImageResource(R.mipmap.xlico);
            } else{
                text[i].setTextColor(Color.parseColor("#666666"));
                img[i].setImageResource(R.mipmap.xlico_off);
            }

            // 4 matches no index, so every tab ends up grey. This is how the dismiss listeners
            // reset the bar.
            if(selected==4){
                text[i].setTextColor(Color.parseColor("#666666"));
                img[i].setImageResource(R.mipmap.xlico_off);

            }
        }
    }



    private int changePos;

    private void addCollection(int pos) {
        // The tapped item travels with its request, and the response handler applies its
        // result to that item wherever it sits when the response arrives.
        changePos = pos;
        // The item is captured here so the response updates the item that was tapped, even if the
        // list has changed in the meantime.
        final AjaxInfoListRvList item = list.get(pos);
        String url = HttpUrl.addCollection;
        String userId = MyCommonUtils.getUserId(this);
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Sends the item id, type "3" and the stored user id as form fields.
        builder.add("id", item.getId());
        builder.add("type", "3");
        builder.add("userId", userId);

        new OkHttpPackage().httpPostManager(url, builder, false, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String response) {
                // Passes the raw response and the item to the handler, so the parsing and the view
                // update both run on the main thread.
                Message msg = addCollectionHandler.obtainMessage();
                msg.what = 1;
                msg.obj = new Object[]{response, item};
                addCollectionHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Created at field initialisation on the main thread, so its messages are handled on the UI
     * thread.
     */
    Handler addCollectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Gson gson = new Gson();
                    Type type = new TypeToken<RootJavaBean>() {
                    }.getType();
                    Object[] data = (Object[]) msg.obj;
                    // data[0] is the response text and data[1] the item, in the order myOnResponse
                    // packed them.
                    RootJavaBean rootJavaBean = gson.fromJson((String) data[0], type);
                    AjaxInfoListRvList item = (AjaxInfoListRvList) data[1];
                    if (rootJavaBean.resultCode.equals("00")) {
                        MyToast.show(ProjectActivity.this, "收藏成功");
                        item.setCollectNum(item.getCollectNum() + 1);
                        // Looks the item up again by its current position. It returns -1 once the
                        // list has been cleared or reloaded, and then the count changes on the
                        // detached item without a row refresh.
                        int itemPos = list.indexOf(item);
                        if (itemPos >= 0) myProjectcAdapter.notifyItemChanged(itemPos);
                    } else if (rootJavaBean.resultCode.equals("02")) {
                        MyToast.show(ProjectActivity.this, "您已收藏该案例");
                    }
                    break;
            }
        }
    };

}
