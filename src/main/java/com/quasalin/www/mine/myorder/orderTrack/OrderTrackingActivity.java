/*
 * Loads the tracking log of the order named by the "orderNumStr" extra and lists its entries under
 * a header that shows the order number. The reply comes back through a network callback, is posted
 * to handler, and is parsed there; only then is the adapter built and its listeners set. Tapping a
 * phone number in a log entry opens a dialog at the bottom of the screen to dial, copy or dismiss
 * it. That dialog is built once and reused for later numbers.
 */
package com.quasalin.www.mine.myorder.orderTrack;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyOrderTrackingAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.OnlineOrder;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderTrackingActivity extends BaseActivity {

    private ListView lv;

    private View head;
    private TextView tvOrderNumber;
    private String orderNumStr;
    private AlertDialog dialogPhone;
    /**
     * These four views belong to the phone dialog. They are looked up when the dialog is first
     * built and reused for every number shown after that.
     */
    TextView tvPhone;
    TextView tvPalyPhone;
    TextView tvCopyPhone;
    TextView tvCancelPhone;
    private MyOrderTrackingAdapter myOrderTrackingAdapter;

    private List<OnlineOrder.ResultValue.OrderLogs> listOrder = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        initView();
        // initView must run first because HttpLoadData writes the order number into the header
        // view it creates.
        HttpLoadData();
    }

    private void HttpLoadData() {
        //接收值
        orderNumStr = getIntent().getStringExtra("orderNumStr");
        tvOrderNumber.setText("订单号： " + orderNumStr);
        // The order number is appended to HttpUrl.onlineOrder as is. A failed request posts
        // nothing, so the list stays empty under the header.
        String url = HttpUrl.onlineOrder + orderNumStr;
        new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }

            @Override
            public void myOnGetResponse(String result) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String  response = (String) msg.obj;
                    Log.e("1","返回的数据*****"+response);
                    Gson gson = new Gson();
                    Type type = new TypeToken<OnlineOrder>() {
                    }.getType();
                    OnlineOrder onlineOrder = gson.fromJson(response, type);
                    // A code other than "00" leaves the list without an adapter, and no click
                    // listeners are set.
                    if (onlineOrder.resultCode.equals("00")) {
                        //这里看情况来展示数据
                        listOrder = onlineOrder.resultValue.orderLogs;
                        myOrderTrackingAdapter = new MyOrderTrackingAdapter(listOrder, OrderTrackingActivity.this);
                        lv.setAdapter(myOrderTrackingAdapter);
                        // Called only here, after the adapter exists, because myOnclick registers
                        // its listeners on that adapter.
                        myOnclick();
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        head = LayoutInflater.from(this).inflate(R.layout.head_order_tracking, null);
        lv = (ListView) findViewById(R.id.lv);
        lv.addHeaderView(head);
        tvOrderNumber = (TextView) head.findViewById(R.id.tvOrderNumber);

    }

    @Override
    public void myOnclick() {

        myOrderTrackingAdapter.setOnGvListener(new MyOrderTrackingAdapter.OnGvListener() {
            @Override
            public void onClick(View v, int pos, int imageIndex) {
            }
        });

        myOrderTrackingAdapter.setOnPhoneListener(new MyOrderTrackingAdapter.OnPhoneListener() {
            @Override
            public void onClick(View v, String phone) {
                // The first tap builds and shows the dialog. Later taps reuse it: they rebind its
                // buttons to the new number and show it again.
                if (dialogPhone == null) {
                    View view = LayoutInflater.from(OrderTrackingActivity.this).inflate(R.layout.dialog_phone, null);
                    showDialog(view);
                    showDialogInitView(view);
                    dialogPhoneOnPhone(phone);
                } else {
                    dialogPhoneOnPhone(phone);
                    dialogPhone.show();
                }
            }

            private void dialogPhoneOnPhone(final String phone) {
                tvPhone.setText(phone);
                tvPalyPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL opens the dialer with the number filled in, which needs no
                        // runtime permission.
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        //启动
                        startActivity(phoneIntent);
                        if (dialogPhone.isShowing()) {
                            dialogPhone.dismiss();
                        }
                    }
                });
                tvCancelPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialogPhone.isShowing()) {
                            dialogPhone.dismiss();
                        }
                    }
                });
                tvCopyPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        copy(phone, OrderTrackingActivity.this);
                        MyToast.show(OrderTrackingActivity.this, "复制文本成功");
                        if (dialogPhone.isShowing()) {
                            dialogPhone.dismiss();
                        }
                    }
                });
            }

            private void showDialogInitView(View view) {
                tvPhone = (TextView) view.findViewById(R.id.tvPhone);
                tvPalyPhone = (TextView) view.findViewById(R.id.tvPalyPhone);
                tvCopyPhone = (TextView) view.findViewById(R.id.tvCopyPhone);
                tvCancelPhone = (TextView) view.findViewById(R.id.tvCancelPhone);
            }
        });

    }

    /**
     * show() comes before setContentView because AlertDialog sets up its own layout when first
     * shown, which would replace a view set earlier. The window then fills the screen width,
     * slides in with the given animation and sits at the bottom.
     */
    private void showDialog(View view) {
        AlertDialog dlg = new AlertDialog.Builder(this, R.style.shareDialog_style).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //设置dialog出入的动画
        window.setWindowAnimations(R.style.mypopwindow_anim_style);
        //从底部弹出
        window.setGravity(Gravity.BOTTOM);
        //传值赋值
        this.dialogPhone = dlg;
    }

    /**
     * 复制文本
     */
    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmd = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the plain-text setText, which the deprecation suppression covers. It replaces
        // whatever the clipboard held.
        cmd.setText(content);
    }
}
