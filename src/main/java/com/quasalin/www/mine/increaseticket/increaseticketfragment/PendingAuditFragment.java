/*
 * Loads the current user's increased-ticket qualification records for state=1 whenever the
 * fragment becomes visible, and lists them by company name. setUserVisibleHint(true) calls
 * httpLoadData, which posts the response body to the handler. On result code "00" the handler
 * parses the body into AuditPass, refills resultValues and sets a new adapter on lv. Tapping a row
 * opens GainQualificationDetailsActivity with the record at that position under the key pass.
 */
package com.quasalin.www.mine.increaseticket.increaseticketfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.domain.AuditPass;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.increaseticket.GainQualificationDetailsActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PendingAuditFragment extends Fragment {
    private View view;
    private ListView lv;
    /**
     * Shared by reference with each adapter and with the click listener; it is only cleared and
     * refilled, so a ListView position indexes the record shown there.
     */
    private List<ResultValue> resultValues = new ArrayList<>();
    private AuditPassAdapter auditPassAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t("111").d("当前所在的待审核的PendingAuditFragment");
        view = inflater.inflate(R.layout.fragment_increase_ticket, container, false);
        initView();
        initClick();
        return view;
    }
    /*监听条目点击事件*/
    private void initClick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),GainQualificationDetailsActivity.class);
                // The cast selects the Serializable putExtra overload; ResultValue has to
                // implement Serializable or the cast throws ClassCastException.
                intent.putExtra("pass", (Serializable) resultValues.get(position));
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so the response is parsed and
     * the list updated there, not in the OkHttpPackage callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                String responseStr = (String) msg.obj;

                final Gson gson = new Gson();

                Type type = new TypeToken<AuditPass>() {}.getType();
                AuditPass auditPass = gson.fromJson(responseStr, type);

                // Success is only resultCode "00"; on any other code the previous rows stay and a
                // toast appears.
                if (auditPass.resultCode.equals("00")) {
                    // Clear and then addAll, so a reload replaces the rows instead of stacking
                    // duplicates.
                    resultValues.clear();
                    resultValues.addAll(auditPass.getResultValue());
                    auditPassAdapter = new AuditPassAdapter(resultValues,getActivity());
                    lv.setAdapter(auditPassAdapter);
                } else{
                    MyToast.show(getActivity(), "请求错误");
                }

            } else {
                MyToast.show(getActivity(), "请求错误");
            }
        }
    };
    /*网络请求*/
    public void httpLoadData(){
        /*全局所属页面变量*/
        ConsumerApp.consumerApp.faBiao = 3;
        String userId = MyCommonUtils.getUserId(getActivity());
        OkHttpPackage httpPackage = new OkHttpPackage();
        // Same endpoint as NotThroughFragment; the two are told apart only by the state parameter,
        // which is 1 here.
        httpPackage.httpGetManager(HttpUrl.getIncreasedTicketQualification + "?userId=" + userId + "&state=1",true,getActivity(),new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetResponse(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                // Passing the body through the handler moves the parsing onto the handler's looper
                // thread.
                handler.sendMessage(message);
            }

            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }
        });
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on each change to visible, so every return to this page reloads the list.
        if (isVisibleToUser){
            httpLoadData();
        }
    }

    static class AuditPassAdapter extends BaseAdapter{
        private List<ResultValue> list;
        private Context context;

        public AuditPassAdapter(List<ResultValue> list,Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoder hoder = null;
            // New rows inflate item_audit_pass and keep the title view in a holder set as the tag;
            // recycled rows reuse that holder.
            if (convertView == null){
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_audit_pass,null);
                hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(hoder);
            }else{
                hoder = (viewHoder) convertView.getTag();
            }
            // The title is rewritten on every bind, so reused rows never show stale names.
            hoder.tvTitle.setText(list.get(position).getCompanyName());
            return convertView;
        }

        class viewHoder{
            TextView tvTitle;
        }
    }
}
