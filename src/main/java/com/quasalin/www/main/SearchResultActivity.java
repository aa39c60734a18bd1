/*
 * Shows the products of one catalog as a paged grid or list, with a sideways row of child
 * catalogs, sort buttons for sales, comments and price, and a brand filter popup. The starting
 * catalog id, title and level come from the launching intent. myOnREsume then sends GET requests
 * whose callbacks post the raw JSON to the shared handler, which parses it on the main thread and
 * updates the views. The filter fields id, orderby, sortMode and sellerBrandId are shared by
 * httpProductList and httpProductList2, so every control first changes these fields and then
 * reloads page one. A pull-up advances page and appends, and a failed pull takes page back.
 */
package com.quasalin.www.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyGridViewBrandAdapter;
import com.quasalin.www.adapter.MyTypeListAdapter;
import com.quasalin.www.adapter.RecyclerviewCatalogAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.GetByShowCatalogData;
import com.quasalin.www.domain.MyCity;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.ProdShowCatalogIdData;
import com.quasalin.www.domain.ProductList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.MyGridView;
import com.quasalin.www.utils.MyPopupWindow;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *搜索结果页面
 */

public class SearchResultActivity extends BaseActivity {

    private ImageView ivListType;
    private RelativeLayout rlBack;
    private ImageView imgPrice;
    private TextView tvSearch;
    private LinearLayout layoutSearchCity;//顶部地址栏布局
    private SwipyRefreshLayout swipyrefreshlayout;//上拉加载布局
    private RecyclerView rvList;//主页列表
    private RelativeLayout rlOnDataShow;//主页无数据界面
    private RecyclerView recyclerviewCatalog;//子节点列表
    private LinearLayout llSalesQuantity, llEvaluate, llPrice, llBrand;//排序的条件
    private TextView tvSalesQuantity, tvEvaluate, tvPrice, tvBrand;//文字
    private ImageView ivBrand;//品牌的箭头

    private PopupWindow brandPopupWindow;//品牌弹框
    /**
     * Grid inside the brand popup. popPriceInitView assigns it and handler case 4 fills it, so it
     * stays null until initPopupWindow has run.
     */
    MyGridView myGridViewBrand;
    private MyTypeListAdapter adapter;//适配器
    /**
     * Empty until a brand is picked, and then sent in every product request. Sort changes and
     * catalog switches keep it.
     */
    private String sellerBrandId = "";//品牌的ID
    private String orderby = "";//产品排序（sales按销量，comments按评论，price按价格）
    private String sortMode = "";//递增（asc）递减（desc）,
    private String strAttributes = "";//其他属性的筛选
    private TextView[] textContentArray;//存储textv的数组
    private ImageView[] imgIconArray;//存储ImageView的数组
    private Boolean isJia = true;//判断点击价格的状态，true表示点击需要升序排列，false表示点击按降序排序
    /**
     * Last page asked for. httpProductList always asks for page 1 and case 1 sets this back to 1.
     * A pull-up adds one before httpProductList2, and case 5 takes it back on failure: after a
     * first load page is 1, a pull asks for 2, and a failed pull returns it to 1.
     */
    private int page = 1;//定义刷新页数
    int parentId;//类别的父类ID
    /**
     * Sent as showCatalogId. It starts as the intent's id, becomes a child catalog's id when that
     * child is selected, and is read from the intent again when the child is deselected.
     */
    String id;//类别分类的ID
    String tag;//类别分类的级别（例如：1级，2级，3级）
    /**
     * Backing list for whichever MyTypeListAdapter is current. Case 1 replaces its contents, case
     * 2 appends to it, and the layout toggle builds a new adapter over it.
     */
    private List<ProductList.ResultValue.MyList> myLists = new ArrayList<>();
    /**
     * Starts as list_type to match the 2-column grid set in initView and layoutMode 1.
     */
    private int listType = R.mipmap.list_type;
    private int layoutMode = 1;//1是网格，2是列表
    /**
     * Title read from the intent and shown in tvSearch.
     */
    String type;
    /**
     * Launching intent, kept so that deselecting a child catalog can read back the original id and
     * title.
     */
    Intent intent;
    //instance在销毁后需要变成NULL，不然下次在跳回到来的时候没有效果了
    public static Activity instance = null;
    //定义handler
    private Handler handler = new Handler() {
        // The Handler is created on the main thread, so network callbacks are posted here and all
        // view updates run on the UI thread. msg.what selects the parser: 1 first page, 2 next
        // page, 3 child catalogs, 4 brands; 5 is a failed next page.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //解析产品列表
                case 1:
                    // msg.obj carries the raw JSON string posted by httpProductList.
                    String responseStr1 = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<ProductList>() {
                    }.getType();
                    ProductList productList = gson.fromJson(responseStr1, type);
                    // Only resultCode "00" counts as success. Any other code leaves the list, the
                    // adapter and page as they were and only shows a toast.
                    if (productList.resultCode.equals("00")) {
                        List<ProductList.ResultValue.MyList> httpMyLists = productList.resultValue.list;
                        //清除数据
                        myLists.clear();
                        // With a null list, myLists stays cleared and no new adapter is set, so
                        // the check below shows the no-data view.
                        if (httpMyLists != null) {
                            //把数据加入list
                            myLists.addAll(httpMyLists);
                            // A new adapter is built instead of notifying the old one. Passing
                            // layoutMode keeps the grid or list mode the user picked.
                            adapter = new MyTypeListAdapter(myLists, layoutMode, SearchResultActivity.this);
                            //解析完后数据给适配器
                            rvList.setAdapter(adapter);
                        }
                        if (myLists.size() == 0) {
                            rvList.setVisibility(View.GONE);
                            rlOnDataShow.setVisibility(View.VISIBLE);
                        } else {
                            rvList.setVisibility(View.VISIBLE);
                            rlOnDataShow.setVisibility(View.GONE);
                        }
                        // The adapter is rebuilt on every first-page load, so the item click listener
                        // has to be attached again each time. Without that, taps on a fresh adapter
                        // do nothing.
                        myRecyclerViewItemOnclick();
                        // page is reset only after a successful first-page load, so the next
                        // pull-up asks for page 2.
                        page = 1;
                    } else {
                        //请求失败
                        Toast.makeText(SearchResultActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //解析加载更多的数据
                case 2:
                    // msg.obj carries the JSON of the page that httpProductList2 asked for.
                    String responseStr2 = (String) msg.obj;
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<ProductList>() {
                    }.getType();
                    ProductList productList2 = gson2.fromJson(responseStr2, type2);
                    // As in case 1, only "00" counts. On any other code the page increment made by
                    // the pull-up is undone through case 5.
                    if (productList2.resultCode.equals("00")) {
                        // A missing list counts as an empty page, as in case 1.
                        List<ProductList.ResultValue.MyList> httpMyLists = productList2.resultValue.list != null
                                ? productList2.resultValue.list : new ArrayList<ProductList.ResultValue.MyList>();
                        Logger.t("111").d("httpMyLists.size()>>>" + httpMyLists.size());
                        //当加载更多没有数据的时候提示用户
                        if (httpMyLists.size() == 0) {
                            Toast.makeText(SearchResultActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        } else {
                            //把数据加入list
                            myLists.addAll(httpMyLists);
                            //解析完后数据给适配器
                            adapter.notifyDataSetChanged();
                        }
                        //加载更多结束
                        swipyrefreshlayout.setRefreshing(false);
                        myRecyclerViewItemOnclick();
                    } else {
                        //请求失败
                        Toast.makeText(SearchResultActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        // A bad result code goes through case 5, the same message the network
                        // failure callback in httpProductList2 sends, so page rollback and
                        // stopping the spinner happen in one place.
                        handler.sendEmptyMessage(5);
                    }
                    break;
                //加载更多失败：页数退回，下次上拉再请求这一页
                case 5:
                    // Example: a pull asks for page 3 and fails, page drops back to 2, and the
                    // next pull asks for page 3 again.
                    page = page - 1;
                    swipyrefreshlayout.setRefreshing(false);
                    break;
                //子节点类别
                case 3:
                    String responseStr3 = (String) msg.obj;
                    Gson gson3 = new Gson();
                    Type type3 = new TypeToken<ProdShowCatalogIdData>() {
                    }.getType();
                    ProdShowCatalogIdData prodShowCatalogIdData = gson3.fromJson(responseStr3, type3);
                    // On any code other than "00" the child catalog row is left as it was.
                    if (prodShowCatalogIdData.resultCode.equals("00")) {
                        List<ProdShowCatalogIdData.ResultValue.Children> listChildren = prodShowCatalogIdData.resultValue.children;
                        mySetProdShowCatalogId(listChildren);
                    }
                    break;
                //获取是品牌的条目
                case 4:
                    String responseStr4 = (String) msg.obj;
                    Gson gson4 = new Gson();
                    Type type4 = new TypeToken<GetByShowCatalogData>() {
                    }.getType();
                    GetByShowCatalogData getByShowCatalogData = gson4.fromJson(responseStr4, type4);
                    final List<GetByShowCatalogData.ResultValue> listData = getByShowCatalogData.resultValue;
                    Logger.t("111").d(("listData" + listData));
                    // If resultValue is null or the popup grid has not been found yet, setup is
                    // skipped and the grid keeps its previous contents.
                    if (myGridViewBrand != null && listData != null) {
                        final MyGridViewBrandAdapter myGridViewBrandAdapter = new MyGridViewBrandAdapter(listData, SearchResultActivity.this);
                        myGridViewBrand.setAdapter(myGridViewBrandAdapter);
                        // Picking a brand closes the popup, shows the brand name in tvBrand and
                        // reloads page one filtered by that brand. The listener captures this
                        // response's listData, so a later brand response brings its own list and
                        // listener.
                        myGridViewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                myGridViewBrandAdapter.setDefSelect(position);
                                if (brandPopupWindow.isShowing()) {
                                    brandPopupWindow.dismiss();
                                }
                                tvBrand.setTextColor(Color.parseColor("#666666"));
                                ivBrand.setImageResource(R.mipmap.down);
                                // The + "" turns name and id into strings, so a null name shows as
                                // the text null.
                                tvBrand.setText(listData.get(position).name + "");
                                sellerBrandId = listData.get(position).id + "";
                                // Sort fields are not touched, so the brand filter combines with
                                // the current orderby and sortMode.
                                httpProductList();
                            }
                        });

                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before myOnREsume, because myOnREsume sets text and listeners on the
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initView();
        myOnREsume();
        // Sets when the statistics library sends its logs. The session is then tracked by the
        // pause and resume calls below.
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both analytics libraries get a pause here and a matching resume in onResume, so each
        // visible period is counted.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void initView() {
        // The static instance points at this activity from here until onBackPressed sets it to
        // null.
        instance = this;
        layoutSearchCity = (LinearLayout) findViewById(R.id.layoutSearchCity);
        ivListType = (ImageView) findViewById(R.id.ivListType);
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        imgPrice = (ImageView) findViewById(R.id.imgPrice);
        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        tvSearch = (TextView) findViewById(R.id.tvSearch);

        swipyrefreshlayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefreshlayout);
        //指定只能上拉加载
        swipyrefreshlayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        rlOnDataShow = (RelativeLayout) findViewById(R.id.rlOnDataShow);
        rvList = (RecyclerView) findViewById(R.id.rvList);
        // The page starts as a two-column grid. The ivListType toggle later replaces this layout
        // manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchResultActivity.this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(gridLayoutManager);

        recyclerviewCatalog = (RecyclerView) findViewById(R.id.recyclerviewCatalog);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchResultActivity.this);
        // Child catalogs scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewCatalog.setLayoutManager(linearLayoutManager);

        llSalesQuantity = (LinearLayout) findViewById(R.id.llSalesQuantity);
        tvSalesQuantity = (TextView) findViewById(R.id.tvSalesQuantity);

        llEvaluate = (LinearLayout) findViewById(R.id.llEvaluate);
        tvEvaluate = (TextView) findViewById(R.id.tvEvaluate);

        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        imgPrice = (ImageView) findViewById(R.id.imgPrice);

        llBrand = (LinearLayout) findViewById(R.id.llBrand);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        ivBrand = (ImageView) findViewById(R.id.ivBrand);

        //存储文字
        textContentArray = new TextView[]{tvSalesQuantity, tvEvaluate, tvPrice, tvBrand};
        //存储三角形
        imgIconArray = new ImageView[]{imgPrice, ivBrand};


    }

    /**
     * Builds the brand popup from pop_type and finds its grid. This must happen before the brand
     * response is handled, since case 4 only fills myGridViewBrand once it is set.
     */
    private void initPopupWindow() {
        //品牌界面
        View popupWindow_view = LayoutInflater.from(this).inflate(
                R.layout.pop_type, null);
        //品牌弹框
        popShow(llBrand, popupWindow_view);
        //品牌界面的控件初始化
        popPriceInitView(popupWindow_view);
    }

    /**
     * Despite its name, this runs once, from onCreate. It reads the intent, sends the product,
     * child catalog and brand requests, then attaches the click listeners. Only the tags 1级 and 2级
     * set id and type; with any other tag both stay null, and the requests send the text null.
     */
    public void myOnREsume() {
        //读取传入的类别信息
        intent = getIntent();
        tag = intent.getStringExtra("tag");
        if (tag.equals("1级")) {
            // getIntExtra returns 0 when the extra is missing, so id then becomes the string "0".
            id = intent.getIntExtra("id", 0) + "";
            type = intent.getStringExtra("type");

        } else if (tag.equals("2级")) {
            id = intent.getIntExtra("id", 0) + "";
            // parentId is read only for second-level catalogs.
            parentId = intent.getIntExtra("parentId", 0);
            type = intent.getStringExtra("type");

        }
        //默认得到类别列表的数据
        httpProductList();
        //设置文字标题
        tvSearch.setText(type);
        //获取子节点类别
        httpGetConnectedProdCatlogById();
        //初始化弹框
        initPopupWindow();
        // 查询该目录的所有商品品牌。
        httpGetByShowCatalog(id + "");
        // Listeners are attached after the requests are sent. This is still in time, because the
        // handler runs on this same main thread and cannot process a response before this method
        // returns.
        myOnclick();
    }

    //跳转到详细界面
    private void myRecyclerViewItemOnclick() {
        // The adapter is null until the first successful list response, so a call before that does
        // nothing.
        if (adapter != null) {
            adapter.setOnItemListener(new MyTypeListAdapter.OnItemListener() {
                @Override
                public void onClick(View v, int position, ProductList.ResultValue.MyList myList) {
                    // The chosen product id goes through the static PassValue field, and
                    // TypeDetailActivity is started with an otherwise empty intent.
                    PassValue.productId = myList.id;
                    Intent intent = new Intent();
                    intent.setClass(SearchResultActivity.this, TypeDetailActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void myOnclick() {

        //上拉加载更多
        swipyrefreshlayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The layout only allows pulls from the bottom. The direction is still checked, so
                // a top pull never advances the page.
                if (!direction.toString().equals("TOP")) {
                    // page is advanced before the request. Case 5 undoes it if the request or its
                    // result fails.
                    page = page + 1;
                    httpProductList2();
                    // Records an analytics event for each pull-up.
                    MobclickAgent.onEvent(getBaseContext(),"26");
                }

            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layoutSearchCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page with the custom entry transition.
                startActivity(new Intent(SearchResultActivity.this, HomeSearchActivity.class));
                MyCutscenes.myEntryAnim(SearchResultActivity.this);
            }
        });
        //按照销量查询
        llSalesQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four labels, brand included, are greyed first, so only the tapped one is
                // highlighted.
                for (TextView textView : textContentArray) {
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                tvSalesQuantity.setTextColor(Color.parseColor("#0078d7"));
                // The price and brand arrows go back to their idle icons, because sales sorting
                // replaces any price direction.
                imgPrice.setImageResource(R.mipmap.default_);
                ivBrand.setImageResource(R.mipmap.down);
                orderby = "sales";
                // Sales and comment sorting are always descending. Only price alternates.
                sortMode = "desc";
                httpProductList();
            }
        });
        //通过评论查询
        llEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (TextView textView : textContentArray) {
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                tvEvaluate.setTextColor(Color.parseColor("#0078d7"));
                imgPrice.setImageResource(R.mipmap.default_);
                ivBrand.setImageResource(R.mipmap.down);
                orderby = "comments";
                sortMode = "desc";
                httpProductList();
            }
        });
        //品牌的点击事件
        llBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TextView textView : textContentArray) {
                    textView.setTextColor(Color.parseColor("#666666"));
                }
                tvBrand.setTextColor(Color.parseColor("#0078d7"));
                imgPrice.setImageResource(R.mipmap.default_);
                ivBrand.setImageResource(R.mipmap.xlico);
                // popShow normally creates the popup in initPopupWindow. The null check keeps a
                // tap from failing if it does not exist.
                if (brandPopupWindow != null) {
                    brandPopupWindow.showAsDropDown(llBrand);
                }
            }
        });
        //点击价格查询
        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View v) {
                // The list is emptied and page set to 1 before the reload. Case 1 refills the list
                // when the response arrives.
                myLists.clear();
                page = 1;
                // isJia is not reset by the other sort buttons. Tapping price (ascending), then
                // sales, then price again sorts by price descending.
                if (isJia) {
                    imgPrice.setImageResource(R.mipmap.rise);
                    for (TextView textView : textContentArray) {
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    tvPrice.setTextColor(Color.parseColor("#0078d7"));
                    ivBrand.setImageResource(R.mipmap.down);
                    orderby = "price";
                    sortMode = "asc";
                    httpProductList();
                    //修改状态
                    isJia = false;

                } else {
                    imgPrice.setImageResource(R.mipmap.drop);
                    for (TextView textView : textContentArray) {
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    tvPrice.setTextColor(Color.parseColor("#0078d7"));
                    ivBrand.setImageResource(R.mipmap.down);
                    orderby = "price";
                    sortMode = "desc";
                    httpProductList();
                    //修改状态
                    isJia = true;
                }

            }
        });

        //切换条目的显示方式
        ivListType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listType holds the icon for the mode a click will switch to. When it shows
                // grid_type, the list is currently linear, and the click switches to a 2-column
                // grid with layoutMode 1.
                if (listType == R.mipmap.grid_type) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchResultActivity.this, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    rvList.setLayoutManager(gridLayoutManager);
                    layoutMode = 1;
                    listType = R.mipmap.list_type;
                    ivListType.setImageResource(listType);
                    // A new adapter is needed because layoutMode is only passed to its
                    // constructor. The same myLists is handed over, so no network reload is made.
                    adapter = new MyTypeListAdapter(myLists, layoutMode, SearchResultActivity.this);
                    rvList.setAdapter(adapter);
                    if (myLists.size() == 0) {
                        rvList.setVisibility(View.GONE);
                        rlOnDataShow.setVisibility(View.VISIBLE);
                    } else {
                        rvList.setVisibility(View.VISIBLE);
                        rlOnDataShow.setVisibility(View.GONE);
                    }
                    // The item listener is set directly on the new adapter, the same way
                    // myRecyclerViewItemOnclick sets it.
                    adapter.setOnItemListener(new MyTypeListAdapter.OnItemListener() {
                        @Override
                        public void onClick(View v, int position, ProductList.ResultValue.MyList myList) {
                            PassValue.productId = myList.id;
                            Intent intent = new Intent();
                            intent.setClass(SearchResultActivity.this, TypeDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    // List mode uses layoutMode 2 and a vertical linear layout. The icon then
                    // offers grid mode.
                    rvList.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                    // Mode 2 tells the new adapter to use the list item layout.
                    layoutMode = 2;
                    listType = R.mipmap.grid_type;
                    ivListType.setImageResource(listType);
                    adapter = new MyTypeListAdapter(myLists, layoutMode, SearchResultActivity.this);
                    rvList.setAdapter(adapter);
                    if (myLists.size() == 0) {
                        rvList.setVisibility(View.GONE);
                        rlOnDataShow.setVisibility(View.VISIBLE);
                    } else {
                        rvList.setVisibility(View.VISIBLE);
                        rlOnDataShow.setVisibility(View.GONE);
                    }
                    adapter.setOnItemListener(new MyTypeListAdapter.OnItemListener() {
                        @Override
                        public void onClick(View v, int position, ProductList.ResultValue.MyList myList) {
                            PassValue.productId = myList.id;
                            Intent intent = new Intent();
                            intent.setClass(SearchResultActivity.this, TypeDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                }

            }
        });

    }

    //品牌gridview
    private void popPriceInitView(View popupWindow_view) {
        //品牌
        myGridViewBrand = (MyGridView) popupWindow_view.findViewById(R.id.myGridViewBrand);


    }


    // 查询该目录的所有商品品牌。
    private void httpGetByShowCatalog(String showCatalogId) {
        // Loads the brands of the given catalog and posts the JSON to handler case 4. The failure
        // callback posts nothing, so the popup keeps the brands it already had.
        String path2 = HttpUrl.getByShowCatalog + "?showCatalogId=" + showCatalogId;
        Logger.t("111").d("打印品牌的接口" + path2);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(path2, false, SearchResultActivity.this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException exception) {
            }

            @Override
            public void myOnGetResponse(String response) {
                Logger.t("111").d("打印品牌的接口返回的数据" + response);
                Message message = handler.obtainMessage();
                message.what = 4;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }


    //获取子节点类别列表
    private void httpGetConnectedProdCatlogById() {

        //获得类别指定url
        String path2 = HttpUrl.getConnectedProdCatlogById + "?prodShowCatalogId=" + id;
        Log.i("111", "打印子节点的接口路径" + path2);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // The response goes to handler case 3, which rebuilds the child catalog row.
        okHttpPackage.httpGetManager(path2, false, SearchResultActivity.this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException exception) {
            }

            @Override
            public void myOnGetResponse(String response) {
                Message message = handler.obtainMessage();
                message.what = 3;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Asks for page 1 with the current filters: id, city name, orderby, sortMode, strAttributes,
     * sellerBrandId and ten items per page. Every sort, brand and catalog change goes through
     * here, and the reply goes to case 1, which replaces the list.
     */
    private void httpProductList() {
        //必须得到分类列表的ID

        //得到网络请求的路径
        //当前城市的名称。
        String currentCity = MyCity.cityName;
        // pageNumber is fixed at 1 here, unlike in httpProductList2. Empty orderby, sortMode and
        // sellerBrandId are still sent, as empty parameters.
        String path2 = HttpUrl.productList + "showCatalogId=" + id + "&locale=" + currentCity +
                "&orderby=" + orderby + "&sortMode=" + sortMode + "&otherCondition=" + strAttributes + "&pageNumber=" + 1 + "&objectsPerPage=10" + "&sellerBrandId=" + sellerBrandId;
        Log.e("1", "选择条件拼接的路径：" + path2);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(path2, true, SearchResultActivity.this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException exception) {
            }

            @Override
            public void myOnGetResponse(String response) {
                // 请求成功以后
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Same query as httpProductList but with the current page. Success goes to case 2, which
     * appends, and a network failure posts 5 to roll the page back.
     */
    private void httpProductList2() {
        //必须得到分类列表的ID

        //得到网络请求的路径
        //当前城市的名称。
        String currentCity = MyCity.cityName;
        String path2 = HttpUrl.productList + "showCatalogId=" + id + "&locale=" + currentCity +
                "&orderby=" + orderby + "&sortMode=" + sortMode + "&otherCondition=" + strAttributes + "&pageNumber=" + page + "&objectsPerPage=10" + "&sellerBrandId=" + sellerBrandId;
        Log.e("1", "刷新拼接的路径：" + path2);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(path2, true, SearchResultActivity.this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException exception) {
                // Without this, page would stay advanced after a failed pull, and the spinner
                // would keep turning.
                handler.sendEmptyMessage(5);
            }

            @Override
            public void myOnGetResponse(String response) {
                // 请求成功以后
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Shows the child catalogs as a sideways row, hidden when the list is empty. Each item toggles
     * the product and brand queries between that child and the catalog the page was opened with.
     */
    private void mySetProdShowCatalogId(final List<ProdShowCatalogIdData.ResultValue.Children> listChildren) {
        if (listChildren.size() == 0) {
            recyclerviewCatalog.setVisibility(View.GONE);
        } else {
            recyclerviewCatalog.setVisibility(View.VISIBLE);
        }
        final RecyclerviewCatalogAdapter recyclerviewCatalogAdapter = new RecyclerviewCatalogAdapter(SearchResultActivity.this, listChildren);
        recyclerviewCatalog.setAdapter(recyclerviewCatalogAdapter);
        recyclerviewCatalogAdapter.setOnItemListener(new RecyclerviewCatalogAdapter.OnItemListener() {
            @Override
            public void onClick(RecyclerviewCatalogAdapter.MyViewHolder holder, int position) {
                recyclerviewCatalogAdapter.setDefSelect(position);
                //再次点击已选中的条目则取消选择
                if (listChildren.get(position).isSelect) {
                    listChildren.get(position).isSelect = false;
                    recyclerviewCatalogAdapter.notifyDataSetChanged();
                    Log.e("111", "选中后放开的内容" + listChildren.get(position).name);
                    // Deselecting reads the id and title from the launching intent again, so the
                    // queries return to the original catalog.
                    tag = intent.getStringExtra("tag");
                    if (tag.equals("1级") || tag.equals("2级")) {
                        id = intent.getIntExtra("id", 0) + "";
                        type = intent.getStringExtra("type");

                    }
                    //默认得到类别列表的数据
                    httpProductList();
                    // 查询该目录的所有商品品牌。
                    httpGetByShowCatalog(id + "");
                } else {
                    listChildren.get(position).isSelect = true;
                    recyclerviewCatalogAdapter.notifyDataSetChanged();
                    Log.e("111", "选中的内容" + listChildren.get(position).name);
                    // Selecting makes the child's id the new showCatalogId. The title, sort order
                    // and brand filter stay as they were.
                    id = listChildren.get(position).id + "";
                    //得到类别列表的数据
                    httpProductList();
                    // 查询该目录的所有商品品牌。
                    httpGetByShowCatalog(id + "");
                }

            }
        });
    }

    //品牌popupWindow
    private void popShow(View v, final View view) {
        // A full-screen popup. It is focusable so that it takes touches and the back key while it
        // is shown.
        brandPopupWindow = new MyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        brandPopupWindow.setFocusable(true);
        //透明背景
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // A PopupWindow with a background drawable set can be closed by touching outside it.
        brandPopupWindow.setBackgroundDrawable(dw);
        //设置PopupWindow的窗口消失监听
        brandPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss() {
                // However the popup closes, whether by a brand pick or otherwise, the brand arrow
                // and label go back to their idle look.
                ivBrand.setImageResource(R.mipmap.down);
                tvBrand.setTextColor(Color.parseColor("#666666"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set to null after the back press, so the static field no longer points at this finished
        // activity.
        instance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);//防止通过Handler发送的消息无法释放而出现内存泄露
    }
}
