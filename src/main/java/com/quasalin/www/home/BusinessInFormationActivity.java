/*
 * Info screen showing a banner slider above a paged list of articles. onCreate registers with
 * EventBus and starts a service for banner data; a successful AjaxInfoListImageData event goes to
 * the handler as message 1, which fills the slider and then starts the list service for the
 * current page. AjaxInfoListData events become message 2 on success or 3 on failure, and
 * successful pages are appended to one growing list shown in the RecyclerView. Pulling to refresh
 * raises page and requests that page from the list service.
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

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.quasalin.www.R;
import com.quasalin.www.adapter.AjaxInfoListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AjaxInfoListData;
import com.quasalin.www.domain.AjaxInfoListImageData;
import com.quasalin.www.home.homeservice.AjaxInfoListImageIntentService;
import com.quasalin.www.home.homeservice.AjaxInfoListIntentService;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MySliderView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//资讯
public class BusinessInFormationActivity extends BaseActivity {
    /**
     * Page number sent to the list service; it starts at 1, goes up on each refresh and back down
     * on each failed list reply.
     */
    int page = 1;
    private SliderLayout slider;

    //下拉刷新SwipyRefreshLayout
    private SwipyRefreshLayout swipyrefreshlayout;
    private RecyclerView rvList;

    private PagerIndicator indicator;

    //处理banner图和资讯列表数据
    private Handler handler = new Handler() {
        // The handler was built with no Looper argument while the activity was being created, so
        // it runs on the main thread and may touch views.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //上半部分banner图数据
                    AjaxInfoListImageData ajaxInfoListImageData = (AjaxInfoListImageData) msg.obj;
                    List<AjaxInfoListImageData.ResultValue.MyObject> myObjectList = ajaxInfoListImageData.resultValue.list;

                    for (int i = 0; i < myObjectList.size(); i++) {
                        // Copied into final locals so each click listener captures its own slide's
                        // index and object rather than the changing loop variable.
                        final int position = i;
                        final AjaxInfoListImageData.ResultValue.MyObject myObject = myObjectList.get(i);
                        MySliderView mySliderView = new MySliderView(BusinessInFormationActivity.this);

                        // Slides are added in the order of the reply list, so that order is also
                        // the display order.
                        slider.addSlider(mySliderView);
                        //加载图片
                        mySliderView.image(HttpUrl.port + myObject.imgFileName);
                        //点击跳转事件
                        mySliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            // Reports a one-based banner index, so the slide at i = 0 is logged as
                            // banner 1, then opens the web page for that slide's id.
                            @Override
                            public void onSliderClick(BaseSliderView baseSliderView) {
                                //百度统计--资讯页的banner点击
                                StatService.onEvent(getBaseContext(), "21", "资讯第" + (position + 1) + "张banner点击", 1);

                                //跳转到web页
                                Intent intent = new Intent();
                                //id
                                intent.putExtra("id", myObject.id);
                                intent.setClass(BusinessInFormationActivity.this, WebBusnessInforActivity.class);
                                startActivity(intent);

                            }
                        });

                    }

                    //出现页面的时候，加载list中的数据
                    Intent intent = new Intent();
                    // The first list page is requested only from here, after banner data has
                    // arrived with a success code; if the banner reply fails, no list is loaded
                    // when the screen opens.
                    intent.putExtra("page", page);
                    intent.setClass(BusinessInFormationActivity.this, AjaxInfoListIntentService.class);
                    startService(intent);

                    break;

                case 2:
                    //下半部分资讯列表数据
                    AjaxInfoListData ajaxInfoListData = (AjaxInfoListData) msg.obj;

                    AjaxInfoListData.ResultValue resultValue = ajaxInfoListData.resultValue;


                    List<AjaxInfoListData.ResultValue.MyListObject> listMyListObject = resultValue.list;

                    // Appends rather than replaces, so the list holds every page loaded so far;
                    // items that arrive twice are not filtered out.
                    listMyListObjectAll.addAll(listMyListObject);

                    // A new adapter over the whole accumulated list is created for each page, so
                    // the item listener below is attached again every time.
                    final AjaxInfoListAdapter adapter = new AjaxInfoListAdapter(listMyListObjectAll, BusinessInFormationActivity.this);
                    rvList.setAdapter(adapter);

                    //结束刷新
                    swipyrefreshlayout.setRefreshing(false);
                    //点击监听
                    adapter.setOnItemListener(new AjaxInfoListAdapter.OnItemListener() {
                        @Override
                        public void onClick(View v, int position, String s) {
                            Intent intent = new Intent();
                            // Looks the tapped item up in the same accumulated list the adapter
                            // was built on.
                            intent.putExtra("id", listMyListObjectAll.get(position).id);
                            intent.setClass(BusinessInFormationActivity.this, WebBusnessInforActivity.class);
                            startActivity(intent);

                        }
                    });
                    break;

                // Example: after two refreshes page is 3; if that reply fails, page drops to 2, so
                // the next refresh asks for page 3 again.
                case 3:
                    //列表请求失败：页数退回，下次刷新再请求这一页
                    page--;
                    swipyrefreshlayout.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * Accumulates every list item received; it is created in initView, which must run before any
     * list message arrives.
     */
    List<AjaxInfoListData.ResultValue.MyListObject> listMyListObjectAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_in_formation);
        //注册EventBus广播
        EventBus.getDefault().register(this);
        //初始化控件
        initView();
        //点击事件
        myOnclick();
        //加载上面的图片
        Intent intent = new Intent();
        // Started only after EventBus registration and initView, so the reply event finds a
        // subscriber and the slider exists when the handler fills it.
        intent.setClass(BusinessInFormationActivity.this, AjaxInfoListImageIntentService.class);
        startService(intent);

        //设置统计
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);

    }

    @Override
    public void initView() {
        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        // Created before any request is made, so case 2 in the handler always has a list to append
        // to.
        listMyListObjectAll = new ArrayList<>();

        // The slider and indicator live inside this header layout, so they are looked up on the
        // header rather than on the activity.
        RecyclerViewHeader header = RecyclerViewHeader.fromXml(this, R.layout.message_head);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        header.attachTo(rvList);
        indicator = (PagerIndicator) header.findViewById(R.id.indicator);
        slider = (SliderLayout) header.findViewById(R.id.slider);
        // While auto-cycling, the slider moves to the next slide every 3000 ms, that is every
        // three seconds.
        slider.setDuration(3000);
        slider.setCustomIndicator(indicator);


    }

    @Subscribe
    public void onEvent(AjaxInfoListImageData message) {
        // Only a resultCode of "00" is passed on; any other code is just logged, so no list
        // request follows.
        if (message.resultCode.equals("00")) {
            //上半部分banner图
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Log.e("1", "数据请求失败");
        }
    }


    /**
     * List pages use the same check; on failure the handler stops the refresh indicator and steps
     * the page back.
     */
    @Subscribe
    public void onEvent(AjaxInfoListData message) {
        if (message.resultCode.equals("00")) {
            //下半部分资讯列表
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            Log.e("1", "数据请求失败");
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-cycling runs only while the screen is in the foreground: it starts here and stops
        // in onPause.
        slider.startAutoCycle();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        slider.stopAutoCycle();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events posted later are no longer delivered
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void myOnclick() {

        //刷新时加载下一页
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            // The direction argument is ignored, so a pull from either end requests the next page.
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Incremented before the request, so the service loads the page after the last one
                // loaded; a failed page is stepped back, so it is asked for again.
                page++;
                Intent intent = new Intent();
                intent.putExtra("page", page);
                intent.setClass(BusinessInFormationActivity.this, AjaxInfoListIntentService.class);
                startService(intent);
            }
        });
    }
}
