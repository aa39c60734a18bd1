/*
 * Collects receiver, phone, region and detail address, validates them and posts them to the
 * save-address endpoint. Saving happens in two stages. The Save click copies the chosen names into
 * static fields of SavaAddressData and starts AddressIntentService. The activity is registered on
 * EventBus and waits for a String event before it builds the form, which reads the ids back from
 * those same static fields. Network callbacks only post messages to the main-thread handler: what
 * 1 carries the response and what 2 signals a failure. Subclasses reuse the form by overriding
 * httpSaveAddress and using the protected views, fields and handler.
 */
package com.quasalin.www.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.SavaAddressData;
import com.quasalin.www.domain.SaveAppAddressData;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.service.AddressIntentService;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.ProvincialCity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;

/**
 * 添加新地址界面。
 * 保存时先由 AddressIntentService 把省市区名称换成id（写入 SavaAddressData），
 * 它发出 "service执行结束" 后再提交地址。返回后 ManagementAddressActivity / SelectAddressActivity 在 onResume 中重新查询。
 */
public class AddNewAddressActivity extends BaseActivity {

    protected TextView tvTitle;
    protected EditText edReceiver;
    protected EditText edCellNum;
    protected TextView tvArea;
    protected EditText edAddressDetail;
    protected CheckBox cbDefault;
    private LinearLayout llBack;
    private LinearLayout llArea;
    private Button btnSave;

    /**
     * Supplies the region picker view; its item listener, attached in myOnclick, fills province,
     * city and area.
     */
    private ProvincialCity provincialCity;
    /**
     * Built lazily on the first showDialog call and reused after that.
     */
    private AlertDialog dialog;
    /**
     * 选中的省、市、区
     */
    protected String province = "";
    protected String city = "";
    protected String area = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Registered before any Save click can start the service, and unregistered in onDestroy,
        // so completion events reach only a live screen.
        EventBus.getDefault().register(this);
        initView();
        myOnclick();
    }

    @Override
    public void initView() {
        // Must exist before myOnclick attaches its item listener, otherwise setOnItemListener
        // would run on null.
        provincialCity = new ProvincialCity();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        edReceiver = (EditText) findViewById(R.id.edReceiver);
        edCellNum = (EditText) findViewById(R.id.edCellNum);
        llArea = (LinearLayout) findViewById(R.id.llArea);
        tvArea = (TextView) findViewById(R.id.tvArea);
        edAddressDetail = (EditText) findViewById(R.id.edAddressDetail);
        cbDefault = (CheckBox) findViewById(R.id.cbDefault);
        btnSave = (Button) findViewById(R.id.btnSave);
    }

    @Override
    public void myOnclick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //选择省市区
        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCommonUtils.hintKb(AddNewAddressActivity.this);
                showDialog();
            }
        });
        // 选中的地址为 "省 市 区"
        provincialCity.setOnItemListener(new ProvincialCity.OnItemListener() {
            @Override
            public void onClick(View view, String address) {
                // The picker view is only placed in the dialog built by showDialog, so the dialog
                // exists by the time a selection arrives.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // An address such as "省 市 区" splits into three parts. Any other count is ignored,
                // which leaves the previous selection and label as they were.
                String[] strArr = address.split(" ");
                if (strArr.length == 3) {
                    province = strArr[0];
                    city = strArr[1];
                    area = strArr[2];
                    tvArea.setText(address);
                }
            }
        });
        //保存
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in form order and stop at the first failure. The || short-circuits,
                // so only one field at a time gets the error and the focus.
                if (isEmpty(edReceiver) || isEmpty(edCellNum)) {
                    return;
                }
                if (TextUtils.isEmpty(province)) {
                    MyToast.show(AddNewAddressActivity.this, "请选择省市区");
                    return;
                }
                if (isEmpty(edAddressDetail)) {
                    return;
                }
                //先拿到省市区id，服务执行结束后再提交
                SavaAddressData.province = province;
                SavaAddressData.city = city;
                SavaAddressData.area = area;
                startService(new Intent(AddNewAddressActivity.this, AddressIntentService.class));
            }
        });
    }

    /**
     * Whitespace-only text counts as empty. On failure the field gets an error message and focus,
     * so callers only need to return.
     */
    private boolean isEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError("不能为空");
            editText.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 选择地区对话框
     */
    private void showDialog() {
        // The dialog and its picker view are built once; later calls reshow the same dialog with
        // the same picker view.
        if (dialog == null) {
            View view = provincialCity.getView(this);
            dialog = new AlertDialog.Builder(this, R.style.shareDialog_style).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The window is configured after show(), so the custom view, full width, bottom
            // gravity and slide animation replace the default dialog layout.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(view);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else {
            dialog.show();
        }
    }

    /**
     * AddressIntentService 的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        // Any other String posted on the bus falls through both branches and is ignored here.
        if (str.equals("service执行结束")) {
            httpSaveAddress();
        } else if (str.equals("地址执行失败")) {
            // 所选城市不属于任何大区
            MyToast.show(this, "该城市暂未开通服务，地址保存失败");
        }
    }

    /**
     * 地址表单，添加与修改共用
     */
    protected FormEncodingBuilder addressForm() {
        // Values are read when the method is called, so the ids are whatever SavaAddressData holds
        // after the service finishes. isDefault is sent as "true" or "false".
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("userId", MyCommonUtils.getUserId(this));
        builder.add("receiver", edReceiver.getText().toString().trim());
        builder.add("cellNum", edCellNum.getText().toString().trim());
        builder.add("province", province);
        builder.add("provinceId", SavaAddressData.provinceId);
        builder.add("city", city);
        builder.add("cityId", SavaAddressData.cityId);
        builder.add("area", area);
        builder.add("areaId", SavaAddressData.areaId);
        builder.add("addressDetail", edAddressDetail.getText().toString().trim());
        builder.add("isDefault", String.valueOf(cbDefault.isChecked()));
        return builder;
    }

    /**
     * 提交地址
     */
    protected void httpSaveAddress() {
        // The callbacks only hand results to the handler; parsing and UI work happen in
        // handleMessage.
        new OkHttpPackage().httpPostManager(HttpUrl.saveAppAddress, addressForm(), true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void myOnResponse(String response) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper. Case 1
     * parses the response, and only resultCode "00" counts as saved; case 2 is a network failure.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SaveAppAddressData data = new Gson().fromJson((String) msg.obj, SaveAppAddressData.class);
                    if (data.resultCode.equals("00")) {
                        MyToast.show(AddNewAddressActivity.this, "保存成功");
                        //返回上一界面，上一界面在 onResume 中重新查询地址
                        finish();
                        // The exit animation is applied right after finish so it matches the
                        // back-navigation transition.
                        MyCutscenes.myOutAnim(AddNewAddressActivity.this);
                    } else {
                                    MyToast.show(AddNewAddressActivity.this, "地址保存失败");
                    }
                    break;
                case 2:
                            MyToast.show(AddNewAddressActivity.this, "地址保存失败");
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MyCutscenes.myOutAnim(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops queued messages so that a late result cannot toast or finish a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
