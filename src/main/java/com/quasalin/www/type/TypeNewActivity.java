/*
 * Shows the category tree. onCreate finds the views, requests HttpUrl.tree and sets the statistics
 * send strategy, and the response goes through Gson into AllType and then through a Handler, where
 * MyTypeNew0Adapter is installed. myOnclick wires the back and search views and, once an adapter
 * exists, the title and grid taps that open SearchResultActivity through intentSelectType. On a
 * failed request the handler shows an error toast and still wires back and search. onPause and
 * onResume report the lifecycle to StatService.
 */
package com.quasalin.www.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyTypeNew0Adapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.AllType;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.HomeSearchActivity;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 文件描述：类目
 */

public class TypeNewActivity extends BaseActivity {

    private RecyclerView rvType;
    private MyTypeNew0Adapter myTypeNew0Adapter;
    private RelativeLayout rlBack;
    private LinearLayout llearch;
    View view = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_new);
        initView();
        getProdCatalogById();
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);


    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Builds the same extras per tag as the fragment's intentSelectType, and also records a
     * StatService event per level: "61" for a first-level pick and "62" for a second-level one.
     */
    private void intentSelectType(int id, int parentID, String tag, String str) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        if (tag.equals("1级")) {
            intent.putExtra("id", id);
            intent.putExtra("type", str);
            StatService.onEvent(this, "61", "一级目录查看全部按钮点击", 1);
            Logger.t("666").d("tag" + tag);
            Logger.t("666").d("id" + id);
            Logger.t("666").d("type" + str);
        } else if (tag.equals("2级")) {
            intent.putExtra("id", id);
            intent.putExtra("parentId", parentID);
            intent.putExtra("type", str);
            StatService.onEvent(this, "62", "二级目录点击", 1);

        }
        intent.setClass(this, SearchResultActivity.class);
        startActivity(intent);
    }

    /**
     * 获取指定类别
     */
    private void getProdCatalogById() {
        Log.e("1", "打印路径" + HttpUrl.tree);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(HttpUrl.tree, true, this,
                new OkHttpPackage.HttpGetRequest() {
                    @Override
                    public void myOnGetFailure(Request request, IOException e) {
                        // A failure posts what 2, so the toast and the listener wiring run on the
                        // handler's thread.
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void myOnGetResponse(String response) {
                        Logger.e("1", "返回的数据" + response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<AllType>() {
                        }.getType();
                        AllType allType = gson.fromJson(response, type);
                        String resultCode = allType.resultCode;
                        // A code other than "00" posts no message, so myOnclick does not run on
                        // this path.
                        if (resultCode.equals("00")) {
                            List<AllType.ResultValue> resultValue = allType.resultValue;
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = resultValue;
                            handler.sendMessage(message);
                        } else {
                            MyToast.show(TypeNewActivity.this, "数据访问错误");
                        }
                    }
                });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<AllType.ResultValue> resultValue = (List<AllType.ResultValue>) msg.obj;
                    myTypeNew0Adapter = new MyTypeNew0Adapter(resultValue, TypeNewActivity.this);
                    rvType.setAdapter(myTypeNew0Adapter);
                    // myOnclick runs here, not in onCreate, because it also sets listeners on the
                    // adapter, which only exists from this point. Until the catalog request
                    // finishes, the back and search views have no click listener.
                    myOnclick();
                    break;
                case 2:
                    MyToast.show(TypeNewActivity.this, "数据访问错误");
                    // Runs so that back and search still work after a failure; it returns early
                    // because myTypeNew0Adapter is still null.
                    myOnclick();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        llearch = (LinearLayout) findViewById(R.id.llearch);
        rvType = (RecyclerView) findViewById(R.id.rvType);
        // A vertical LinearLayoutManager is set here; the adapter arrives later from the handler.
        rvType.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * May run more than once, after each message. Setting a View's click listener again replaces
     * the previous one.
     */
    @Override
    public void myOnclick() {
        rlBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        llearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TypeNewActivity.this, HomeSearchActivity.class);
                startActivity(intent);

            }
        });


        // Stops here until the first successful response, since the adapter calls below need an
        // adapter to exist.
        if (myTypeNew0Adapter == null) {
            return;
        }
        myTypeNew0Adapter.setOnTitleListener(new MyTypeNew0Adapter.OnTitleListener() {
            @Override
            public void onClick(String str, int id) {
                // -1 stands for "no parent"; for the "1级" tag, intentSelectType leaves it out of
                // the intent.
                int noParentId = -1;
                String tag = "1级";

                intentSelectType(id, noParentId, tag, str);
                Log.e("1", "商品id" + id + ",商品名称：" + str);
            }
        });
        myTypeNew0Adapter.setOnGridListener(new MyTypeNew0Adapter.OnGridListener() {
            @Override
            public void onClick(String str, int id, int parentID) {
                // Second-level taps pass the parent id, which intentSelectType puts in the intent
                // as "parentId" next to id and type.
                String tag = "2级";
                /**
                 *根据parentID  判断 是 那一个大分类
                 *根据id  判断 是 大分类中那一个小分类
                 */
                intentSelectType(id, parentID, tag, str);

                Log.e("1", "商品id" + id + ",商品名称：" + str);
            }
        });
    }
}
