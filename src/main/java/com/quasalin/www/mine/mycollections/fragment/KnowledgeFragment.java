/*
 * Shows the signed-in user's collected study-knowledge items as a paged list, fetched from the
 * collection endpoint with type=2. onCreateView resets the page counter and the shared list,
 * builds the views, starts the first request and wires the listeners, and each swipe raises
 * pageNumber and requests the next page. Network callbacks are passed to the main-thread handler
 * as message 1 (response body) or 2 (failure). The handler parses the JSON, appends the page to
 * resultValueAllList, which the adapter reads directly, and switches between the list and the
 * empty placeholder. Tapping an item opens a web detail screen with the item's information id.
 */
package com.quasalin.www.mine.mycollections.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.CollcetStudyKnowledgeAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.CollectionKnowledgeData;
import com.quasalin.www.home.WebBusnessInforActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的学习知识Fragment
 */

public class KnowledgeFragment extends BaseFragment {

    private ListView lvStudyKnowledge; //学习知识
    private CollcetStudyKnowledgeAdapter collcetStudyKnowledgeAdapter;
    private int pageNumber = 1;
    private SwipyRefreshLayout swipyRefreshLayout; //可以下拉刷新和加载更多的控件
    private RelativeLayout rlNoCollection;//收藏为空的父控件
    /**
     * Backing list shared by reference with the adapter; pages are appended here and the adapter
     * is only notified, so this field must not be reassigned to a new list.
     */
    List<CollectionKnowledgeData.ResultValue> resultValueAllList = new ArrayList<>();//集合存放多个result对象



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge, container, false);

        // Reset before the first request because a fragment can recreate its view while keeping
        // its fields; without this, the old page number and old rows would carry over and the list
        // would show duplicates.
        pageNumber = 1;
        resultValueAllList.clear();
        initView(view);
        httpMyCollectionKnowledge();
        myOnclick();
        return view;
    }

    /**
     * 初始化View布局的方法
     */
    private void initView(View view) {
        lvStudyKnowledge = (ListView) view.findViewById(R.id.lvStudyKnowledge);
        collcetStudyKnowledgeAdapter = new CollcetStudyKnowledgeAdapter(resultValueAllList, getActivity());
        lvStudyKnowledge.setAdapter(collcetStudyKnowledgeAdapter);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefreshLayout);
        rlNoCollection = (RelativeLayout) view.findViewById(R.id.rlNoCollection);

    }

    private void myOnclick() {
        lvStudyKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //收藏学习知识列表的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes resultValueAllList directly, which matches the adapter's rows
                // because both use the same list.
                intent.putExtra("id",resultValueAllList.get(position).information.id);
                intent.setClass(getActivity(), WebBusnessInforActivity.class);
                startActivity(intent);

            }
        });
        //都首先判断用户是否登录
        collcetStudyKnowledgeAdapter.setCollect(new CollcetStudyKnowledgeAdapter.Collect() {
            @Override
            public void onClick(int position) {
                Toast.makeText(getActivity(), "收藏点击事件", Toast.LENGTH_SHORT).show();
                // A result code other than "00", or a null or empty user id, counts as not logged
                // in and opens the login screen; a logged-in user gets only the toast.
                if (!MyCommonUtils.getResultCode(getActivity()).equals("00")
                        || MyCommonUtils.getUserId(getActivity()) == null
                        || MyCommonUtils.getUserId(getActivity()).equals("")) {
                    //如果用户没有登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        //下拉刷新的框架
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The page advances for either swipe direction, so a pull from the top also loads
                // the next page rather than reloading page 1; a failed request steps it back in
                // case 2.
                pageNumber++;
                httpMyCollectionKnowledge();
            }
        });
    }

    //获取收藏学习知识列表
    private void httpMyCollectionKnowledge() {
        String userId = MyCommonUtils.getUserId(getActivity());
        // Without a user id no request is sent and the login screen opens instead, so the list
        // keeps its current contents.
        if(userId!=null && !userId.equals("")) {
            // Example: user id u1 on the second page gives HttpUrl.collection followed by
            // type=2&userId=u1&pageNumber=2.
            String url = HttpUrl.collection+"type=2&userId="+userId+"&pageNumber="+pageNumber;
            Logger.t("111").d("打印列表的路径>>>"+url);
            OkHttpPackage okHttpPackage = new OkHttpPackage();
            okHttpPackage.httpGetManager(url, false, getActivity(), new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {
                    // The callbacks only post messages and leave all view work to the handler,
                    // which runs on the thread that created it when the fragment was constructed.
                    handler.sendEmptyMessage(2);
                }
                @Override
                public void myOnGetResponse(String response) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response;
                    handler.sendMessage(message);
                }
            });
        }else {
            //用户没有登录时跳转到登录页面
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    // This is reached only when a response arrives. Failures are handled as what=2.
                    swipyRefreshLayout.setRefreshing(false);
                    String response = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<CollectionKnowledgeData>() {
                    }.getType();
                    CollectionKnowledgeData collectionKnowledgeData = gson.fromJson(response, type);
                    // A page whose code is not "00" is ignored, leaving the rows and visibility
                    // unchanged.
                    if (collectionKnowledgeData.resultCode.equals("00")) {
                        //获取收藏学习知识列表的数据，然后传递给adapter去展示。
                        List<CollectionKnowledgeData.ResultValue> resultValueList = collectionKnowledgeData.resultValue;
                        resultValueAllList.addAll(resultValueList);
                        collcetStudyKnowledgeAdapter.notifyDataSetChanged();
                        // Visibility follows the accumulated list, not the latest page: an empty
                        // later page keeps the existing rows on screen, and only an empty first
                        // result shows the placeholder.
                        if (resultValueAllList.size() != 0) {
                            if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                                swipyRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            if (rlNoCollection.getVisibility() != View.GONE) {
                                rlNoCollection.setVisibility(View.GONE);
                            }
                        } else {
                            if (swipyRefreshLayout.getVisibility() != View.GONE) {
                                swipyRefreshLayout.setVisibility(View.GONE);
                            }
                            if (rlNoCollection.getVisibility() != View.VISIBLE) {
                                rlNoCollection.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 2:
                    swipyRefreshLayout.setRefreshing(false);
                    // Undoes the increment from onRefresh so the next swipe retries the same page;
                    // it never drops below 1, so a failed first load stays at page 1.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };
}
