/*
 * Shows a paged question-and-answer list with pull-down refresh and pull-up loading. Each request
 * asks the server for page pageNumber with 10 rows. Network callbacks pass their outcome to the
 * handler as a message: what 1 carries the reply text and what 2 marks a failed request. The
 * handler replaces the list on page 1, appends on later pages and refreshes the adapter. When the
 * reply code or the request fails, it steps pageNumber back, so the next pull-up asks for the same
 * page again.
 */
package com.quasalin.www.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.QuestionanswerlistAdapter;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.Questionanswerlist;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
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
 * 问题
 */
public class FragmentQuestion extends BaseFragment {

    private ListView lvQuestion;
    /**
     * Next page to request, starting at 1; the refresh listener sets or advances it before each
     * request, and the handler rolls it back on failure, never below 1.
     */
    private int pageNumber = 1;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Holds every page loaded so far; it is only changed in place with clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    List<Questionanswerlist.ResultValue.MyData> myAllDataList;
    QuestionanswerlistAdapter questionanswerlistAdapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment has left its activity; returning here keeps
            // the toast and view updates from running without a context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String questionanswerlistStr = (String) msg.obj;
                    swipyRefreshLayout.setRefreshing(false);
                    Gson gson = new Gson();
                    Type type = new TypeToken<Questionanswerlist>() {
                    }.getType();
                    Questionanswerlist questionanswerlist = gson.fromJson(questionanswerlistStr, type);
                    // "00" marks success. Any other code shows a toast, leaves the list as it is
                    // and steps the page back.
                    if (questionanswerlist.resultCode.equals("00")) {
                        List<Questionanswerlist.ResultValue.MyData> myDataList = questionanswerlist.resultValue.list;
                        // Page 1 replaces the whole list, so a pull-down refresh drops rows from
                        // earlier loads; any later page is appended after them.
                        if (pageNumber == 1) {
                            myAllDataList.clear();
                            myAllDataList.addAll(myDataList);
                        } else {
                            myAllDataList.addAll(myDataList);
                        }
                        questionanswerlistAdapter.notifyDataSetChanged();
                    } else {
                        // Example: a pull-up from page 2 moves pageNumber to 3; if that reply is
                        // not "00", pageNumber returns to 2, so the next pull-up requests page 3
                        // again.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        Toast.makeText(getActivity(), "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 列表请求失败
                case 2:
                    // This is the same rollback as for a failed reply code; the refreshing
                    // indicator is also cleared so another pull can start.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    swipyRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        // initView must run first, because it creates the list, the adapter and the refresh layout
        // that the listener and the first request's handler use.
        initView(view);
        myOnclick();
        httpQuestionanswerlist();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired by the same page name for analytics
        // page timing.
        MobclickAgent.onPageStart("问答");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("问答");
    }

    private void myOnclick() {
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP is the pull-down gesture and restarts at page 1; the other direction moves
                // to the next page before requesting it.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    pageNumber = 1;
                    httpQuestionanswerlist();
                } else {
                    pageNumber++;
                    httpQuestionanswerlist();
                    MobclickAgent.onEvent(getActivity(), "42");
                }
            }
        });
    }

    private void initView(View view) {
        myAllDataList = new ArrayList<>();
        lvQuestion = (ListView) view.findViewById(R.id.lvQuestion);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefreshLayout);
        questionanswerlistAdapter = new QuestionanswerlistAdapter(myAllDataList, getActivity());
        lvQuestion.setAdapter(questionanswerlistAdapter);
        View listViewHead = View.inflate(getActivity(), R.layout.head_question, null);
        // The header takes the first row of the ListView, so positions reported by the list are
        // one higher than indexes into myAllDataList.
        lvQuestion.addHeaderView(listViewHead);
    }

    private void httpQuestionanswerlist() {
        // Example: pageNumber 3 gives the base URL followed by ?pageNumber=3&count=10; the page
        // size is fixed at 10.
        String url = HttpUrl.questionanswerlist + "?pageNumber=" + pageNumber + "&count=" + 10;
        Logger.t("111").d("访问路径>>>" + url);
        // Both callbacks only send messages, so all list and view changes happen on the handler's
        // thread.
        new OkHttpPackage().httpGetManager(url, false, getActivity(), new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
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
    }
}
