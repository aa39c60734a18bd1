/*
 * Shows the current user's increase-ticket qualifications requested with state=4 as a list of
 * company names, and opens a tapped one in AddQualificationActivity for editing. Loading starts
 * each time the fragment becomes visible: httpLoadData requests the list, the response is
 * forwarded as a message to handler on the UI thread, and handler parses it and rebuilds the
 * adapter over list. Tapping a row also sets InvoiceTag.invoiceTagStr, which UploadSuccessActivity
 * later reads to return to IncreaseTicketActivity.
 */
package com.quasalin.www.mine.increaseticket.increaseticketfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BePerfectFragment extends Fragment {

    private View view;
    private ListView lv;
    /**
     * Adapter data and source for row taps; it is cleared and refilled in place on each successful
     * load, so tap positions match the rows shown.
     */
    private List<ResultValue> list = new ArrayList<ResultValue>();
    private AuditPassAdapter auditPassAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t("111").d("当前所在的信息待完善BePerfectFragment");
        view = inflater.inflate(R.layout.fragment_increase_ticket, container, false);
        initView();
        myOnCick();
        return view;
    }

    /*
   * 点击事件
   * */
    private void myOnCick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the flow as started from this list, so the success screen returns to
                // IncreaseTicketActivity.
                InvoiceTag.invoiceTagStr = "增票列表";
                Intent intent = new Intent(getActivity(), AddQualificationActivity.class);
                // The record at the tapped position goes to the edit screen as a Serializable
                // extra.
                intent.putExtra("resultValue", (Serializable) list.get(position));
                // A non-empty modify extra makes the qualification screens load existing data, as
                // TaxRegistrationcertificateActivity does with the stored image.
                intent.putExtra("modify", "修改增票资质");
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    // 初始化Handler
    Handler handler = new Handler() {
        // The handler is created on the main thread, so this runs on the UI thread and may update
        // lv. Only what == 1 carries a response body; any other value shows the request error
        // toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //如果消息来源于子线程
            if (msg.what == 1) {
                String responseStr = (String) msg.obj;
                Gson gson = new Gson();
                Type type = new TypeToken<AuditPass>() {
                }.getType();
                AuditPass auditPass = gson.fromJson(responseStr, type);
                // A resultCode of "00" is the success case: the rows are replaced with the
                // server's records and a new adapter is set. Any other code keeps the previous
                // rows and shows an error.
                if (auditPass.resultCode.equals("00")) {
                    list.clear();
                    list.addAll(auditPass.getResultValue());
                    auditPassAdapter = new AuditPassAdapter(list, getActivity());
                    lv.setAdapter(auditPassAdapter);
                } else {
                    MyToast.show(getActivity(), "请求错误");
                }
            } else {
                MyToast.show(getActivity(), "请求错误");
            }
        }
    };

    public void httpLoadData() {
        // Sets the app-wide faBiao to 2 before each load; IncreaseTicketFragment sets it to 1, so
        // the value follows whichever list loaded last.
        ConsumerApp.consumerApp.faBiao = 2;
        String userId = MyCommonUtils.getUserId(getActivity());
        // Requests this user's records with state 4; IncreaseTicketFragment uses the same endpoint
        // with state 2.
        final String url = HttpUrl.getIncreasedTicketQualification + "?userId=" + userId + "&state=4";
        Logger.t("111").d(url);
        new OkHttpPackage().httpGetManager(url, true, getActivity(), new OkHttpPackage.HttpGetRequest() {

            // A failed request posts no message, so the list keeps its previous rows and no toast
            // appears.
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String response) {
                Log.e("1", "返回的数据");
                Logger.json(response);
                // The response goes to handler instead of being parsed here, so parsing and list
                // updates happen on the UI thread.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

        });

    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading happens only here and not in onCreateView, so rows load once the fragment is
        // shown and reload on each return to it.
        if (isVisibleToUser) {// 相当于Fragment的onResume
            httpLoadData();
        }
    }

    /**
     * Renders each record as one row holding its company name, and reuses row views through the
     * viewHoder stored in each view's tag.
     */
    static class AuditPassAdapter extends BaseAdapter {
        private List<ResultValue> list;
        private Context context;

        public AuditPassAdapter(List<ResultValue> list, Context context) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHoder hoder = null;
            if (convertView == null) {
                hoder = new viewHoder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_audit_pass, null);
                hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(hoder);
            } else {
                hoder = (viewHoder) convertView.getTag();
            }
            hoder.tvTitle.setText(list.get(position).getCompanyName());
            return convertView;
        }

        //view复用
        class viewHoder {
            TextView tvTitle;;
        }
    }
}
