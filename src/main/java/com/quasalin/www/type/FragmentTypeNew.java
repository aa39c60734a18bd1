/*
 * Fetches the category tree with a GET through OkHttpPackage, parses it with Gson into AllType
 * and, when the result code is "00", posts the category list to a Handler. The Handler builds
 * MyTypeNew0Adapter for the RecyclerView and only then attaches the title and grid click
 * listeners. A tap on a first-level title or a second-level grid item opens SearchResultActivity
 * with a level tag, ids and the name as extras. The root view is kept in a field and reused across
 * onCreateView calls, while the request is sent again on every call.
 */
package com.quasalin.www.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyTypeNew0Adapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.AllType;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.main.SearchResultActivity;
import com.quasalin.www.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 文件描述：分类fragment
 */

public class FragmentTypeNew extends BaseFragment {

    private RecyclerView rvType;
    private MyTypeNew0Adapter myTypeNew0Adapter;
    /**
     * Kept across onCreateView calls so the layout is inflated only once; initView still runs on
     * it every time.
     */
    View view = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_type_new, container, false);
        }
        initView(view);
        // Runs on every onCreateView, so each return to the fragment fetches again and installs a
        // new adapter.
        getProdCatalogById();
        Log.d("666","FragmentTypeNew  onCreateView");
        return view;
    }

    //监听
    private void initOncick() {
        myTypeNew0Adapter.setOnTitleListener(new MyTypeNew0Adapter.OnTitleListener() {
            @Override
            public void onClick(String str, int id) {
                // -1 marks a pick with no parent. For the "1级" tag, intentSelectType does not put
                // it in the intent.
                int noParentId = -1;
                String tag = "1级";

                intentSelectType(id, noParentId, tag, str);
                Log.e("1", "商品id" + id + ",商品名称：" + str);
            }
        });
        myTypeNew0Adapter.setOnGridListener(new MyTypeNew0Adapter.OnGridListener() {
            @Override
            public void onClick(String str, int id, int parentID) {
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

    /**
     * 页面跳转
     *
     * @param id
     * @param parentID
     * @param tag
     * @param str
     */

    private void intentSelectType(int id, int parentID, String tag, String str) {
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        // The tag decides the extras: "1级" carries id and type, and "2级" adds parentId. Any other
        // tag yields an intent with only the tag extra.
        if (tag.equals("1级")) {
            intent.putExtra("id", id);
            intent.putExtra("type", str);
        } else if (tag.equals("2级")) {
            intent.putExtra("id", id);
            intent.putExtra("parentId", parentID);
            intent.putExtra("type", str);

        }
        intent.setClass(getActivity(), SearchResultActivity.class);
        startActivity(intent);
    }

    private void initView(View view) {
        rvType = (RecyclerView) view.findViewById(R.id.rvType);
        rvType.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    /**
     * 获取指定类别
     */
    private void getProdCatalogById() {
        Log.e("1", "打印路径" + HttpUrl.getProdCatalogById);
        OkHttpPackage okHttpPackage = new OkHttpPackage();
        okHttpPackage.httpGetManager(HttpUrl.getProdCatalogById, true, getActivity(),
                new OkHttpPackage.HttpGetRequest() {
                    @Override
                    public void myOnGetFailure(Request request, IOException e) {

                    }

                    @Override
                    public void myOnGetResponse(String response) {
                        Logger.e("1", "返回的数据" + response);
                        Logger.json(response);
                        Gson gson = new Gson();
                        Type type = new TypeToken<AllType>() {
                        }.getType();
                        AllType allType = gson.fromJson(response, type);
                        String resultCode = allType.resultCode;
                        // Only "00" counts as success; any other code shows a toast and leaves the
                        // list without a new adapter.
                        if (resultCode.equals("00")) {
                            List<AllType.ResultValue> resultValue = allType.resultValue;
                            // The list goes through the handler so the adapter is set on the
                            // handler's thread. A Handler built without a Looper uses the thread
                            // that created it, here the one building the fragment.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = resultValue;
                            handler.sendMessage(message);
                        } else {
                            MyToast.show(getActivity(), "数据访问错误");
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

                    myTypeNew0Adapter = new MyTypeNew0Adapter(resultValue, getActivity());
                    rvType.setAdapter(myTypeNew0Adapter);
                    // initOncick needs myTypeNew0Adapter, which exists only from the line above,
                    // so the listeners are set here rather than in onCreateView.
                    initOncick();

                    break;
                default:
                    break;
            }
        }
    };
}
