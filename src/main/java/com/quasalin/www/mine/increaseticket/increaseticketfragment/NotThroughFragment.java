/*
 * Loads the current user's increased-ticket qualification records for state=3 each time the
 * fragment becomes visible, and lists each one by company name and verify content.
 * setUserVisibleHint(true) calls httpLoadData, whose success callback posts the raw response body
 * to the handler. On result code "00" the handler parses the body with Gson, refills resultValues
 * and sets a new adapter. The adapter and the item click listener share resultValues, so a tapped
 * position opens AddQualificationActivity with the matching record.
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
import com.quasalin.www.domain.InvoiceTag;
import com.quasalin.www.domain.ResultValue;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.increaseticket.AddQualificationActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotThroughFragment extends Fragment {
    private View view;
    private ListView lv;
    /**
     * Created once and then only cleared and refilled, never reassigned, so every adapter built
     * from it and the click listener index the same list object.
     */
    private List<ResultValue> resultValues = new ArrayList<>();
    private AuditPassAdapter auditPassAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_increase_ticket, container, false);
        initView();
        initCick();
        return view;
    }

    private void initCick() {
        /*检验未通过条目的点击事件*/
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InvoiceTag.invoiceTagStr = "增票列表";
                Intent intent = new Intent(getActivity(),AddQualificationActivity.class);
                // The position indexes resultValues directly, which lines up because the adapter
                // shows that same list in the same order. The cast picks the Serializable putExtra
                // overload and throws ClassCastException if ResultValue does not implement
                // Serializable.
                intent.putExtra("resultValue", (Serializable) resultValues.get(position));
                intent.putExtra("modify","修改增票资质");
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());

            }
        });

    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, so parsing and list updates run on that thread rather than inside the HTTP
     * callback.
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

                // Only the code "00" counts as success; a body with any other code, say "01",
                // leaves the rows already on screen and only shows a toast.
                if (auditPass.resultCode.equals("00")) {
                    // Clearing before addAll replaces the rows rather than appending to them, so
                    // coming back to the tab does not duplicate records.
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

    public void httpLoadData(){
        /*全局当前所在为检验未通过*/
        ConsumerApp.consumerApp.faBiao = 4;
        String userId = MyCommonUtils.getUserId(getActivity());
        OkHttpPackage httpPackage = new OkHttpPackage();
        // The query carries the stored user id and state=3; the flag true and the activity are
        // passed straight through to httpGetManager.
        httpPackage.httpGetManager(HttpUrl.getIncreasedTicketQualification + "?userId=" + userId + "&state=3",true,getActivity(),new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetResponse(String response) {
                // obtainMessage takes a pooled Message already targeted at this handler; what = 1
                // is the code handleMessage checks for.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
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
        // Runs on every switch to visible, not just the first, so each return to this tab fetches
        // the list again.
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
            // A null convertView means a fresh row: item_not_through is inflated and its two text
            // views are stored in a holder kept as the tag. A recycled row takes its holder back
            // from the tag instead of calling findViewById again.
            if (convertView == null){
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_not_through,null);
                hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                hoder.tvVerifyContent = (TextView) convertView.findViewById(R.id.tvVerifyContent);
                convertView.setTag(hoder);
            }else{
                hoder = (viewHoder) convertView.getTag();
            }
            // Both texts are set on every call, so a recycled row never shows an earlier record's
            // values.
            hoder.tvTitle.setText(list.get(position).getCompanyName());
            hoder.tvVerifyContent.setText(list.get(position).getVerifyContent());
            return convertView;
        }

        class viewHoder{
            TextView tvTitle;
            TextView tvVerifyContent;
        }
    }
}
