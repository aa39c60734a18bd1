/*
 * Shows the signed-in user's evaluated non-standard comments as a paged list. onCreateView calls
 * init before the first getNoStandardComments, because init creates the request object that every
 * fetch passes to OkHttpPackage. The handler, given to that request along with code 1, sends
 * message 1's text to handleResult. handleResult replaces the list for page 1 and appends to it
 * for later pages. It then shows either the list or the empty view. pageNumber is the shared
 * state: reFresh resets it to 1 and a pull raises it by one.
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
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseFragment;
import com.quasalin.www.domain.NoStandardCommentsBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.comments.adapter.NoStandardCommentAdapter;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.TestMd5;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 非标评价
 */
public class NonStandardCommentFragment extends BaseFragment{

    private String TAG = "NonStandardCommentFragment";
    private ListView lvComment;
    private NoStandardCommentAdapter adapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RelativeLayout rlNoComment;
    private OkHttpGetRequest request;
    /**
     * The list given to the adapter in init; handleResult changes it in place and then calls
     * notifyDataSetChanged, and the reference is never replaced.
     */
    private List<NoStandardCommentsBean> dataList =  new ArrayList<>();
    /**
     * Page 1 means the next successful response replaces the list; any higher page means it is
     * appended.
     */
    private int pageNumber=1;//分页

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_nostandard, container, false);
        // init must run before the first fetch, since it assigns request; fetching first would
        // pass a null request to httpGetManager.
        init(view);
        getNoStandardComments();
        return view;
    }

    private void init(View view) {
        lvComment  = (ListView)view.findViewById(R.id.lvComment);
        adapter = new NoStandardCommentAdapter(getActivity(),dataList);
        lvComment.setAdapter(adapter);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        rlNoComment = (RelativeLayout) view.findViewById(R.id.rlNoComment);
        swipyRefreshLayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // The direction is ignored, so a pull from either edge asks for the next
                        // page.
                        pageNumber++;
                        getNoStandardComments();
                    }
                });
        // Code 1 here matches the only case the handler acts on.
        request = new OkHttpGetRequest(handler,1);
    }

    /**
     * 刷新
     */
    public void reFresh(){
        // Resetting to 1 makes handleResult clear the old rows before it adds the fresh first
        // page.
        pageNumber = 1;
        getNoStandardComments();
    }

    /**
     * The query always sends userId, the current pageNumber and isEvaluated=yes.
     * TestMd5.getArgusGet turns the map into the text placed after "?".
     */
    public void getNoStandardComments(){
        String userId = MyCommonUtils.getUserId(getActivity());
        HashMap<String,Object> hashMap = new HashMap();
        hashMap.put("userId",userId);
        hashMap.put("pageNumber",pageNumber);
        hashMap.put("isEvaluated","yes");
        String args = TestMd5.getArgusGet(hashMap,getContext());
        String url = HttpUrl.noStandardCommentsUrl+"?"+args;
        Log.i("TAG","非标评价的接口"+ url);
        OkHttpPackage okHttp = new OkHttpPackage();
        okHttp.httpGetManager(url, true, getContext(), request);
    }

    private void handleResult(String result){
        // The spinner stops first, so it stops even if the response is rejected or parsing throws.
        swipyRefreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only result code "00" touches the list or the visibility; any other code leaves the
            // screen as it was.
            if (jsonObject.getString("resultCode").equals("00") ){
                JSONObject JsonResult = jsonObject.getJSONObject("resultValue");
                JSONArray jsonArray =  JsonResult.getJSONArray("list");
                // Only a page-1 response clears; page 2 with three items adds them after the rows
                // already shown.
                if (pageNumber==1) {
                    dataList.clear();
                }
                // Each array element is turned back into a JSON string and mapped by Gson onto one
                // bean, keeping server order.
                for (int i=0;i<jsonArray.length();i++){
                    Gson gson = new Gson();
                    Type type = new TypeToken<NoStandardCommentsBean>(){}.getType();
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    NoStandardCommentsBean noStandardCommentsBean = gson.fromJson(obj.toString(),type);
                    dataList.add(noStandardCommentsBean);
                }
                if (dataList.size()>0) {
                    adapter.notifyDataSetChanged();
                }
                // An empty result hides the refresh layout as well, so pulling is no longer
                // possible until reFresh gets a non-empty page.
                if (dataList.size()==0) {
                    if (rlNoComment.getVisibility() != View.VISIBLE) {
                        rlNoComment.setVisibility(View.VISIBLE);
                    }
                    if (swipyRefreshLayout.getVisibility()!= View.GONE) {
                        swipyRefreshLayout.setVisibility(View.GONE);
                    }
                }else {
                    if (rlNoComment.getVisibility() != View.GONE) {
                        rlNoComment.setVisibility(View.GONE);
                    }
                    if (swipyRefreshLayout.getVisibility() != View.VISIBLE) {
                        swipyRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Other message codes are ignored; msg.obj is cast to String before the switch.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    handleResult(result);
                    break;
                default:
                    break;
            }
        }
    };
}
