/*
 * Lists the user's quotations. On create it requests the list with the stored user id as a query
 * parameter, passing the handler and a what of 1 to OkHttpGetRequest. The handler treats each
 * message's obj as the JSON reply and hands it to handleResult. A "00" reply with entries hides
 * the empty-state layout and fills the ListView through MyQutationAdapter, while an empty list
 * shows the empty-state layout.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyQutationAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.MyQutationBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpGetRequest;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyQutationActivity extends BaseActivity {
    private RelativeLayout noOrderRl;
    private ListView listView;
    /**
     * handleResult appends to this list rather than replacing it, and the adapter is built over
     * it.
     */
    private List<MyQutationBean.ResultValueItem> qutaionBeanList = new ArrayList<>();
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message is read as a JSON string, whatever its what value.
            String string = (String) msg.obj;
            handleResult(string);
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qutation);
        initView();
        myOnclick();
        //联网
        initMyQutationOrder();
    }

    /**
     * 获取我的报价单（报价单列表）
     */
    private void initMyQutationOrder() {
        String userId = MyCommonUtils.getUserId(this);
        // The user id is sent as the userId query parameter of a GET request.
        String url = HttpUrl.myQutationOrder + "?userId=" + userId;
        //执行网络请求
        OkHttpGetRequest request = new OkHttpGetRequest(handler, 1);
        new OkHttpPackage().httpGetManager(url, true, this, request);
    }

    /**
     * 显示获取到的报价单列表
     */
    private void handleResult(String resultJson) {
        Gson gson = new Gson();
        Type type = new TypeToken<MyQutationBean>() {
        }.getType();
        MyQutationBean myQutationBean = gson.fromJson(resultJson, type);
        // Codes other than "00" leave the list and the empty-state layout as laid out.
        if (myQutationBean.resultCode.equals("00")) {
            if (myQutationBean.resultValue.size() > 0) {
                noOrderRl.setVisibility(View.GONE);
                qutaionBeanList.addAll(myQutationBean.resultValue);
                // Each reply gets a fresh adapter over the shared list.
                MyQutationAdapter adapter = new MyQutationAdapter(qutaionBeanList, this);
                listView.setAdapter(adapter);
            } else {
                noOrderRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.activity_my_qutation_listview);
        noOrderRl = (RelativeLayout) findViewById(R.id.activity_my_qutation_rl);
    }

    @Override
    public void myOnclick() {

    }

    /**
     * 点击手机左下角的返回键，启动退场动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after super.onBackPressed finishes the activity.
        MyCutscenes.myOutAnim(this);
    }

}
