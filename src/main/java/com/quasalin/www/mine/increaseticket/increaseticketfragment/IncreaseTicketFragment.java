/*
 * Shows the current user's increase-ticket qualifications requested with state=2 as a list of
 * company names, and opens a tapped one in GainQualificationDetailsActivity. The list loads when
 * the view is created while the fragment is visible, and again whenever it becomes visible while
 * attached. The response is posted to handler, which parses it on the UI thread and rebuilds the
 * adapter over resultValues.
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
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IncreaseTicketFragment extends Fragment {

    private View view;
    private ListView lv;
    private AuditPassAdapter auditPassAdapter;

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public IncreaseTicketFragment() {
    }

    /**
     * Adapter data and source for row taps, cleared and refilled in place on each successful load.
     */
    private List<ResultValue> resultValues = new ArrayList<ResultValue>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_increase_ticket, container, false);
        initView();
        initClick();
        // Loads right away when this fragment is already the visible one as its view is created.
        if (getUserVisibleHint()) {
            httpLoadData();
        }
        return view;
    }

    private void initClick() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GainQualificationDetailsActivity.class);
                // The tapped record goes to the detail screen under the "pass" extra.
                intent.putExtra("pass", (Serializable) resultValues.get(position));
                startActivity(intent);
                MyCutscenes.myEntryAnim(getActivity());
            }
        });
    }

    // 初始化Handler
    Handler handler = new Handler() {
        // The handler is created on the main thread, so this runs on the UI thread. A what of 1
        // carries the JSON body, which is parsed as AuditPass and, when resultCode is "00",
        // replaces the rows. Any other code or any other what shows the request error toast.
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
                if (auditPass.resultCode.equals("00")) {
                    resultValues.clear();
                    resultValues.addAll(auditPass.getResultValue());
                    auditPassAdapter = new AuditPassAdapter(resultValues, getActivity());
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
        // Sets the app-wide faBiao to 1 before loading; BePerfectFragment sets it to 2 for its own
        // list.
        ConsumerApp.consumerApp.faBiao = 1;
        String userId = MyCommonUtils.getUserId(getActivity());
        // Same endpoint as BePerfectFragment, filtered to state 2 for this user.
        new OkHttpPackage().httpGetManager(HttpUrl.getIncreasedTicketQualification + "?userId=" + userId + "&state=2", true, getActivity(), new OkHttpPackage.HttpGetRequest() {

            @Override
            public void myOnGetResponse(String response) {
                // The body is forwarded to handler so that parsing and the adapter update run on
                // the UI thread.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            // A failure sends no message, so the previous rows stay and no toast appears.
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
        // The getActivity check skips loads while the fragment is not attached, since the userId
        // lookup and the request both use the activity; onCreateView covers the first visible
        // load.
        if (isVisibleToUser && getActivity() != null) {// 相当于Fragment的onResume
            httpLoadData();
        }
    }

    /**
     * Renders each record as a row with its company name, and reuses row views through the
     * viewHoder kept in each view's tag.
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
