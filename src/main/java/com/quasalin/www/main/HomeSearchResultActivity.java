/*
 * Shows product search results for a query passed in the "type" extra, and lets the user search
 * again from the text box or re-sort by sales, price or rating. Every search and every sort change
 * goes through httpLoadData, which builds a GET URL from the query and sort parameters, refills
 * the shared list the adapter is bound to, and refreshes the views through the handler. It also
 * rewrites the search history table so that the current query appears there once. initView must
 * run before httpLoadData, because it sets historyDb, type and the adapter, and before myOnclick,
 * which attaches listeners to those views.
 */
package com.quasalin.www.main;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MySearchResultAd;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.HistorySearch;
import com.quasalin.www.domain.PassValue;
import com.quasalin.www.domain.SearchResultList;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.TypeDetailActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// 搜索结果
public class HomeSearchResultActivity extends BaseActivity {

    /**
     * Each toggle holds what the next click on its header does. For sales and rating, 0 applies a
     * descending sort and 1 clears the sort. For price, 0 sorts descending and 1 ascending. A
     * click on one header sets the other two toggles back to 0, so only one sort is active at a
     * time.
     */
    private int salesToggle = 0;//销量排序状态
    private int priceToggle = 0;//价格排序状态
    private int praiseToggle = 0;//好评排序状态

    private EditText edSearch;
    private ImageView ivClean;
    private RelativeLayout rlBack;
    /**
     * Current query text, first read from the "type" extra and later replaced by the search box on
     * Enter; httpLoadData URL-encodes it and writes it back into the box.
     */
    private String type;

    /**
     * Query-string fragments joined in httpLoadData; searchContent starts with '?' so it must come
     * first, while the others start with '&'.
     */
    private static String searchContent = "?searchContent=";
    private static String isCount = "&isCount=";
    private static String orderby = "&orderby=";
    private static String sortMode = "&sortMode=";

    private RecyclerView rv;//内容区RecyclerView
    private RelativeLayout rlOnDataShow;//暂无数据
    private LinearLayout llSalesVolume;//销量
    private LinearLayout llPrice;//价格
    private LinearLayout llPraise;//好评
    private ImageView imgPrice;//对比中间的价格button
    private TextView tvSalesVolume;
    private TextView tvPraise;
    private MySearchResultAd adapter;
    /**
     * The adapter holds this same list object, so the response callback clears and refills it
     * instead of assigning a new list; otherwise the adapter would keep showing the old items.
     */
    private List<SearchResultList.ResultValue.MyList> list = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here from
     * the response callback can touch views.
     */
    private Handler handler = new Handler();

    private DbUtils historyDb;//历史搜索记录
    /**
     * Replaced on every load by whatever findAll returns from the history table.
     */
    private List<HistorySearch> listHistory = new ArrayList<>();//   返回的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_result);

        initView();
        // 默认加载数据
        httpLoadData("", "");

        myOnclick();
    }

    /**
     * Example: type "tea" with ("price", "asc") gives SearchInterface +
     * "?searchContent=tea&isCount=true&orderby=price&sortMode=asc". The request starts first; the
     * history update below runs right away without waiting for the reply, so a query is stored
     * even when the request fails.
     */
    private void httpLoadData(String orderbyStr, String sortModeStr) {
        // Uri.encode escapes spaces and non-ASCII text, so "red tea" is sent as "red%20tea".
        String path = HttpUrl.SearchInterface + searchContent + Uri.encode(type) + isCount +
                "true" + orderby + orderbyStr + sortMode + sortModeStr;
        Logger.t("111").d("请求路径***" + path);

        new OkHttpPackage().httpGetManager(path, true, HomeSearchResultActivity.this,
                new OkHttpPackage.HttpGetRequest() {
                    // On failure nothing changes: the list and the views keep the previous
                    // results.
                    @Override
                    public void myOnGetFailure(Request request, IOException e) {

                    }

                    @Override
                    public void myOnGetResponse(String str) {
                        Gson gson = new Gson();
                        // This local type is the Gson Type and hides the query field of the same
                        // name inside this callback.
                        Type type = new TypeToken<SearchResultList>() {
                        }.getType();
                        SearchResultList data = gson.fromJson(str, type);
                        // Only resultCode "00" replaces the list; any other code shows a toast and
                        // keeps the old results on screen.
                        if (data.resultCode.equals("00")) {
                            // Cleared first so that a new query or sort replaces the results
                            // rather than adding to them.
                            list.clear();
                            Log.e("XXXXX", ">>>>>>>>>>>>>>>>>>" + data.resultValue.list.size());
                            for (SearchResultList.ResultValue.MyList myList : data.resultValue.list) {
                                SearchResultList.ResultValue.MyList myOneNote = new SearchResultList.ResultValue.MyList();
                                // myOneNote is set to the response item itself, so both branches
                                // add the original item and the freshly built MyList is discarded.
                                // Items with an exchangePrice get it copied into realPrice.
                                if (myList.exchangePrice != null) {
                                    myOneNote = myList;
                                    myOneNote.realPrice = myList.exchangePrice;
                                    list.add(myOneNote);
                                } else {
                                    list.add(myList);
                                }

                            }
                            Log.e("XXXXX", ">>>>>>>>>>>>>>>>>>" + data.resultValue.list.size());
                            // List contents change here, but the visibility switch and
                            // notifyDataSetChanged run on the main thread through the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty result hides the list and shows the no-data layout;
                                    // any result swaps them back.
                                    if (list.size() == 0) {
                                        rv.setVisibility(View.GONE);
                                        rlOnDataShow.setVisibility(View.VISIBLE);
                                    } else {
                                        rv.setVisibility(View.VISIBLE);
                                        rlOnDataShow.setVisibility(View.GONE);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            Toast.makeText(HomeSearchResultActivity.this, "请求失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );

        // 将搜索内容进行存储
        try {
            // A DbException is only printed, and listHistory keeps its previous contents.
            listHistory = historyDb.findAll(HistorySearch.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Writes the query back into the box, so the title saved below equals type; the text
        // change also updates the clear icon through the TextWatcher.
        edSearch.setText(type);

        // Deletes every stored entry whose title equals the query, then saves a fresh one below,
        // so each query is kept once, as the newest entry.
        if (listHistory != null && listHistory.size() > 0) {
            for (HistorySearch historySearch : listHistory) {
                if (historySearch.getTitle().equals(type)) {
                    try {
                        historyDb.delete(historySearch);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            HistorySearch historySearch = new HistorySearch();
            historySearch.setTitle(edSearch.getText().toString());
            historyDb.save(historySearch);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // Shared application database used for the history table.
        historyDb = ConsumerApp.dbUtils;

        edSearch = (EditText) findViewById(R.id.edSearch);
        ivClean = (ImageView) findViewById(R.id.ivClean);
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);

        // Read before httpLoadData in onCreate uses it for the first search.
        type = getIntent().getStringExtra("type");

        rv = (RecyclerView) findViewById(R.id.rv);
        rlOnDataShow = (RelativeLayout) findViewById(R.id.rlOnDataShow);
        llSalesVolume = (LinearLayout) findViewById(R.id.llSalesVolume);
        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        llPraise = (LinearLayout) findViewById(R.id.llPraise);
        imgPrice = (ImageView) findViewById(R.id.imgPrice);
        tvSalesVolume = (TextView) findViewById(R.id.tvSalesVolume);
        tvPraise = (TextView) findViewById(R.id.tvPraise);

        rv.setLayoutManager(new LinearLayoutManager(this));
        // Binds the adapter to the list field that httpLoadData refills.
        adapter = new MySearchResultAd(list, this);
        rv.setAdapter(adapter);
    }

    @Override
    public void myOnclick() {
        edSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to ACTION_DOWN, so one Enter press triggers one search. Blank text
                // returns false, which lets the key event continue. A new search always loads
                // unsorted.
                if (keyCode == event.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!TextUtils.isEmpty(edSearch.getText().toString().trim())) {
                        type = edSearch.getText().toString().trim();
                        httpLoadData("", "");
                        return true;
                    }
                }
                return false;
            }
        });
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.t("111").d("打印的CharSequence>>>" + s);
                // The clear icon is visible only while the box holds at least one character.
                if ((s.length()) > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceToggle = 0;
                praiseToggle = 0;
                // Resets the price icon and the rating colour to match the toggles cleared above.
                imgPrice.setBackgroundResource(R.mipmap.default_);
                tvPraise.setTextColor(Color.parseColor("#808080"));

                // First click: sales turns blue and loads sales desc. Second click: grey and
                // unsorted again.
                if (salesToggle == 0) {
                    tvSalesVolume.setTextColor(Color.parseColor("#0078d7"));
                    httpLoadData("sales", "desc");
                    salesToggle = 1;
                } else if (salesToggle == 1) {
                    tvSalesVolume.setTextColor(Color.parseColor("#808080"));
                    httpLoadData("", "");
                    salesToggle = 0;
                }
            }
        });

        llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesToggle = 0;
                praiseToggle = 0;
                tvPraise.setTextColor(Color.parseColor("#808080"));
                tvSalesVolume.setTextColor(Color.parseColor("#808080"));

                // Price alternates desc (rise icon) and asc (drop icon) and never returns to
                // unsorted by itself; sales or rating clear it.
                if (priceToggle == 0) {
                    imgPrice.setBackgroundResource(R.mipmap.rise);
                    httpLoadData("price", "desc");
                    priceToggle = 1;
                } else if (priceToggle == 1) {
                    imgPrice.setBackgroundResource(R.mipmap.drop);
                    httpLoadData("price", "asc");
                    priceToggle = 0;
                }
            }
        });
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salesToggle = 0;
                priceToggle = 0;
                imgPrice.setBackgroundResource(R.mipmap.default_);
                tvSalesVolume.setTextColor(Color.parseColor("#808080"));

                // Same two-step cycle as sales, using the "comments" order field.
                if (praiseToggle == 0) {
                    tvPraise.setTextColor(Color.parseColor("#0078d7"));
                    httpLoadData("comments", "desc");
                    praiseToggle = 1;
                } else if (praiseToggle == 1) {
                    tvPraise.setTextColor(Color.parseColor("#808080"));

                    httpLoadData("", "");
                    praiseToggle = 0;
                }
            }
        });

        adapter.setOnItemListener(new MySearchResultAd.OnItemListener() {
            @Override
            public void onClick(View v, int position, SearchResultList.ResultValue.MyList myList) {
                // The product id travels in the static PassValue.productId; the intent carries no
                // extras.
                PassValue.productId = myList.id;
                Intent intent = new Intent();
                intent.setClass(HomeSearchResultActivity.this, TypeDetailActivity.class);
                startActivity(intent);
                MyCutscenes.myEntryAnim(HomeSearchResultActivity.this);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
