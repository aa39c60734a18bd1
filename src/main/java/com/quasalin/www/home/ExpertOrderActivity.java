/*
 * Shows a filterable, paged list of experts and opens an expert's detail screen when a row is
 * tapped. On creation it starts a service for the filter options, which arrive over EventBus as an
 * ExpertSelectData event. The main-thread handler (what 1) then builds three popup filter lists,
 * each headed by a "不限" entry with an empty value, attaches all listeners through myOnclick and
 * requests page one. Picking a filter stores its value in areaStr, goodFieldStr or experienceStr,
 * resets pageNum to 1 and requests again, while pull-to-refresh asks for the next page. List pages
 * arrive as GetExpertsUserData events and, through handler what 2, either replace the rows (page
 * 1) or are appended to them.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.quasalin.www.R;
import com.quasalin.www.adapter.GetExpertsUserAdapter;
import com.quasalin.www.adapter.MyExpertAdapter;
import com.quasalin.www.adapter.MyExpertGoodAdapter;
import com.quasalin.www.adapter.MyExpertsSfferAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ExpertSelectData;
import com.quasalin.www.domain.GetExpertsUserData;
import com.quasalin.www.home.homeservice.ExpertSelectIntentService;
import com.quasalin.www.home.homeservice.GetExpertsUserIntentService;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyPopupWindow;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state is shared by the EventBus callbacks, the handler and the click listeners, and all
 * of it is read and written on the main thread once the handler has taken over.
 */
public class ExpertOrderActivity extends BaseActivity {
    ListView lvServiceAddress;
    ListView lvGood;
    ListView lvSuffer;
    ListView lvExpert;
    /**
     * Parallel to textArray: index 0 is service area, 1 is good-at field, 2 is experience.
     * mySelected relies on this order.
     */
    ImageView[] imgArray;
    TextView[] textArray;
    private RelativeLayout rlServiceAddress;
    private RelativeLayout rlGoodAtArea;
    private RelativeLayout rlGetjobSuffer;
    private TextView tvServiceAddress;
    private TextView tvGoodAtArea;
    private TextView tvGetjobSuffer;
    private ImageView imgServiceAddress;
    private ImageView imgGoodAtArea;
    private ImageView imgGetjobSuffer;
    private GetExpertsUserAdapter getExpertsUserAdapter;
    private SwipyRefreshLayout swipyrefreshlayout;
    View popuServiceaddressView;
    View activity_popu_goodView;
    View activity_popu_sufferView;
    LinearLayout ll_totleLayout;
    LinearLayout ll_goodTotleLayout;
    LinearLayout ll_sufferTotleLayout;
    MyExpertAdapter myExpertAdapter;
    MyExpertGoodAdapter myexpertGoodAdapter;
    MyExpertsSfferAdapter myExpertsSfferAdapter;
    private String TAG = "ExpertOrderActivity";
    /**
     * The three filter values go into every list URL as they are. An empty string is the value of
     * the "不限" entry, so it means no filter on that field.
     */
    String areaStr = "";
    String goodFieldStr = "";
    String experienceStr = "";
    /**
     * Page to request next. It is reset to 1 on any filter change and raised by pull-to-refresh,
     * and handler case 2 checks it to decide between replacing and appending rows.
     */
    int pageNum = 1;
    /**
     * Rows behind lvExpert. A tap at position N reads element N here, so this list and the adapter
     * must stay in step.
     */
    List<GetExpertsUserData.ResultValue> listExpertsUserData = new ArrayList<>();
    /**
     * Each popup is created on the first click of its tab and reused after that. Null means the
     * tab has not been opened yet.
     */
    private PopupWindow popupWindowServiceAddress;
    private PopupWindow popupWindowServiceGood;
    private PopupWindow popupWindowServiceSuffer;
    /**
     * Filled by handler case 1 with a "不限" entry first, then the server's entries. ListView
     * positions index straight into these lists.
     */
    List<ExpertSelectData.Extras.Area> listAreaAll;
    List<ExpertSelectData.Extras.Good> goodListAll;
    List<ExpertSelectData.Extras.Experience> experienceListAll;
    private View emptyview;
    private LinearLayout llnoExpert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_order);
        // Registration lets the two onEvent methods receive service results. It is undone in
        // onDestroy so the bus does not keep a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();

        //开始获取专家分类列表
        Intent intent = new Intent();
        // The listeners, popups and first list request all wait for the ExpertSelectData event.
        // Until it arrives, only the views found in initView exist and no clicks are handled.
        intent.setClass(ExpertOrderActivity.this, ExpertSelectIntentService.class);
        startService(intent);
        //百度统计 设置发送策略
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService pause/resume calls are paired so the statistics library can measure time
        // spent on this screen.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void initView() {
        emptyview = findViewById(R.id.empty_view);
        rlServiceAddress = (RelativeLayout) findViewById(R.id.rlServiceAddress);
        rlGoodAtArea = (RelativeLayout) findViewById(R.id.rlGoodAtArea);
        rlGetjobSuffer = (RelativeLayout) findViewById(R.id.rlGetjobSuffer);
        tvServiceAddress = (TextView) findViewById(R.id.tvServiceAddress);
        tvGoodAtArea = (TextView) findViewById(R.id.tvGoodAtArea);
        tvGetjobSuffer = (TextView) findViewById(R.id.tvGetjobSuffer);
        imgServiceAddress = (ImageView) findViewById(R.id.imgServiceAddress);
        imgGoodAtArea = (ImageView) findViewById(R.id.imgGoodAtArea);
        imgGetjobSuffer = (ImageView) findViewById(R.id.imgGetjobSuffer);
        lvExpert = (ListView) findViewById(R.id.lvExpert);
        llnoExpert = (LinearLayout) findViewById(R.id.llnoExpert);
        // Array order must match the indices passed to mySelected: 0 area, 1 good-at field, 2
        // experience.
        textArray = new TextView[]{tvServiceAddress, tvGoodAtArea, tvGetjobSuffer};
        imgArray = new ImageView[]{imgServiceAddress, imgGoodAtArea, imgGetjobSuffer};
        listAreaAll = new ArrayList<>();
        goodListAll = new ArrayList<>();
        experienceListAll = new ArrayList<>();
        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
    }

    @Override
    public void myOnclick() {
        lvExpert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //百度统计&&会话次数 点击专家列表ID30
                StatService.onEvent(ExpertOrderActivity.this, "30", "点击的专家名字是：" + listExpertsUserData.get(position).showName, 1);
                //百度统计 55专家详情点击
                StatService.onEvent(ExpertOrderActivity.this, "55", "专家详情点击", 1);
                //点击事件------------
                Intent intent = new Intent();
                // The detail screen gets the expert's userId under "expertId" and the xiaoNengId
                // under "xiaoNengId".
                intent.putExtra("expertId", listExpertsUserData.get(position).userId);//发送专家id
                intent.putExtra("xiaoNengId", listExpertsUserData.get(position).xiaoNengId);//发送小能id
                intent.setClass(ExpertOrderActivity.this, ExpertDetailActivity.class);
                startActivity(intent);
            }
        });
        //刷新时加载下一页
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The page number goes up before the request. For example, after page 1 the first
                // pull asks for pageNum=2. direction is not checked, so a pull from either end
                // loads the next page.
                pageNum++;
                Intent intent = new Intent();
                // Built the same way as the other list URLs. With no filter chosen it ends
                // "?goodField=&area=&experiences=&pageNum=2&pageCount=10".
                String urlList = HttpUrl.getExpertsUser + "?goodField=" + goodFieldStr + "&area="
                        + areaStr + "&experiences=" + experienceStr + "&pageNum=" + pageNum + "&pageCount=10";
                intent.putExtra("urlList", urlList);
                intent.setClass(ExpertOrderActivity.this, GetExpertsUserIntentService.class);
                startService(intent);
            }
        });
        /**
         * 服务地区选择按钮
         */
        rlServiceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Highlights tab 0 while its popup is open. The dismiss listener resets it with
                // mySelected(4).
                mySelected(0);
                // A popup that already exists is only shown again. The dismiss listener below is
                // attached once, at creation, and stays in effect for later showings.
                if (popupWindowServiceAddress != null) {
                    popupWindowServiceAddress.showAsDropDown(v);
                } else {
                    // MATCH_PARENT in both directions lets the popup's root layout cover the
                    // screen below the tab, so a tap outside the list lands on ll_totleLayout.
                    popupWindowServiceAddress = new MyPopupWindow(popuServiceaddressView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    //设置PopupWindow的背景  然后返回键才能取消PopupWindow
                    popupWindowServiceAddress.setFocusable(true);  //设置 popWindow弹出窗体可点击
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindowServiceAddress.setBackgroundDrawable(dw);
                    //显示PopupWindow
                    popupWindowServiceAddress.showAsDropDown(v);
                    /**
                     *  PopupWindow.OnDismissListener监听
                     *  监听PopupWindow关闭事件
                     */
                    popupWindowServiceAddress.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs however the popup closes (row pick, background tap or back
                            // key). It greys all tabs and records the area now in areaStr, or
                            // "全部地区" when it is empty.
                            mySelected(4);
                            if (!TextUtils.isEmpty(areaStr)) {//百度统计 点击服务区域
                                StatService.onEvent(ExpertOrderActivity.this, "52", "服务地区点击的地区是" + areaStr, 1);
                            } else {//百度统计 点击服务区域
                                StatService.onEvent(ExpertOrderActivity.this, "52", "服务地区点击的地区是全部地区", 1);
                            }
                        }
                    });
                }
            }
        });
        /**
         * PopupWindow的监听
         */
        ll_totleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the popup's background closes it without changing the filter or
                // requesting data.
                if (popupWindowServiceAddress.isShowing()) {
                    popupWindowServiceAddress.dismiss();
                }
            }
        });
        /**
         * popuServiceaddressView   服务地区PopupWindow的监听
         */
        lvServiceAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row as selected in the adapter, so the highlight is still there when
                // the popup is reopened.
                myExpertAdapter.setDefSelect(position);
                tvServiceAddress.setText(listAreaAll.get(position).name);
                // Position 0 is the added "不限" entry with value "", so picking it clears the area
                // filter.
                areaStr = listAreaAll.get(position).value;
                // Dismissing here also fires the dismiss listener, which logs the statistics event
                // with the area just stored.
                if (popupWindowServiceAddress.isShowing()) {
                    popupWindowServiceAddress.dismiss();
                }
                //重新开始请求真正的列表
                Intent intent = new Intent();
                // Setting the page back to 1 makes handler case 2 clear the old rows instead of
                // appending results for the new filter.
                pageNum = 1;
                String urlList = HttpUrl.getExpertsUser + "?goodField=" + goodFieldStr + "&area=" + areaStr + "&experiences=" + experienceStr + "&pageNum=" + pageNum + "&pageCount=10";
                Logger.t(TAG).e(urlList);
                intent.putExtra("urlList", urlList);
                intent.setClass(ExpertOrderActivity.this, GetExpertsUserIntentService.class);
                startService(intent);
            }
        });
        /**
         * 擅长领域PopupWindow的选择按钮
         */
        rlGoodAtArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same flow as the service-area tab, using index 1 and the good-at field popup.
                mySelected(1);
                if (popupWindowServiceGood != null) {
                    popupWindowServiceGood.showAsDropDown(v);
                } else {
                    popupWindowServiceGood = new MyPopupWindow(activity_popu_goodView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    //设置PopupWindow的背景  然后返回键才能取消PopupWindow
                    popupWindowServiceGood.setFocusable(true);  //设置 popWindow弹出窗体可点击
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindowServiceGood.setBackgroundDrawable(dw);
                    //显示PopupWindow
                    popupWindowServiceGood.showAsDropDown(v);
                    /**
                     *  PopupWindow.OnDismissListener监听
                     *  监听PopupWindow关闭事件
                     */
                    popupWindowServiceGood.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Resets the tab colors and logs the chosen field, or "不限" when
                            // goodFieldStr is empty.
                            mySelected(4);
                            if (!TextUtils.isEmpty(goodFieldStr)) {//百度统计 擅长领域点击
                                StatService.onEvent(ExpertOrderActivity.this, "53", "擅长领域点击是" + goodFieldStr, 1);
                            } else {//百度统计 擅长领域点击
                                StatService.onEvent(ExpertOrderActivity.this, "53", "擅长领域点击是不限", 1);
                            }
                        }
                    });
                }
            }
        });
        /**
         * PopupWindow的监听
         */
        ll_goodTotleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background tap on the field popup closes it without changing goodFieldStr.
                if (popupWindowServiceGood.isShowing()) {
                    popupWindowServiceGood.dismiss();
                }
            }
        });
        /**
         * activity_popu_goodView    擅长领域PopupWindow的监听
         */
        lvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myexpertGoodAdapter.setDefSelect(position);
                tvGoodAtArea.setText(goodListAll.get(position).name);
                // Position 0 gives "", which drops the goodField filter from the next request.
                goodFieldStr = goodListAll.get(position).value;
                if (popupWindowServiceGood.isShowing()) {
                    popupWindowServiceGood.dismiss();
                }
                //重新开始请求真正的列表
                Intent intent = new Intent();
                // Back to page 1 so the filtered result replaces the current rows.
                pageNum = 1;
                String urlList = HttpUrl.getExpertsUser + "?goodField=" + goodFieldStr + "&area=" + areaStr + "&experiences=" + experienceStr + "&pageNum=" + pageNum + "&pageCount=10";
                Logger.t(TAG).e(urlList);
                intent.putExtra("urlList", urlList);
                intent.setClass(ExpertOrderActivity.this, GetExpertsUserIntentService.class);
                startService(intent);
            }
        });
        /**
         * 从业经验PopupWindow的选择按钮
         */
        rlGetjobSuffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same flow again, using index 2 and the experience popup.
                mySelected(2);
                if (popupWindowServiceSuffer != null) {
                    popupWindowServiceSuffer.showAsDropDown(v);
                } else {
                    popupWindowServiceSuffer = new MyPopupWindow(activity_popu_sufferView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    //设置PopupWindow的背景  然后返回键才能取消PopupWindow
                    popupWindowServiceSuffer.setFocusable(true);  //设置 popWindow弹出窗体可点击
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindowServiceSuffer.setBackgroundDrawable(dw);
                    //显示PopupWindow
                    popupWindowServiceSuffer.showAsDropDown(v);
                    /**
                     *  PopupWindow.OnDismissListener监听
                     *  监听PopupWindow关闭事件
                     */
                    popupWindowServiceSuffer.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Resets the tab colors and logs the chosen experience, or "不限" when
                            // experienceStr is empty.
                            mySelected(4);
                            if (!TextUtils.isEmpty(experienceStr)) {//百度统计 从业经验点击
                                StatService.onEvent(ExpertOrderActivity.this, "54", "从业经验点击的是" + experienceStr, 1);
                            } else {//百度统计 从业经验点击
                                StatService.onEvent(ExpertOrderActivity.this, "54", "从业经验点击的是不限", 1);
                            }
                        }
                    });
                }
            }
        });
        /**
         * PopupWindow的监听
         */
        ll_sufferTotleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background tap on the experience popup closes it without changing experienceStr.
                if (popupWindowServiceSuffer.isShowing()) {
                    popupWindowServiceSuffer.dismiss();
                }
            }
        });
        /**
         * activity_popu_sufferView   从业经验PopupWindow的监听
         */
        lvSuffer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myExpertsSfferAdapter.setDefSelect(position);
                tvGetjobSuffer.setText(experienceListAll.get(position).name);
                // Position 0 gives "", which drops the experiences filter from the next request.
                experienceStr = experienceListAll.get(position).value;
                if (popupWindowServiceSuffer.isShowing()) {
                    popupWindowServiceSuffer.dismiss();
                }
                //重新开始请求真正的列表
                Intent intent = new Intent();
                // Back to page 1 so the new experience filter replaces the current rows.
                pageNum = 1;
                String urlList = HttpUrl.getExpertsUser + "?goodField=" + goodFieldStr + "&area=" + areaStr + "&experiences=" + experienceStr + "&pageNum=" + pageNum + "&pageCount=10";
                Logger.t(TAG).e(urlList);
                intent.putExtra("urlList", urlList);
                intent.setClass(ExpertOrderActivity.this, GetExpertsUserIntentService.class);
                startService(intent);
            }
        });
    }

    /**
     * 改变颜色
     *
     * @param selected 选中的下标，4表示全部取消选中
     */
    private void mySelected(int selected) {
        // For selected 0..2 only that tab gets the highlight color and the xlico icon. For
        // example, mySelected(1) turns tab 1 on and tabs 0 and 2 off. With 4 no index matches, so
        // every tab ends up grey with xlico_off.
        for (int i = 0; i < textArray.length; i++) {
            if (i == selected) {
                textArray[i].setTextColor(Color.parseColor("#0078d7"));
                imgArray[i].setImageResource(R.mipmap.xlico);
            } else {
                textArray[i].setTextColor(Color.parseColor("#666666"));
                imgArray[i].setImageResource(R.mipmap.xlico_off);
            }
            if (selected == 4) {
                textArray[i].setTextColor(Color.parseColor("#666666"));
                imgArray[i].setImageResource(R.mipmap.xlico_off);
            }
        }
    }

    @Subscribe
    public void onEvent(ExpertSelectData esdt) {
        // Only resultCode "00" is treated as success. Any other code is just logged, which leaves
        // the popups unbuilt and the filter tabs without listeners.
        if (esdt.resultCode.equals("00")) {//成功后
            // The handler runs handleMessage on the thread that created it (the main thread, where
            // the activity is built), so inflating views and setting adapters in case 1 is done
            // there and not on the thread that posted the event.
            android.os.Message mesage = handler.obtainMessage();
            mesage.what = 1;
            mesage.obj = esdt;
            handler.sendMessage(mesage);
        } else {
            Log.e("1", "数据请求失败");
        }
    }

    @Subscribe
    public void onEvent(GetExpertsUserData gedt) {
        // The refresh spinner is stopped for success and failure alike, so a failed page request
        // does not leave it spinning.
        swipyrefreshlayout.setRefreshing(false);//停止刷新动画
        if (gedt.resultCode.equals("00")) {//成功后
            android.os.Message mesage = handler.obtainMessage();
            mesage.what = 2;
            mesage.obj = gedt;
            handler.sendMessage(mesage);
        } else {
            Logger.e("数据请求失败");
        }
    }

    /**
     * Case 1 builds the filter popups from the option lists and starts the first list request.
     * Case 2 merges one page of experts into the list and switches between the list and the
     * no-expert layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://success成功
                    // Clearing before adding keeps repeated events from stacking entries. With 5
                    // areas from the server the list holds 6, and popup position 3 is the server's
                    // third area.
                    listAreaAll.clear();//清空数据
                    ExpertSelectData.Extras.Area area = new ExpertSelectData.Extras.Area();
                    area.name = "不限";
                    area.value = "";
                    listAreaAll.add(area);
                    ExpertSelectData esdt = (ExpertSelectData) msg.obj;
                    List<ExpertSelectData.Extras.Area> listArea = esdt.extras.areaList;
                    listAreaAll.addAll(listArea);
                    //服务地区
                    popuServiceaddressView = LayoutInflater.from(ExpertOrderActivity.this).inflate(R.layout.activity_popu_serviceaddress, null);
                    lvServiceAddress = (ListView) popuServiceaddressView.findViewById(R.id.lvServiceAddress);
                    myExpertAdapter = new MyExpertAdapter(listAreaAll, ExpertOrderActivity.this);
                    lvServiceAddress.setAdapter(myExpertAdapter);
                    ll_totleLayout = (LinearLayout) popuServiceaddressView.findViewById(R.id.ll_totleLayout);

                    //擅长领域
                    activity_popu_goodView = LayoutInflater.from(ExpertOrderActivity.this).inflate(R.layout.activity_popu_good, null);
                    lvGood = (ListView) activity_popu_goodView.findViewById(R.id.lvGood);
                    List<ExpertSelectData.Extras.Good> goodList = esdt.extras.goodList;
                    goodListAll.clear();
                    ExpertSelectData.Extras.Good good = new ExpertSelectData.Extras.Good();
                    good.name = "不限";
                    good.value = "";
                    goodListAll.add(good);
                    goodListAll.addAll(goodList);
                    myexpertGoodAdapter = new MyExpertGoodAdapter(goodListAll, ExpertOrderActivity.this);
                    lvGood.setAdapter(myexpertGoodAdapter);
                    ll_goodTotleLayout = (LinearLayout) activity_popu_goodView.findViewById(R.id.ll_goodTotleLayout);

                    //从业经验
                    activity_popu_sufferView = LayoutInflater.from(ExpertOrderActivity.this).inflate(R.layout.activity_popu_suffer, null);
                    lvSuffer = (ListView) activity_popu_sufferView.findViewById(R.id.lvSuffer);
                    List<ExpertSelectData.Extras.Experience> experienceList = esdt.extras.experienceList;
                    experienceListAll.clear();
                    ExpertSelectData.Extras.Experience experience = new ExpertSelectData.Extras.Experience();
                    experience.name = "不限";
                    experience.value = "";
                    experienceListAll.add(experience);
                    experienceListAll.addAll(experienceList);
                    myExpertsSfferAdapter = new MyExpertsSfferAdapter(experienceListAll, ExpertOrderActivity.this);
                    lvSuffer.setAdapter(myExpertsSfferAdapter);
                    ll_sufferTotleLayout = (LinearLayout) activity_popu_sufferView.findViewById(R.id.ll_sufferTotleLayout);

                    //给控件加上监听事件
                    myOnclick();
                    //直接请求数据获取列表
                    Intent intent = new Intent();
                    // First list request, using the current filters (empty at start) and the
                    // current pageNum (1 on first load).
                    String urlList = HttpUrl.getExpertsUser + "?goodField=" + goodFieldStr + "&area=" + areaStr + "&experiences=" + experienceStr + "&pageNum=" + pageNum + "&pageCount=10";
                    intent.putExtra("urlList", urlList);
                    Logger.t("123").e("请求路径 ：" + urlList);
                    intent.setClass(ExpertOrderActivity.this, GetExpertsUserIntentService.class);
                    startService(intent);
                    break;
                case 2://获取列表数据成功
                    GetExpertsUserData getExpertsUserData = (GetExpertsUserData) msg.obj;
                    // An empty or missing page. On page 1 this shows the no-expert layout and
                    // hides the list. On later pages it says there are no more experts and keeps
                    // the rows already shown.
                    if (getExpertsUserData.resultValue == null || getExpertsUserData.resultValue.size()
                            == 0) {
                        if(pageNum==1){
                            //没有专家
                            if (llnoExpert.getVisibility() != View.VISIBLE) {
                                llnoExpert.setVisibility(View.VISIBLE);
                            }
                            //隐藏列表
                            if (swipyrefreshlayout.getVisibility() != View.GONE) {
                                swipyrefreshlayout.setVisibility(View.GONE);
                            }
                        } else {
                            MyCommonUtils.showToast("已经没有更多专家了", getBaseContext());
                        }

                        return;
                    }
                    // A non-empty page undoes the no-expert state that an earlier empty page 1 may
                    // have set, for example one left by a narrower filter.
                    if (llnoExpert.getVisibility()==View.VISIBLE){
                        llnoExpert.setVisibility(View.GONE);
                    }
                    if (swipyrefreshlayout.getVisibility()!=View.VISIBLE){
                        swipyrefreshlayout.setVisibility(View.VISIBLE);
                    }

                    // Page 1 replaces the rows, and any later page is appended to them.
                    if (pageNum == 1) {
                        listExpertsUserData.clear();//清空数据
                    }
                    if (getExpertsUserData.resultValue.size() == 0) {
                        MyCommonUtils.showToast("已经没有更多专家了", getBaseContext());
                    }
                    // For example, with 10 rows shown, a second page of 10 makes 20, and row
                    // positions keep matching the tap handler's indexes.
                    listExpertsUserData.addAll(getExpertsUserData.resultValue);
                    // emptyview toggles on the combined row count, not on the size of this page.
                    if (listExpertsUserData.size() == 0) {//显示空界面
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                    }

                    // The adapter is built on the first non-empty page. Later pages only call
                    // notifyDataSetChanged after changing listExpertsUserData.
                    if (getExpertsUserAdapter == null) {
                        getExpertsUserAdapter = new GetExpertsUserAdapter(listExpertsUserData, ExpertOrderActivity.this);
                        View emptyView = View.inflate(getBaseContext(), R.layout.empty_view, null);
                        lvExpert.setEmptyView(emptyView);
                        lvExpert.setAdapter(getExpertsUserAdapter);
                    } else {
                        getExpertsUserAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
