/*
 * Collects an appointment booking and posts it to the server. The form holds a name, an area
 * picked in a bottom dialog or on a separate address screen, a detailed address, and the phone
 * number passed in the intent. Submitting checks that the area text is no longer the "省、市、区"
 * placeholder and that the name is not blank. It then sends the form with OkHttpPackage. If the
 * result code is "00", it opens SuccessActivity with the same values. tvAddress works as shared
 * state: initView sets the placeholder, the dialog and onActivityResult replace it, and the submit
 * check compares against it.
 */
package com.quasalin.www.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quasalin.www.R;
import com.quasalin.www.domain.RootJavaBean;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.type.order.SelectAddressActivity;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.ProvincialCity;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;

/**
 * 在线预约
 */

public class OnlineBookingActivity extends BaseActivity {

    /**
     * Created in initView; it supplies the dialog's picker view and the item callback that
     * myOnclick registers.
     */
    private ProvincialCity provincialCity; //省市区
    /**
     * Built on the first showDialog call and reused after that.
     */
    private AlertDialog dialog;
    private View view;
    private TextView tvAddress;
    private TextView tvPhone;//接收预约时的手机号码

    private LinearLayout llAddress;
    private LinearLayout llBack;
    private EditText edName;
    private EditText edAddress;
    private CheckBox cb;
    private Button butSubmit;
    /**
     * Made when the activity is constructed; the HTTP response posts its UI work through it.
     */
    private Handler handler = new Handler();
    private ImageView imgArrow;
    private TextView tvAddressSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_booking);
        Log.e("1", "当前所在的activity:" + this.getClass().getName());
        // initView must run before loadData and myOnclick, because both use the views and
        // provincialCity that it sets up.
        initView();

        loadData();

        myOnclick();

    }

    private void loadData() {
        // The phone is only shown here; submitData reads the "mobile" extra again instead of
        // reading this view.
        tvPhone.setText(getIntent().getStringExtra("mobile"));
    }

    @Override
    public void myOnclick() {

        tvAddressSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("yuYue", "选择预约地址");
                intent.setClass(OnlineBookingActivity.this, SelectAddressActivity.class);
                // Request code 4; onActivityResult checks only the result code and ignores this
                // number.
                startActivityForResult(intent, 4);
                MyCutscenes.myEntryAnim(OnlineBookingActivity.this);
            }
        });

        /*选择地区对话框 选中地址item监听*/
        provincialCity.setOnItemListener(new ProvincialCity.OnItemListener() {
            @Override
            public void onClick(View view, String address) {
                // The picked address is applied only while the dialog is showing; the same call
                // then closes the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    tvAddress.setText(address);
                }
            }
        });
        //弹出选择地区对话框
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        //提交预约
        butSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断姓名是否为空、地址是否为空
                if (TextUtils.isEmpty(edName.getText().toString().trim())
                        || tvAddress.getText().equals("省、市、区"))
                    if (tvAddress.getText().equals("省、市、区")) {
                        // The area check wins: if both the area and the name are missing, only
                        // this toast appears, and the name error shows once an area is chosen.
                        MyToast.show(OnlineBookingActivity.this, "请选择省市区");
                    } else {
                        myIsEmpty(edName);
                    }
                else {
                    // Reached only when the name is not blank and the area has replaced the
                    // placeholder.
                    submitData();//提交数据
                }
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一页
                onBackPressed();
            }
        });
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The checkbox only shows a toast on each change; submitData does not read it.
                    MyToast.show(OnlineBookingActivity.this, "选中了");
                } else {
                    MyToast.show(OnlineBookingActivity.this, "没中了");
                }
            }
        });
    }

    private void submitData() {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        builder.add("userName", edName.getText().toString().trim());
        builder.add("mobile", this.getIntent().getStringExtra("mobile"));
        // Sent as the fixed value "0".
        builder.add("potentialType", "0");
        // The area and the detailed address are joined with no separator, so "A省B市C区" plus "D路1号"
        // becomes "A省B市C区D路1号".
        builder.add("detailAddress", tvAddress.getText().toString() + edAddress.getText().toString().trim());

        new OkHttpPackage().httpPostManager(HttpUrl.Makeappointment, builder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnFailure(Request request, IOException e) {

            }

            @Override
            public void myOnResponse(String string) {
                // The response is parsed before the Runnable is posted; root is final so the
                // Runnable can use it.
                final RootJavaBean root = new Gson().fromJson(string, RootJavaBean.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than "00" shows the server's message and keeps the user
                        // on the form.
                        if (!"00".equals(root.resultCode)) {
                            MyToast.show(OnlineBookingActivity.this, root.resultMsg);
                            return;
                        }
                        Intent intent = new Intent(OnlineBookingActivity.this, SuccessActivity.class);

                        // These values are read again from the views when the response arrives, so
                        // edits made while the request was pending are the ones passed on.
                        intent.putExtra("userName", edName.getText().toString().trim());
                        intent.putExtra("mobile", OnlineBookingActivity.this.getIntent().getStringExtra("mobile"));
                        intent.putExtra("detailAddress", tvAddress.getText().toString() + edAddress.getText().toString().trim());

                        startActivity(intent);

                        MyCutscenes.myEntryAnim(OnlineBookingActivity.this);
                    }
                });

            }
        });
    }

    private void showDialog() {
        // The dialog is built only once, so the picker view is attached to a window a single time.
        if (dialog == null) {

            view = provincialCity.getView(this);

            //创建一个dialog
            dialog = new AlertDialog.Builder(this, R.style.shareDialog_style).create();

            //点击外部消失
            dialog.setCanceledOnTouchOutside(true);

            // show() is called first so the dialog's own content is set up before the window
            // content is replaced with the picker view.
            dialog.show();

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setContentView(view);
            // The dialog spans the full width, wraps its height, and slides in at the bottom of
            // the screen.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽度
            dialogWindow.setWindowAnimations(R.style.mypopwindow_anim_style);
            dialogWindow.setGravity(Gravity.BOTTOM);
        } else {
            dialog.show();
        }
    }

    @Override
    public void initView() {
        provincialCity = new ProvincialCity();

        imgArrow = (ImageView) findViewById(R.id.imgArrow);
        tvAddressSelection = (TextView) findViewById(R.id.tvAddressSelection);
        tvPhone = (TextView) findViewById(R.id.edPhone);
        llAddress = (LinearLayout) findViewById(R.id.llAddress);
        edName = (EditText) findViewById(R.id.edName);
        edAddress = (EditText) findViewById(R.id.edAddress);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        cb = (CheckBox) findViewById(R.id.cb);
        butSubmit = (Button) findViewById(R.id.butSubmit);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        // The placeholder that the submit check compares against to see whether an area has been
        // chosen.
        tvAddress.setText("省、市、区");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation runs after super.onBackPressed(), which has already started finishing
        // the activity.
        MyCutscenes.myOutAnim(this);
    }

    /**
     * Only marks and focuses the field when its trimmed text is empty; otherwise it does nothing.
     */
    public void myIsEmpty(EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError("不能为空");
            editText.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied only for result code 1 with data present. The chosen address replaces the area
        // text and the arrow is hidden.
        if (data != null && resultCode == 1) {
            String address = data.getStringExtra("address");
            imgArrow.setVisibility(View.GONE);
            tvAddress.setText(address);
        }
    }
}
