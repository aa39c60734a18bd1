/*
 * Shows a paged list of limited-time-sale products for a city, together with a
 * day/hour/minute/second countdown. httpGetSnapAllList requests one page of ten items, and its
 * network callbacks only post messages to handler. The handler parses the JSON, fills
 * limiteAllList (shared by reference with the adapter) and chooses whether the content or the
 * empty layout is visible. After a successful load, when isStartThread allows it, a MyThread is
 * started that decrements daojishiTime once a second and posts tick messages that redraw the
 * countdown. Pull-down reloads page one and pull-up requests the next page, while lifecycle
 * callbacks toggle the flags that gate thread start-up, item clicks and the tick loop.
 */
package com.quasalin.www.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.LimiteListAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetSnapAllList;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.TypeDetailActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 类的功能：限时购的页面并且带倒计时的功能
 */
public class LimitTimeBuyActivity extends BaseActivity {

    //页面的控件和变量
    private ListView lvLimitBuy;
    LimiteListAdapter limiteListAdapter;
    /**
     * Backs limiteListAdapter by reference: case 1 of handler clears or appends to this same list
     * in place, so the adapter shows the changes after notifyDataSetChanged.
     */
    List<GetSnapAllList.ResultValue.Limite> limiteAllList;

    private TextView tvDay,tvHour,tvMinute,tvSeconds;
    private LinearLayout llHaveLimiteBuy,llNoLimiteBuy,llTime;
    private SwipyRefreshLayout swipyRefreshLayout;
    private int pageNumber=1;
    /**
     * Remaining countdown in seconds; set by handler case 1, decremented by MyThread on its own
     * thread and read by case 2 to redraw the timer.
     */
    private long daojishiTime;
    private String city;
    /**
     * When false, a successful list response starts no new countdown thread; refresh gestures and
     * onPause clear it, and onRestart sets it again.
     */
    private boolean isStartThread=true;
    /**
     * Loop condition of MyThread; cleared only in onDestroy, so the tick loop ends after its
     * current sleep.
     */
    private boolean isMessage=true;
    /**
     * Lets a single item click open the detail page; it is reset in onResume.
     */
    private boolean isClick=true;

    /**
     * Message 1 carries the list response, message 2 is a countdown tick and message 3 a failed
     * request. All are handled here, where the views are updated.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //限时购的数据
                case 1:
                    swipyRefreshLayout.setRefreshing(false);
                    String response= (String) msg.obj;
                    Gson gson=new Gson();
                    Type type=new TypeToken<GetSnapAllList>(){}.getType();
                    GetSnapAllList getSnapAllList=gson.fromJson(response,type);
                    // Only a resultCode of "00" counts as success; any other code shows the
                    // failure toast and leaves the list unchanged.
                    if (getSnapAllList.resultCode.equals("00")){
                        //如果相等的话数据的条数就为空
                        if (getSnapAllList.resultValue==null || getSnapAllList.resultValue.fullListSize==0){
                            llHaveLimiteBuy.setVisibility(View.GONE);
                            llNoLimiteBuy.setVisibility(View.VISIBLE);
                            llTime.setVisibility(View.GONE);
                        }else {
                            llHaveLimiteBuy.setVisibility(View.VISIBLE);
                            llNoLimiteBuy.setVisibility(View.GONE);
                            llTime.setVisibility(View.VISIBLE);

                            //限时购的集合
                            List<GetSnapAllList.ResultValue.Limite> limiteList=getSnapAllList.resultValue.list;
                            //判断适配器中集合的数据,如果是第一页的时候就清除所有数据重新添加
                            if (pageNumber==1){
                                // Page 1 replaces the contents, so a pull-down refresh does not
                                // duplicate rows; later pages are appended after them.
                                limiteAllList.clear();
                                limiteAllList.addAll(limiteList);
                            }else {
                                limiteAllList.addAll(limiteList);
                            }
                            limiteListAdapter.notifyDataSetChanged();

                            //获取限时购的时间，让handler发送一个定时器的消息
                            if ((limiteAllList.size()>0) && (isStartThread)){
                                //开始推送的时间
                                long smsTime=limiteAllList.get(0).smsTime;
                                //结束推送的时间
                                long endTime=limiteAllList.get(0).endTime;
                                // The countdown length comes from the first item only: endTime
                                // minus smsTime, both in milliseconds. For example, values
                                // 90,061,000 ms apart give daojishiTime 90061 seconds.
                                long tagTime=endTime-smsTime;

                                //获取的到时计时的时间
                                daojishiTime=tagTime/1000;
                                Logger.t("111").d("倒计时时间"+daojishiTime);

                                // A non-positive length hides the list and shows the empty layout
                                // even though rows were loaded, and no thread is started.
                                if (daojishiTime>0){
                                    // Each pass through here with isStartThread true starts
                                    // another MyThread, and all of them decrement the same
                                    // daojishiTime.
                                    new MyThread().start();
                                    llHaveLimiteBuy.setVisibility(View.VISIBLE);
                                    llNoLimiteBuy.setVisibility(View.GONE);
                                    llTime.setVisibility(View.VISIBLE);
                                }else {
                                    llHaveLimiteBuy.setVisibility(View.GONE);
                                    llNoLimiteBuy.setVisibility(View.VISIBLE);
                                    llTime.setVisibility(View.GONE);
                                }

                            }

                            //限时购的listview的点击事件
                            lvLimitBuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The header view added in initView takes position 0, so
                                    // positions from 1 up map to limiteAllList index position-1,
                                    // and position 0 maps to index 0.
                                    int pos;
                                    if (position>=1){
                                        pos=position-1;
                                    }else {
                                        pos=position;
                                    }
                                    // The product id goes to the detail page through the static
                                    // PassValue.productId, not the intent. isClick then stays
                                    // false until onResume, so repeated taps open the page once.
                                    if (isClick){
                                        //传值给详细页的产品ID
                                        PassValue.productId=limiteAllList.get(pos).prodId;

                                        Intent intent=new Intent();
                                        intent.setClass(LimitTimeBuyActivity.this,TypeDetailActivity.class);
                                        startActivity(intent);
                                        isClick=false;
                                    }
                                }
                            });
                        }
                    }else {
                        Toast.makeText(LimitTimeBuyActivity.this,"数据请求失败",Toast.LENGTH_SHORT).show();
                    }
                    break;

                //倒计时的消息
                case 2:
                    // Splits the seconds into whole days and a remainder under one day; for
                    // example 90061 gives day 1 and remainder 3661.
                    int day=(int)(daojishiTime/(60*60*24));
                    int shifenmiao=(int)(daojishiTime%(60*60*24));
                    SimpleDateFormat simpleDateFormatmmss=new SimpleDateFormat("HH:mm:ss");
                    // The remainder is formatted as a time of day in GMT so no local offset is
                    // added: 3661 s becomes "01:01:01", which is then split into hour, minute and
                    // second text.
                    simpleDateFormatmmss.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String daojishiTimeStr=  simpleDateFormatmmss.format(new Date(shifenmiao*1000));
                    //秒跟GMT+00:00
                    String daojishiTimeArray[]=daojishiTimeStr.split(":");
                    //天
                    tvDay.setText(day+"天");
                    //时
                    tvHour.setText(daojishiTimeArray[0]);
                    //分
                    tvMinute.setText(daojishiTimeArray[1]);
                    //秒
                    tvSeconds.setText(daojishiTimeArray[2]);

                    // Once ticks bring daojishiTime to 0 or below, the list is hidden and the
                    // empty layout shown, but the thread keeps posting ticks.
                    if (daojishiTime>0){
                        llHaveLimiteBuy.setVisibility(View.VISIBLE);
                        llNoLimiteBuy.setVisibility(View.GONE);
                        llTime.setVisibility(View.VISIBLE);
                    }else {
                        llHaveLimiteBuy.setVisibility(View.GONE);
                        llNoLimiteBuy.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.GONE);
                    }

                    break;

                //请求失败：页数退回到列表里已有的页数，下次上拉再请求下一页
                case 3:
                    swipyRefreshLayout.setRefreshing(false);
                    // Rounds the loaded row count up to whole pages of ten: 20 rows give 2 and 25
                    // give 3, so the next pull-up asks for the page after those shown. With no
                    // rows this gives 0, and a pull-up then asks for page 1.
                    pageNumber=(limiteAllList.size()+9)/10;
                    Toast.makeText(LimitTimeBuyActivity.this,"数据请求失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_time_buy);
        initView();
        httpGetSnapAllList();
        myOnclick();
    }

    //然后将isClick的设置为true
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables item clicks when the user comes back from the detail page.
        isClick=true;
    }

    //当进入下一层再跳转到这层的时候开启定时器的消息
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume after the activity was stopped, so a list response that
        // arrives later may start a countdown again.
        isStartThread=true;
    }

    //当进入下一层的时候停止定时器的消息
    @Override
    protected void onPause() {
        super.onPause();
        // Only stops handler case 1 from starting a new thread; a MyThread that is already running
        // keeps ticking.
        isStartThread=false;
    }

    //当整个页面关闭的时候停止定时器
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends every MyThread loop after its current one-second sleep; without this the threads
        // would keep posting to handler after the activity is gone.
        isMessage=false;
    }

    /**
     * 限时购
     */
    private void httpGetSnapAllList(){
        city=this.getIntent().getStringExtra("city");
        // A missing or empty "city" extra falls back to 上海.
        if (city==null || city.equals("")){
            city="上海";
        }
        // count is fixed at 10, the page size that handler case 3 assumes when it recomputes
        // pageNumber.
        String url=HttpUrl.getSnapAllList+"?city="+city+"&count=10&pageNumber="+pageNumber;
        Logger.t("111").d("打印路径>>>"+url);
        new OkHttpPackage().httpGetManager(url, false, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                // Both callbacks only post messages; all parsing and view changes happen in
                // handleMessage.
                handler.sendEmptyMessage(3);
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

    @Override
    public void initView() {
        llHaveLimiteBuy= (LinearLayout) findViewById(R.id.llHaveLimiteBuy);
        llNoLimiteBuy= (LinearLayout) findViewById(R.id.llNoLimiteBuy);
        llTime= (LinearLayout) findViewById(R.id.llTime);
        tvDay= (TextView) findViewById(R.id.tvDay);
        tvHour= (TextView) findViewById(R.id.tvHour);
        tvMinute= (TextView) findViewById(R.id.tvMinute);
        tvSeconds= (TextView) findViewById(R.id.tvSeconds);
        swipyRefreshLayout= (SwipyRefreshLayout) findViewById(R.id.swipyRefreshLayout);

        //限时购的数据
        limiteAllList=new ArrayList<GetSnapAllList.ResultValue.Limite>();
        lvLimitBuy= (ListView) findViewById(R.id.lvLimitBuy);

        //添加listview的头标签
        View listViewHead=View.inflate(this,R.layout.head_question,null);
        // On older ListView versions the header must be added before setAdapter. It shifts every
        // row's position by one, which onItemClick corrects for.
        lvLimitBuy.addHeaderView(listViewHead);
        limiteListAdapter=new LimiteListAdapter(limiteAllList,LimitTimeBuyActivity.this);
        lvLimitBuy.setAdapter(limiteListAdapter);
    }

    @Override
    public void myOnclick() {
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Both directions clear isStartThread first, so a refresh or a next-page load does
                // not start an extra countdown thread.
                if (swipyRefreshLayoutDirection== SwipyRefreshLayoutDirection.TOP){
                    isStartThread=false;
                    pageNumber=1;
                    httpGetSnapAllList();
                }else {
                    isStartThread=false;
                    // pageNumber is advanced before the request, and handler case 3 rolls it back
                    // if the request fails.
                    pageNumber++;
                    httpGetSnapAllList();
                }
            }
        });
    }

    //定时器的倒计时
    class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            try {
                // The decrement comes after each sleep, so the first tick already shows one second
                // less than the computed length. An InterruptedException ends the loop through the
                // catch.
                while (isMessage){
                    sleep(1000);
                    daojishiTime--;
                    handler.sendEmptyMessage(2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
