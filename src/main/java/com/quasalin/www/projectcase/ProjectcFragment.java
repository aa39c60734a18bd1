/*
 * Shows a paged list of case entries fetched over HTTP in a RecyclerView, filtered by room type
 * and by area through two drop-down popups. onCreateView inflates the layout once, builds the
 * views with initView, requests the first unfiltered page, loads the filter options and then wires
 * the listeners. The chosen filter ids are kept in the room and areas buffers, so later refreshes
 * and load-more requests reuse them. The page field tracks the last requested page, and list is
 * the data behind the adapter. Network callbacks post their work through handlers before they
 * touch list or any view.
 */
package com.quasalin.www.projectcase;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyAddressAdapter;
import com.quasalin.www.adapter.MyProjectcAdapter;
import com.quasalin.www.adapter.MyValueAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.AjaxInfoList;
import com.quasalin.www.domain.AjaxInfoListRvList;
import com.quasalin.www.domain.ProjectOption;
import com.quasalin.www.domain.ProjectRoomList;
import com.quasalin.www.domain.ProjectcBulidAreas;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.utils.MyToast;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProjectcFragment extends BaseFragment {


    /**
     * Query fragments joined in this order by httpLoadData. The roomIds fragment starts with "?",
     * so it must come first. The page size is fixed at 10.
     */
    private static String roomIds = "?roomIds=";
    private static String proportions = "&proportions=";
    private static String pageNumber = "&pageNumber=";
    private static String objectsPerPage = "&objectsPerPage=10";

    private RelativeLayout rlAddress, rlAcreage, rlHouse, rlSelect;
    private TextView tvAddress, tvHouse, tvAcreage;
    private ImageView imgAddress, imgHouse, imgAcreage;
    private SwipyRefreshLayout swipe;
    private RecyclerView rv;
    private MyProjectcAdapter myProjectcAdapter;

    /**
     * Filled in initView in the order address, house, acreage, so index 0, 1 and 2 match the s
     * argument of mySelected.
     */
    private TextView[] text;
    private ImageView[] img;
    private PopupWindow popAddress,popHouse,popAcreage;
    private ListView lvHouse,lvAcreage;

    /**
     * viewThis caches the inflated layout so it survives view re-creation. view2 and view3 are the
     * contents of the house and acreage popups.
     */
    private View viewThis,view2,view3;
    private Handler handler=new Handler();
    private Handler handler2=new Handler();

    private MyAddressAdapter myAddressAdapter2;
    private RelativeLayout rlPopuAddress2,rlPopuAddress3;
    private MyValueAdapter myValueAdapter;

    /**
     * Holds the id of the chosen room filter. It is empty until the user picks one, and an empty
     * id sends no room value.
     */
    private StringBuffer room=new StringBuffer();
    /**
     * Backs myAddressAdapter2. Index 0 is always the "no limit" entry with an empty id, so
     * ListView positions map straight to indices.
     */
    private List<ProjectRoomList> projectRoomLists=new ArrayList<>();
    private StringBuffer areas=new StringBuffer();
    private List<ProjectcBulidAreas> bulidAreasList=new ArrayList<>();


    /**
     * The same object is handed to MyProjectcAdapter in initView, so it is cleared and appended
     * to, never reassigned. list2 holds only the items of the latest response.
     */
    private List<AjaxInfoListRvList> list=new ArrayList<>();
    private List<AjaxInfoListRvList> list2=new ArrayList<>();
    private int page=1;//分页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and requests data only on the first call. Later calls return the cached tree
        // without reloading.
        if (viewThis==null){
            viewThis =  inflater.inflate(R.layout.fragment_projectc, container,false);

            initView(viewThis);
            httpLoadData("","",1);//先加载的默认数据
            loadProjectRoom();

            initOnClick();
        }
        // A View can have only one parent. The cached tree is detached from its old container
        // first, so the fragment can attach it again.
        ViewGroup parent= (ViewGroup) viewThis.getParent();
        if(parent!=null){
            parent.removeView(viewThis);
        }
        return viewThis;
    }

    /**
     * Fetches the room and area choices for the two popups. A failure is ignored, so both lists
     * stay empty and the popups show no rows.
     */
    private void loadProjectRoom() {

        new OkHttpPackage().httpGetManager(HttpUrl.qualityEngineeringCaseCaseSelection, true, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                Gson gson=new Gson();
                Type type=new TypeToken<ProjectOption>(){}.getType();
                final ProjectOption projectOption=gson.fromJson(response,type);
                if (projectOption.resultCode.equals("00")){//处理拿到数据

                    handler2.post(new Runnable() {
                        @Override
                        public void run() {

                            // Rebuilds each list with a leading "no limit" entry whose id is
                            // empty. For example, a server room list [A, B] becomes [户型不限, A, B].
                            projectRoomLists.clear();
                            ProjectRoomList projectRoomList = new ProjectRoomList();
                            projectRoomList.setName("户型不限");
                            projectRoomList.setId("");
                            projectRoomLists.add(projectRoomList);
                            projectRoomLists.addAll(projectOption.getExtras().getRoomList());
                            myAddressAdapter2.notifyDataSetChanged();

                            bulidAreasList.clear();
                            ProjectcBulidAreas bulidAreas = new ProjectcBulidAreas();
                            bulidAreas.setValue("面积不限");
                            bulidAreas.setId("");
                            bulidAreasList.add(bulidAreas);
                            bulidAreasList.addAll(projectOption.getExtras().getBulidAreas());
                            myValueAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        });
    }

    private void initOnClick() {

        // rlPopuAddress belongs to the popup's own layout, so tapping it closes the popup without
        // changing the filter.
        rlPopuAddress2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popHouse.isShowing()) {
                    popHouse.dismiss();
                }
            }
        });
        rlPopuAddress3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popAcreage.isShowing()) {
                    popAcreage.dismiss();
                }
            }
        });

        lvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAddressAdapter2.setDefSelect(position);

                // Acts only while the popup is open. It closes the popup, shows the chosen name,
                // empties the list and reloads page 1 with the new room id and the current area
                // id.
                if (popHouse.isShowing()) {
                    popHouse.dismiss();
                    tvHouse.setText(projectRoomLists.get(position).getName());
                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    page=1;
                    httpLoadData(projectRoomLists.get(position).getId(), areas.toString(), 1);

                    // room is replaced after the request because the new id is passed to the
                    // request directly. Later refreshes read room.
                    room.delete(0,room.length());
                    room.append(projectRoomLists.get(position).getId());
                }
            }
        });
        lvAcreage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myValueAdapter.setDefSelect(position);

                if (popAcreage.isShowing()){
                    popAcreage.dismiss();
                    tvAcreage.setText(bulidAreasList.get(position).getValue());

                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    page=1;
                    // Keeps the current room filter and sends the newly picked area id.
                    httpLoadData(room.toString(),bulidAreasList.get(position).getId(),1);

                    areas.delete(0,areas.length());
                    areas.append(bulidAreasList.get(position).getId());
                }
            }
        });
        myProjectcAdapter.setOnItemListener(new MyProjectcAdapter.OnItemListener() {
            @Override
            public void onClick(View v, int pos, AjaxInfoListRvList info) {

                // Opens the detail screen for the tapped entry, identified by its id under the key
                // "infoId".
                Intent intent=new Intent(getActivity(), WebDetailsActivity2.class);
                intent.putExtra("infoId",info.getId());
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
        swipe.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP starts over: page goes back to 1, the list is emptied and page 1 is
                // requested with the current filters. Any other direction advances page and
                // requests that page. If that page returns nothing or fails, the response handling
                // moves page back.
                if (direction.toString().equals("TOP")){//下拉刷新

                    page=1;
                    list.clear();
                    myProjectcAdapter.notifyDataSetChanged();
                    httpLoadData(room.toString(),areas.toString(),1);
                }else {
                    //上拉加载
                    page=page+1;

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

                // Highlights tab 1 (house) while its popup is open.
                mySelected(1);

                // The popup is created on the first tap and reused after that. ColorDrawable(0)
                // gives it a transparent background, and dismissing it greys all tabs through
                // mySelected(4).
                if (popHouse!=null){
                    popHouse.showAsDropDown(v);
                }else {
                    popHouse = new MyPopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, false);
                    popHouse.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0);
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

                // Same pattern as the house tab, using index 2 and view3.
                mySelected(2);

                if (popAcreage!=null){
                    popAcreage.showAsDropDown(v);
                }
                else {
                    popAcreage = new MyPopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, false);
                    popAcreage.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0);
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
     * Builds the URL by joining strings. For room "3", empty area and page 2 the query is
     * "?roomIds=3&proportions=&pageNumber=2&objectsPerPage=10&order=createTimeDesc&infoTypeId=1".
     * A successful page is appended to list.
     */
    private void httpLoadData(String roomIdsStr, String proportionsStr, final int pageIndex ) {

        new OkHttpPackage().httpGetManager(HttpUrl.qualityEngineeringCase+roomIds+roomIdsStr+proportions+proportionsStr
                +pageNumber+pageIndex+objectsPerPage+"&order=createTimeDesc&infoTypeId=1", true,
                getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                // On a transport failure, loadFailed restores page and stops the spinner, and a
                // "load failed" toast is shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadFailed(pageIndex);
                        MyToast.show(getActivity(),"加载失败");
                    }
                });
            }

            @Override
            public void myOnGetResponse(String response) {


                Gson gson=new Gson();
                Type type=new TypeToken<AjaxInfoList>(){}.getType();
                final AjaxInfoList ajaxInfoList=gson.fromJson(response,type);
                // Results are used only when resultCode is "00". Otherwise the list is kept, the
                // spinner stops and a load-more page is given back.
                if (ajaxInfoList.resultCode.equals("00")){//处理拿到数据

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            list2.clear();//先清除

                            // Sets each item's separator and unit fields from its proportion
                            // value. An empty value gives "" and "", and any other value gives "/"
                            // and "㎡".
                            for (AjaxInfoListRvList temp:ajaxInfoList.getResultValue().getList()) {
                                if (TextUtils.isEmpty(temp.getProportionValue())){
                                    temp.setLien("");
                                    temp.setM2("");
                                }else {
                                    temp.setLien("/");
                                    temp.setM2("㎡");
                                }
                                list2.add(temp);
                            }

                            // Only a non-empty page is appended. An empty page just stops the
                            // spinner.
                            if (list2.size()!=0){//判断数据是否为空
                                list.addAll(list2);
                            }else {
                                swipe.setRefreshing(false);
                            }

                            // An empty total list shows a "no matching cases" toast. If load-more
                            // returned nothing, page is stepped back. For example, page 3 returns
                            // empty, page becomes 2, and the next pull asks for page 3 again.
                            if (list.size()==0){
                                MyToast.show(getActivity(),"没有相关案例");
                            }else  if (list2.size()==0 && page>1){
                                page--;
                            }

                            // Redraws the list and stops the spinner in every success path,
                            // including when nothing was added.
                            myProjectcAdapter.notifyDataSetChanged();
                            swipe.setRefreshing(false);
                        }
                    });
                }else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFailed(pageIndex);
                        }
                    });
                }

            }
        });
    }

    /**
     * The page == pageIndex check undoes only the page that is still current. A late failure from
     * an older request leaves page alone, for example after a refresh has already reset it to 1.
     * Page 1 is never stepped back.
     */
    private void loadFailed(int pageIndex) {
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (pageIndex>1 && page==pageIndex){
            page--;
        }
        swipe.setRefreshing(false);
    }

    private void initView(View viewThis) {

        tvAddress = (TextView) viewThis.findViewById(R.id.tvAddress);
        tvHouse = (TextView) viewThis.findViewById(R.id.tvHouse);
        tvAcreage = (TextView) viewThis.findViewById(R.id.tvAcreage);
        imgAddress = (ImageView) viewThis.findViewById(R.id.imgAddress);
        imgHouse = (ImageView) viewThis.findViewById(R.id.imgHouse);
        imgAcreage = (ImageView) viewThis.findViewById(R.id.imgAcerage);
        rlAddress = (RelativeLayout) viewThis.findViewById(R.id.rlAddress);
        rlAcreage = (RelativeLayout) viewThis.findViewById(R.id.rlAcreage);
        rlHouse = (RelativeLayout) viewThis.findViewById(R.id.rlHouse);
        rlSelect = (RelativeLayout) viewThis.findViewById(R.id.rlSelect);

        swipe = (SwipyRefreshLayout) viewThis.findViewById(R.id.swipyrefreshlayout);

        //设置加载圈颜色
        swipe.setColorSchemeResources(R.color.black, R.color.golden);
        //滚动加载方式
        swipe.setDirection(SwipyRefreshLayoutDirection.BOTTOM);

        // The adapter is given the list field itself. Every later clear or addAll on list shows up
        // after notifyDataSetChanged.
        myProjectcAdapter=new MyProjectcAdapter(list,getActivity());
        rv = (RecyclerView) viewThis.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(myProjectcAdapter);

        //数组，为了循环修改颜色
        text = new TextView[]{tvAddress,tvHouse,tvAcreage};
        img = new ImageView[]{imgAddress,imgHouse,imgAcreage};


        // Both popups inflate the same pop_project layout separately. Each one gets its own
        // ListView, adapter and close area, and they are told apart by view2 and view3.
        view2 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_project, null);
        lvHouse = (ListView) view2.findViewById(R.id.lv);
        myAddressAdapter2=new MyAddressAdapter(projectRoomLists,getActivity());
        lvHouse.setAdapter(myAddressAdapter2);
        rlPopuAddress2 = (RelativeLayout) view2.findViewById(R.id.rlPopuAddress);

        view3 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_project, null);
        lvAcreage = (ListView) view3.findViewById(R.id.lv);
        myValueAdapter=new MyValueAdapter(bulidAreasList,getActivity());
        lvAcreage.setAdapter(myValueAdapter);
        rlPopuAddress3 = (RelativeLayout) view3.findViewById(R.id.rlPopuAddress);
    }

    /**
     * Colours tab s blue with the xlico icon and the other tabs grey with xlico_off. For example,
     * s=1 makes the house tab blue and the address and acreage tabs grey. s=4 matches no index and
     * the extra check also forces grey, so every tab ends up grey after a dismiss.
     */
    private void mySelected(int s) {
        for (int i = 0;i < text.length ;i ++){
            if (i==s){
                text[i].setTextColor(Color.parseColor("#0078d7"));
                img[i].setImageResource(R.mipmap.xlico);
            }else {
                text[i].setTextColor(Color.parseColor("#666666"));
                img[i].setImageResource(R.mipmap.xlico_off);
            }
            //外部
            if (s == 4){
                text[i].setTextColor(Color.parseColor("#666666"));
                img[i].setImageResource(R.mipmap.xlico_off);
            }
        }
    }
}
