/*
 * Shows a two-column staggered grid of case photos, fetched ten per page from
 * HttpUrl.qualityEngineeringCase and filtered by city, room type, floor area and project category.
 * Filter options arrive as a ProjectOption EventBus event, and case pages and the city lookup
 * arrive through OkHttpPackage callbacks. These results are passed to the handler, which alone
 * updates the lists and views. Picking a filter, in one of three popups or in the province/city
 * dialog, stores its id in a field, empties the grid, resets pageNumber to 1 and requests again. A
 * top pull reloads page 1, and a bottom pull fetches the next page, which the handler appends.
 */
package com.quasalin.www.photo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.AjaxinfolistphotoAdapter;
import com.quasalin.www.adapter.CategoryAdapter;
import com.quasalin.www.adapter.MyAddressAdapter;
import com.quasalin.www.adapter.MyValueAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.Ajaxinfolistphoto;
import com.quasalin.www.domain.Category;
import com.quasalin.www.domain.CategoryData;
import com.quasalin.www.domain.IsBigAreaCity;
import com.quasalin.www.domain.ProjectOption;
import com.quasalin.www.domain.ProjectRoomList;
import com.quasalin.www.domain.ProjectcBulidAreas;
import com.quasalin.www.domain.ReBigAreaPhoto;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.photo.service.QqualityEngineeringCaseCaseSelectionService;
import com.quasalin.www.projectcase.projectcdetails.WebDetailsActivity2;
import com.quasalin.www.utils.MyPopupWindow;
import com.quasalin.www.utils.ProvincialCity;
import com.quasalin.www.utils.SpacesItemDecoration;
import com.quasalin.www.view.MyShowDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers with EventBus in onCreateView and unregisters in onDestroyView, so onEvent receives
 * ProjectOption events only while the view exists.
 */
public class FrgmentPhoto extends BaseFragment {

    private LinearLayout llModules, llArea, llSize, llCategory, llHouseType;

    /**
     * Assigned in llhousetypePopShow during initView; the handler null-checks it before attaching
     * the click listener.
     */
    ListView lvPopHousetype;
    private ListView lvPopSize, lvPopCategory;

    private RecyclerView rvCase;
    private ImageView ivSize, ivCategory, ivArea, ivHouseType;
    private TextView tvCategory, tvArea, tvSize, tvLayer, tvHouseType;
    private AlertDialog dialogDistribution;
    private SwipyRefreshLayout swipyrefreshlayout;
    /**
     * The handler refills these three lists in place and then notifies the adapter built over each
     * one, rather than assigning new list objects.
     */
    private List<ProjectRoomList> projectRoomAllList = new ArrayList<>();//房間列表集合
    List<ProjectcBulidAreas> projectcBulidAreasAllList = new ArrayList<>();//坪数列表集合
    List<Category> categoryDataAllList = new ArrayList<Category>();//类型列表集合

    private MyPopupWindow llhousetypePopupWindow, llsizePopupWindow, llcategoryPopupWindow;
    private String city = "";//城市
    /**
     * Each filter is an id sent as a query parameter just as stored; the empty string, which the
     * "全部" entries carry, sends the parameter empty.
     */
    private String roomIds = "";//房间Id
    private String proportions = "";//坪数
    private String toSystem = "";//项目类别
    /**
     * Raised before a bottom-pull request and lowered again by the handler when that page fails,
     * so it tracks the last page asked for; every filter change and top pull sets it back to 1.
     */
    private int pageNumber = 1;//页码（从1开始）
    /**
     * Set by each bottom pull; the handler clears it when a page after the first returns no items.
     */
    private boolean isBottomLoad = false;//判断是否加载更多，否则下拉刷新

    private CategoryAdapter categoryAdapter;
    private MyValueAdapter myValueAdapter;
    private MyAddressAdapter myAddressAdapter2;
    AjaxinfolistphotoAdapter ajaxinfolistphotoAdapter;
    /**
     * Created in initView and passed to the case adapter there; filter changes clear it and the
     * handler fills it, each time before notifying that adapter.
     */
    List<Ajaxinfolistphoto.ResultValue.Detailed> detailedAllList;

    /**
     * Bound to the looper of the thread that creates the fragment, so the network and EventBus
     * results posted here are applied on that thread. what=1 carries filter options, 2 a case
     * page, 3 the city lookup, 4 a failed case page.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive once the fragment is detached and getActivity() returns
            // null; the toasts, analytics calls and intents below need the activity, so such
            // messages are dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:

                    //房间列表
                    ProjectOption projectOption = (ProjectOption) msg.obj;
                    List<ProjectRoomList> projectRoomList = projectOption.getExtras().getRoomList();

                    projectRoomAllList.clear();
                    // A synthetic first entry named "全部" with id "" is put before the event's
                    // rooms, so position 0 clears the room filter and the server's rooms start at
                    // position 1.
                    ProjectRoomList projectRoom = new ProjectRoomList();
                    projectRoom.setName("全部");
                    projectRoom.setId("");
                    projectRoomAllList.add(projectRoom);
                    projectRoomAllList.addAll(projectRoomList);
                    myAddressAdapter2.notifyDataSetChanged();

                    if (lvPopHousetype != null) {
                        // Each ProjectOption event installs fresh listeners on all three lists,
                        // replacing the previous ones; until the first event arrives, the lists
                        // have no click handling.
                        lvPopHousetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                myAddressAdapter2.setDefSelect(position);
                                // A tap is acted on only while the popup is showing; dismissing it
                                // runs the dismiss listener from llhousetypePopShow, which
                                // restores the header styling.
                                if (llhousetypePopupWindow.isShowing()) {
                                    llhousetypePopupWindow.dismiss();
                                    tvHouseType.setText(projectRoomAllList.get(position).getName());
                                    roomIds = projectRoomAllList.get(position).getId();
                                    // Emptying and notifying before the request removes stale
                                    // cases at once, and the reset pageNumber makes the handler
                                    // replace rather than append the result.
                                    detailedAllList.clear();
                                    ajaxinfolistphotoAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                                }
                            }
                        });
                    }

                    //坪数列表
                    List<ProjectcBulidAreas> projectcBulidAreasList = projectOption.getExtras().getBulidAreas();
                    projectcBulidAreasAllList.clear();
                    ProjectcBulidAreas projectcBulidAreas = new ProjectcBulidAreas();
                    projectcBulidAreas.setValue("全部");
                    projectcBulidAreas.setId("");
                    projectcBulidAreasAllList.add(projectcBulidAreas);
                    projectcBulidAreasAllList.addAll(projectcBulidAreasList);
                    myValueAdapter.notifyDataSetChanged();

                    if (lvPopSize != null) {
                        lvPopSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                myValueAdapter.setDefSelect(position);
                                if (llsizePopupWindow.isShowing()) {
                                    llsizePopupWindow.dismiss();
                                    // The "全部" entry is shown bare, and any other value gets a
                                    // square-metre suffix, e.g. a value "90" shows as "90㎡";
                                    // proportions receives the entry's id, not its value.
                                    if (projectcBulidAreasAllList.get(position).getValue().equals("全部")) {
                                        tvSize.setText(projectcBulidAreasAllList.get(position).getValue());
                                    } else {
                                        tvSize.setText(projectcBulidAreasAllList.get(position).getValue() + "㎡");
                                    }
                                    proportions = projectcBulidAreasAllList.get(position).getId();
                                    detailedAllList.clear();
                                    ajaxinfolistphotoAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                                }
                            }
                        });
                    }

                    //项目类别
                    List<Category> categoryDataList = CategoryData.getCategoryData();
                    categoryDataAllList.clear();
                    categoryDataAllList.addAll(categoryDataList);
                    categoryAdapter.notifyDataSetChanged();
                    if (lvPopCategory != null) {
                        lvPopCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                categoryAdapter.setDefSelect(position);
                                if (llcategoryPopupWindow.isShowing()) {
                                    llcategoryPopupWindow.dismiss();
                                    tvCategory.setText(categoryDataAllList.get(position).sysName);
                                    toSystem = categoryDataAllList.get(position).sysId;
                                    detailedAllList.clear();
                                    ajaxinfolistphotoAdapter.notifyDataSetChanged();
                                    pageNumber = 1;
                                    httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    // Stops the spinner for both pull directions, whatever the response says.
                    swipyrefreshlayout.setRefreshing(false);
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<Ajaxinfolistphoto>() {
                    }.getType();
                    // The raw string is parsed with Gson into Ajaxinfolistphoto; only resultCode
                    // "00" changes the grid.
                    Ajaxinfolistphoto ajaxinfolistphoto = gson.fromJson(response, type);
                    if (ajaxinfolistphoto.resultCode.equals("00")) {
                        List<Ajaxinfolistphoto.ResultValue.Detailed> detailedList = ajaxinfolistphoto.resultValue.list;
                        // Page 1, reached by a top pull or a filter change, replaces the grid;
                        // later pages append. Trace: after one bottom pull pageNumber is 2, so its
                        // ten items follow the ten already shown.
                        if (pageNumber == 1) {
                            detailedAllList.clear();
                            detailedAllList.addAll(detailedList);
                        } else {
                            // An empty later page adds nothing but ends the bottom-load state.
                            if (detailedList.size() == 0) {
                                if (isBottomLoad) {
                                    isBottomLoad = false;
                                }
                            }
                            detailedAllList.addAll(detailedList);

                            // The analytics event is recorded only for appended pages, never for
                            // page 1.
                            MobclickAgent.onEvent(getActivity(), "25");
                        }
                        if (ajaxinfolistphotoAdapter != null) {
                            ajaxinfolistphotoAdapter.notifyDataSetChanged();
                        }

                    } else if (pageNumber > 1) {
                        // A refused page is asked for again by the next pull.
                        pageNumber--;
                    }

                    // The item listener is set on each case response, so grid taps have no handler
                    // before the first one; a tap opens WebDetailsActivity2 with the item id as
                    // the "infoId" string extra.
                    ajaxinfolistphotoAdapter.setOnItemListener(new AjaxinfolistphotoAdapter.OnItemListener() {
                        @Override
                        public void onClick(View v, int position, Ajaxinfolistphoto.ResultValue.Detailed detailed) {


                            Intent intent = new Intent(getActivity(), WebDetailsActivity2.class);
                            intent.putExtra("infoId", detailed.id + "");
                            startActivity(intent);

                        }
                    });

                    break;
                case 3:
                    String response3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<ReBigAreaPhoto>() {
                    }.getType();
                    ReBigAreaPhoto reBigAreaPhoto = gson3.fromJson(response3, type3);
                    // Only a successful lookup whose roodId is null or empty marks the city as
                    // outside any region: an IsBigAreaCity event is posted for other subscribers
                    // and a toast is shown. A non-empty roodId changes nothing.
                    if (reBigAreaPhoto.resultCode.equals("00")) {
                        String roodIdStr = reBigAreaPhoto.resultValue.roodId;
                        if (roodIdStr == null || roodIdStr.equals("")) {
                            IsBigAreaCity isBigAreaCity = new IsBigAreaCity();
                            isBigAreaCity.areaName = "非大区城市";
                            EventBus.getDefault().post(isBigAreaCity);
                            Toast.makeText(getActivity(), "您所在的城市还未开通，我们正在加紧完善中", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // 列表请求失败
                case 4:
                    // Undoes a bottom pull's increment, e.g. a failed page 4 puts pageNumber back
                    // to 3 so the next bottom pull asks for 4 again; page 1 is never lowered.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    swipyrefreshlayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };
    ProvincialCity provincialCity = new ProvincialCity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        // Order matters: registration comes before the selection service starts, and initView
        // builds the popup adapters and the case list that the handler's cases use before any
        // request is sent.
        EventBus.getDefault().register(this);
        initView(view);
        httpSelectionService();
        // The city is read from ConsumerApp after initView and then drives both the first case
        // page and the region check.
        city = ConsumerApp.consumerApp.city;
        httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, proportions);
        httpIsArea(city);
        myOnclick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page span covers the time the
        // fragment is resumed.
        MobclickAgent.onPageStart("图库");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("图库");

    }

    private void httpSelectionService() {
        // Starts QqualityEngineeringCaseCaseSelectionService; this fragment gets filter options
        // only through onEvent, not from this call.
        Intent intent = new Intent();
        intent.setClass(getActivity(), QqualityEngineeringCaseCaseSelectionService.class);
        getActivity().startService(intent);
    }

    /**
     * The parameters shadow the fields of the same names, so the request uses exactly what the
     * caller passes.
     */
    private void httpQualityEngineeringCase(String pageNumber, String city, String roomIds, String proportions, String toSystem) {

        // Values are appended as given, e.g. page "2" with empty filters ends in
        // pageNumber=2&pageSize=10&isNeedImgSize=true&roomIds=&proportions=&toSystem=&cityName=
        // followed by the city.
        String url = HttpUrl.qualityEngineeringCase + "?infoTypeId=1&order=createTimeDesc&pageNumber=" + pageNumber + "&pageSize=10&isNeedImgSize=true&roomIds=" + roomIds + "&proportions=" + proportions + "&toSystem=" + toSystem + "&cityName=" + city;
        Logger.t("999").d("打印路径***" + url);
        OkHttpPackage okHttpPackage = new OkHttpPackage();

        // Both callbacks only post to the handler, which applies the outcome on its own thread.
        okHttpPackage.httpGetManager(url, false, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void myOnGetResponse(String response) {

                // Any response is handed to the handler as what=2. A failure is handed over as
                // what=4.
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });


    }

    private void initView(View view) {
        llModules = (LinearLayout) view.findViewById(R.id.llModules);
        llArea = (LinearLayout) view.findViewById(R.id.llArea);
        tvArea = (TextView) view.findViewById(R.id.tvArea);
        // The area label starts with the district stored in ConsumerApp; a pick in the dialog
        // overwrites it later.
        String districtStr = ConsumerApp.consumerApp.district;
        tvArea.setText(districtStr);
        ivArea = (ImageView) view.findViewById(R.id.ivArea);
        llHouseType = (LinearLayout) view.findViewById(R.id.llHouseType);
        tvHouseType = (TextView) view.findViewById(R.id.tvHouseType);
        ivHouseType = (ImageView) view.findViewById(R.id.ivHouseType);
        llSize = (LinearLayout) view.findViewById(R.id.llSize);
        tvSize = (TextView) view.findViewById(R.id.tvSize);
        ivSize = (ImageView) view.findViewById(R.id.ivSize);
        llCategory = (LinearLayout) view.findViewById(R.id.llCategory);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        ivCategory = (ImageView) view.findViewById(R.id.ivCategory);
        tvLayer = (TextView) view.findViewById(R.id.tvLayer);


        // Built here, before the case list and before any request, because building the popups
        // creates the three adapters that the handler notifies.
        llhousetypePopupWindow();
        llsizePopupWindow();
        llcategoryPopupWindow();


        rvCase = (RecyclerView) view.findViewById(R.id.rvCase);
        // The case list must exist before the adapter below is constructed over it.
        detailedAllList = new ArrayList<>();
        // Two vertical columns whose items can differ in height.
        final StaggeredGridLayoutManager staggeredGridLayoutManager =new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rvCase.setLayoutManager(staggeredGridLayoutManager);

        //设置间隔
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rvCase.setLayoutManager(staggeredGridLayoutManager);
        SpacesItemDecoration spacesItemDecoration=new SpacesItemDecoration(10, 10, 10, 10);
        rvCase.addItemDecoration(spacesItemDecoration);

        //滚动状态变化时重新分配item所在列
        rvCase.addOnScrollListener(new  RecyclerView. OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                staggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });

        ajaxinfolistphotoAdapter = new AjaxinfolistphotoAdapter(detailedAllList, getActivity());
        rvCase.setAdapter(ajaxinfolistphotoAdapter);
        swipyrefreshlayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);

    }

    private void myOnclick() {
        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the header when the dialog opens; the dismiss listener set in
                // showSecondThirdDialogAddress resets it.
                tvArea.setTextColor(Color.parseColor("#0078d7"));
                ivArea.setImageResource(R.mipmap.xlico);
                showSecondThirdDialogAddress();
            }
        });
        llHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup drops down below llModules, and tvLayer stays visible behind it until
                // the popup's dismiss listener hides it.
                llhousetypePopupWindow.showAsDropDown(llModules);
                tvLayer.setVisibility(View.VISIBLE);
                tvHouseType.setTextColor(Color.parseColor("#0078d7"));
                ivHouseType.setImageResource(R.mipmap.xlico);
            }
        });
        llSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llsizePopupWindow.showAsDropDown(llModules);
                tvLayer.setVisibility(View.VISIBLE);
                tvSize.setTextColor(Color.parseColor("#0078d7"));
                ivSize.setImageResource(R.mipmap.xlico);
            }
        });
        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llcategoryPopupWindow.showAsDropDown(llModules);
                tvLayer.setVisibility(View.VISIBLE);
                tvCategory.setTextColor(Color.parseColor("#0078d7"));
                ivCategory.setImageResource(R.mipmap.xlico);
            }
        });

        //下拉刷新，上拉加载更多
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // A top pull reloads page 1, and any other direction fetches the next page. Trace:
                // from pageNumber 1, two bottom pulls request pages 2 and 3; a later top pull
                // requests 1 again, and the handler replaces the grid.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    Logger.t("111").d("下拉刷新");
                    pageNumber = 1;
                    httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                } else {
                    pageNumber += 1;
                    isBottomLoad = true;
                    httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                }
            }
        });

    }

    @Subscribe
    public void onEvent(ProjectOption projectOption) {

        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = projectOption;
        handler.sendMessage(message);


    }

    /**
     * 弹出框
     */

    private void llhousetypePopupWindow() {

        // Inflated with no parent; the popup constructor supplies the width and height.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_llhousetype, null);
        llhousetypePopShow(view);

    }

    private void llsizePopupWindow() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_llsize, null);
        llsizePopShow(view);

    }

    private void llcategoryPopupWindow() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_llcategory, null);
        llcategoryPopShow(view);

    }

    private void llhousetypePopShow(View view) {
        // Full width and content height, focusable and outside-touchable so that a tap outside
        // closes it; the transparent background set below is what lets that outside tap work.
        llhousetypePopupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        llhousetypePopupWindow.setFocusable(true);
        llhousetypePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);   //实例化一个透明的ColorDrawable
        llhousetypePopupWindow.setTouchable(true);
        llhousetypePopupWindow.setBackgroundDrawable(dw);  //点击外部消失
        // Undoes what the header click did: hides the overlay, greys the label and restores the
        // down arrow.
        llhousetypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss() {
                tvLayer.setVisibility(View.GONE);
                tvHouseType.setTextColor(Color.parseColor("#666666"));
                ivHouseType.setImageResource(R.mipmap.down);
            }
        });

        lvPopHousetype = (ListView) view.findViewById(R.id.lvPopHousetype);
        // Built over projectRoomAllList, which stays empty until the first ProjectOption event
        // fills it.
        myAddressAdapter2 = new MyAddressAdapter(projectRoomAllList, getActivity());
        lvPopHousetype.setAdapter(myAddressAdapter2);
    }

    private void llsizePopShow(View view) {
        // Configured the same way as the house-type popup, with its own dismiss styling for the
        // size header.
        llsizePopupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        llsizePopupWindow.setFocusable(true);
        llsizePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);   //实例化一个透明的ColorDrawable
        llsizePopupWindow.setTouchable(true);
        llsizePopupWindow.setBackgroundDrawable(dw);  //点击外部消失
        llsizePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss() {
                tvLayer.setVisibility(View.GONE);
                tvSize.setTextColor(Color.parseColor("#666666"));
                ivSize.setImageResource(R.mipmap.down);
            }
        });

        lvPopSize = (ListView) view.findViewById(R.id.lvPopSize);
        // Built over projectcBulidAreasAllList, which is empty until the first ProjectOption
        // event.
        myValueAdapter = new MyValueAdapter(projectcBulidAreasAllList, getActivity());
        lvPopSize.setAdapter(myValueAdapter);


    }

    private void llcategoryPopShow(View view) {
        llcategoryPopupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        llcategoryPopupWindow.setFocusable(true);
        llcategoryPopupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);   //实例化一个透明的ColorDrawable
        llcategoryPopupWindow.setTouchable(true);
        llcategoryPopupWindow.setBackgroundDrawable(dw);  //点击外部消失
        llcategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss() {
                tvLayer.setVisibility(View.GONE);
                tvCategory.setTextColor(Color.parseColor("#666666"));
                ivCategory.setImageResource(R.mipmap.down);
            }
        });

        lvPopCategory = (ListView) view.findViewById(R.id.lvPopCategory);
        // Built over categoryDataAllList, which is filled from CategoryData when the first
        // ProjectOption event arrives.
        categoryAdapter = new CategoryAdapter(categoryDataAllList, getActivity());
        lvPopCategory.setAdapter(categoryAdapter);

    }

    private void showSecondThirdDialogAddress() {

        // The dialog and its pick listener are created only on the first call; later calls show
        // the same dialog again.
        if (dialogDistribution == null) {
            View viewDialog = provincialCity.getView(getActivity());
            dialogDistribution = new MyShowDialog().MyShowDialog(getActivity(), viewDialog);
            provincialCity.setOnItemListener(new ProvincialCity.OnItemListener() {
                @Override
                public void onClick(View v, String str) {
                    if (dialogDistribution.isShowing()) {
                        dialogDistribution.dismiss();
                        Logger.t("555").d("打印省市区>>>" + str);
                        String areaNameShi;
                        // The picked string needs at least three space-separated parts, or the
                        // index lookups throw. Trace with "广东省 深圳市 南山区": the label shows "南山区",
                        // and city becomes "深圳", the second part without its last character.
                        String[] strArr = str.split(" ");
                        areaNameShi = strArr[2];
                        tvArea.setText(areaNameShi);
                        String cityStr = strArr[1];
                        city = cityStr.substring(0, cityStr.length() - 1);
                        // As with the other filters, the grid is emptied and paging restarts at 1;
                        // the region check then runs again for the new city.
                        detailedAllList.clear();
                        ajaxinfolistphotoAdapter.notifyDataSetChanged();
                        pageNumber = 1;
                        httpQualityEngineeringCase(pageNumber + "", city, roomIds, proportions, toSystem);
                        //判断城市是否属于大区城市
                        httpIsArea(city);
                    }
                }
            });
        } else {
            dialogDistribution.show();
        }

        // Set again on every call, replacing the previous listener, so closing the dialog in any
        // way restores the header styling.
        dialogDistribution.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                tvArea.setTextColor(Color.parseColor("#666666"));
                ivArea.setImageResource(R.mipmap.down);
            }
        });

    }

    //判断城市是否属于大区城市
    private void httpIsArea(String city) {
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // Asks the parent endpoint about the city at level 2; the handler's what=3 case judges the
        // response.
        String url = HttpUrl.parent + "?areaName=" + city + "&level=2";
        okHttpPackage.httpGetManager2(url, getActivity(), new OkHttpPackage.HttpGetRequest2() {
            @Override
            public void myOnGetFailure2(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse2(String response) {

                Message message = handler.obtainMessage();
                message.what = 3;
                message.obj = response;
                handler.sendMessage(message);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView; messages still queued after this meet the
        // handler's getActivity() check.
        EventBus.getDefault().unregister(this);
    }
}
