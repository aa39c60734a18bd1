/*
 * Shows the user's standard comments as a paged list, using the same layout file as the
 * non-standard comment screen. onCreateView runs init, which wires the adapter and pull listener
 * and creates the request bound to the handler with code 1, before the first getStandardComments.
 * The handler passes message 1's text to handlerResult. That method parses the whole response with
 * Gson, replaces or appends rows depending on pageNumber, and then switches between the list and
 * the empty view. reFresh resets pageNumber to 1, and each pull raises it by one.
 */
package com.quasalin.www.mine.comments.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.StandardCommentBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.comments.adapter.StandardCommentAdapter;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.TestMd5;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 标准评价
 */
public class StandardCommentFragment extends BaseFragment {

    private String TAG = "StandardCommentFragment";
    private ListView lvComment;
    private StandardCommentAdapter adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoComment;
    private OkHttpGetRequest request;
    /**
     * Filled only from resultValue.list of a parsed response; cleared only when page 1 arrives.
     */
    private ArrayList<StandardCommentBean.ResultValue.StandardBean> dataList =  new ArrayList<>();
    private int pageNumber=1;//分页

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_nostandard, container, false);
        init(view);
        // init has to come first because it assigns the request that the fetch passes on.
        getStandardComments();
        return view;
    }
    /**
     * 刷新
     */
    public void reFresh(){
        // A later page-1 response empties the list before adding, so reloading does not duplicate
        // rows.
        pageNumber = 1;
        getStandardComments();
    }

    /**
     * Unlike the non-standard query, this one sends only userId and pageNumber.
     */
    private void getStandardComments(){
        String userId = MyCommonUtils.getUserId(getActivity());
        HashMap<String,Object> hashMap = new HashMap();
        hashMap.put("userId",userId);
        hashMap.put("pageNumber",pageNumber);
        String args = TestMd5.getArgusGet(hashMap,getContext());
        String url = HttpUrl.standCommentsUrl+"?"+args;
        Log.i("TAG",url+"评价的URl");
        OkHttpPackage okHttp = new OkHttpPackage();
        okHttp.httpGetManager(url, true, getContext(), request);
    }

    private void init(View view) {
        lvComment  = (ListView)view.findViewById(R.id.lvComment);
        adapter = new StandardCommentAdapter(getActivity(),dataList);
        lvComment.setAdapter(adapter);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        rlNoComment = (RelativeLayout) view.findViewById(R.id.rlNoComment);
        swipyRefreshLayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // Every pull, from any direction, asks for the next page.
                        pageNumber++;
                        getStandardComments();
                    }
                });
        // Code 1 is the only message code the handler reacts to.
        request = new OkHttpGetRequest(handler,1);
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    handlerResult(result);
                    break;
                default:
                    break;
            }
        }
    };

    private void handlerResult(String result){
        // Stopped before parsing, so a bad response still ends the spinner.
        swipyRefreshLayout.setRefreshing(false);
        Gson gson = new Gson();
        Type type = new TypeToken<StandardCommentBean>(){}.getType();
        StandardCommentBean standardComment = null;
        // A malformed body leaves standardComment null, so the list is left alone and only the
        // visibility check below runs.
        try {
            standardComment = gson.fromJson(result,type);
        } catch (JsonParseException e) {
            Log.e(TAG, "standard comment parse error", e);
        }
        // Only "00" with a list changes the list. Anything else keeps what is already shown.
        if (standardComment != null && "00".equals(standardComment.resultCode)
                && standardComment.resultValue != null && standardComment.resultValue.list != null) {
            // Page 1 replaces the rows; page 3 with five items adds five after the rows already
            // there.
            if (pageNumber ==1) {
                dataList.clear();
            }
            dataList.addAll(standardComment.resultValue.list);
            adapter.notifyDataSetChanged();
        }
        // This is decided from the list itself, not from the response. A rejected page-1 reload
        // keeps the old rows visible, while a screen that was empty shows rlNoComment and hides
        // the refresh layout.
        if (dataList.size() == 0) {
            if (rlNoComment.getVisibility() != View.VISIBLE) {
                rlNoComment.setVisibility(View.VISIBLE);
            }
            if (swipyRefreshLayout.getVisibility() != View.GONE) {
                swipyRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (rlNoComment.getVisibility() != View.GONE) {
                rlNoComment.setVisibility(View.GONE);
            }
            if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                swipyRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
