/*
 * Shows one paged, pull-to-refresh list of entries for a single info section and lets the user
 * open an entry or collect it. getView inflates the layout once, and initView binds the adapter to
 * a shared list, asks for page 1 and installs the listeners. Network callbacks only post messages
 * to the handler, which parses the JSON and then updates the list, the refresh spinner and the
 * page counter. page, isClear and changePos are shared between the request methods and the
 * handler: the refresh listener sets page and isClear before each list request, and
 * httpAddCollection records changePos for the collect reply to use.
 */
package com.quasalin.www.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.StudyKnowledgeAdapter;
import com.quasalin.www.domain.AjaxInfoListData;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.LoginActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudyChoose {

    /**
     * Cached root view, null until the first getView call.
     */
    View view = null;
    private ListView lvStudyKnowledge;
    private List<AjaxInfoListData.ResultValue.MyListObject> myListObjectAllList;
    StudyKnowledgeAdapter studyKnowledgeAdapter;
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Sent as the infoSection query value on every list request; the constructor replaces the
     * default.
     */
    private String infoSection="1";
    /**
     * One-based number of the page to request; a top pull resets it to 1, a bottom pull adds 1,
     * and a failed page takes it back.
     */
    private int page=1;
    /**
     * True when the next successful page should replace the list rather than be appended; the
     * refresh listener sets it before each pull.
     */
    private boolean isClear=true;
    /**
     * Position of the entry whose collect request was sent last; case 2 of the handler raises that
     * entry's count.
     */
    private int changePos;
    private Context context;

    public StudyChoose(Context context,String info){
        this.context=context;
        this.infoSection=info;
    }

    public View getView(){
        if(view==null){
            // View.inflate is static, so this call runs even though the field is still null here.
            view=view.inflate(context, R.layout.studytab,null);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        lvStudyKnowledge= (ListView) view.findViewById(R.id.lvStudyKnowledge);
        myListObjectAllList=new ArrayList<>();
        studyKnowledgeAdapter=new StudyKnowledgeAdapter(myListObjectAllList,context);
        lvStudyKnowledge.setAdapter(studyKnowledgeAdapter);
        swipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyRefreshLayout);
        page = 1;
        myListObjectAllList.clear();
        // The first load passes true as the refresh flag, while later pulls pass false.
        httpajaxInfoList(true);
        // Runs after the adapter exists, because it registers the collect callback on
        // studyKnowledgeAdapter.
        myOnclick();
    }

    private void httpajaxInfoList(boolean isRefresh){
        // For example, page 2 of section "3" appends "&pageNumber=2&infoSection=3" to
        // HttpUrl.ajaxInfoList.
        String url= HttpUrl.ajaxInfoList+"&pageNumber="+page+"&infoSection="+infoSection;
        Logger.t("111").d("打印路径"+url);
        new OkHttpPackage().httpGetManager(url, isRefresh, context, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void myOnGetResponse(String json) {
                // The raw reply is carried as obj with what 1 and is parsed only once it reaches
                // the handler.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = json;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created on the constructing thread (the UI thread here), so network replies are posted here
     * before they touch views and the adapter. what 1 carries a list page, what 2 a collect reply,
     * what 3 a failed list page.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The spinner stops before parsing, so it stops whatever the result code is.
                    swipyRefreshLayout.setRefreshing(false);
                    String response = (String) msg.obj;
                    Gson gsons = new Gson();
                    Type json1 = new TypeToken<AjaxInfoListData>() {
                    }.getType();
                    AjaxInfoListData ajaxInfoListData = gsons.fromJson(response, json1);
                    // Any code other than "00" leaves the list as it is and, as a failure does,
                    // steps the page back.
                    if (ajaxInfoListData.resultCode.equals("00")) {
                        List<AjaxInfoListData.ResultValue.MyListObject> myListObjectList= ajaxInfoListData.resultValue.list;
                        // An empty page still reaches the clear and append below, so a top pull
                        // that returns nothing empties the list.
                        if(myListObjectList.size()==0){
                            Toast.makeText(context,"已经到底了",Toast.LENGTH_SHORT).show();
                        }
                        // A top pull sets isClear, so page 1 replaces the list; a bottom pull to
                        // page 3 clears it, so page 3 is appended to pages 1 and 2.
                        if(isClear){
                            myListObjectAllList.clear();
                        }
                        myListObjectAllList.addAll(myListObjectList);
                        studyKnowledgeAdapter.notifyDataSetChanged();
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 2:
                    Gson json = new Gson();
                    Type type = new TypeToken<RootJavaBean>() {}.getType();
                    String data = (String) msg.obj;
                    RootJavaBean rootJavaBean = json.fromJson(data, type);
                    if (rootJavaBean.resultCode.equals("00")) {
                        Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                        // collectNum is held as text, so it is parsed, raised by one and stored
                        // back, for example "4" becomes "5".
                        myListObjectAllList.get(changePos).collectNum=(Integer.valueOf(myListObjectAllList.get(changePos).collectNum)+1)+"";
                        studyKnowledgeAdapter.notifyDataSetChanged();
                    } else if (rootJavaBean.resultCode.equals("02")) {
                        Toast.makeText(context, "您已收藏该咨讯", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //列表请求失败：页数退回，下次上拉再请求这一页
                case 3:
                    // Keeps page at 1 or above.
                    if (page > 1) {
                        page--;
                    }
                    swipyRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    private void httpAddCollection(int pos) {
        // Saved before the request so the reply can find which entry to update.
        changePos=pos;
        String url = HttpUrl.addCollection;
        String user= MyCommonUtils.getUserId(context);
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        formEncodingBuilder.add("id", ""+myListObjectAllList.get(pos).id);
        formEncodingBuilder.add("type", "2");
        formEncodingBuilder.add("userId", user);
        new OkHttpPackage().httpPostManager(url,formEncodingBuilder,false,context,new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String json) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Registers the pull-to-refresh listener, the item click that opens an entry, and the
     * adapter's collect callback.
     */
    private void myOnclick() {
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // A pull from the top reloads page 1 and replaces the list; a pull from any other
                // direction asks for the next page and appends it.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP) {
                    page=1;
                    isClear=true;
                    httpajaxInfoList(false);
                } else  {
                    // page moves ahead before the request; if that page fails, case 3 moves it
                    // back so the next pull asks for it again.
                    page++;
                    isClear=false;
                    httpajaxInfoList(false);
                }
            }
        });

        lvStudyKnowledge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent=new Intent();
                // The entry's id travels as the "id" extra to WebBusnessInforActivity.
                intent.putExtra("id",myListObjectAllList.get(position).id);
                intent.setClass(context, WebBusnessInforActivity.class);
                context.startActivity(intent);
            }
        });

        studyKnowledgeAdapter.setMyCollect(new StudyKnowledgeAdapter.Collect() {
            @Override
            public void click(int position) {
                // Collecting needs a stored result code of "00" and a non-null, non-empty user id;
                // otherwise the login screen opens instead.
                if(MyCommonUtils.getResultCode(context).equals("00")&&MyCommonUtils.getUserId(context)!=null&&!MyCommonUtils.getUserId(context).equals("")){
                    httpAddCollection(position);
                }else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

    }


}
