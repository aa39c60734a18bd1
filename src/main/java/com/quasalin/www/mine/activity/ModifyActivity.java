/*
 * Edits either the user's nickname or phone number, depending on the int extra "tag", and submits
 * the new value with an asynchronous POST. onCreate must call initView before getData, because
 * getData reads the Intent saved there. The text watcher is added before getData fills the field,
 * and setFocus runs last to place the cursor. On a "00" response the screen returns the tag and
 * the trimmed text to the caller with result code 1 and finishes. A phone change also stores the
 * number in SharedPreferences before returning.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.SaveUserCellNumber;
import com.quasalin.www.domain.SaveUserName;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpClientManager;
import com.quasalin.www.utils.MyRegExp;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称或手机号界面
 * intent 参数: "tag"(1 昵称, 2 手机号), "updataInfo", "title"
 */
public class ModifyActivity extends BaseActivity {

    private TextView tvUpdata;
    private TextView tvComplete;
    private EditText etModify;
    private ImageView ivClear;
    /**
     * The launching Intent, reused as the result Intent in toLastActivity.
     */
    public Intent intent;
    /**
     * Is 0 when the extra is missing; then Complete shows no toast for empty input and sends
     * nothing for other input.
     */
    public int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        initView();
        myOnclick();
        getData();
        setFocus();
    }
    @Override
    public void initView() {
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        tvComplete = (TextView) findViewById(R.id.tvComplete);
        etModify = (EditText) findViewById(R.id.etModify);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        intent = getIntent();

    }

    @Override
    public void myOnclick() {
        //完成监听
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input made only of spaces counts as empty.
                String nameOrphone = etModify.getText().toString().trim();
                if (TextUtils.isEmpty(nameOrphone)) {
                    if (tag == 1) {//仅操作昵称
                        MyToast.show(ModifyActivity.this,"昵称不能为空");
                    }else if (tag == 2) {//仅操作手机号
                        MyToast.show(ModifyActivity.this,"手机号不能为空");
                    }

                } else {
                    String userId = MyCommonUtils.getUserId(ModifyActivity.this);
                    //对修改的数据进行请求
                    if (tag == 1) {//修改昵称
                        // The nickname request needs a non-empty userId; the phone path passes
                        // userId on without this check.
                        if (!TextUtils.isEmpty(userId)) {
                            httpSaveUserName(userId, nameOrphone);
                        }
                    } else if (tag == 2) {//修改手机号
                        saveUserCellNubmer(userId,nameOrphone);

                    }

                }

            }
        });
        //清空监听
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged, which hides the clear icon.
                etModify.setText("");
            }
        });
        //x的显示
        etModify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本输入后发生的变化会回调这
                if (s.length() == 0) {
                    // The clear icon is shown only while the field has text, including text set by
                    // getData.
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setFocus() {
        String  str= etModify.getText().toString().trim();
        // Uses the trimmed length, so with trailing spaces the cursor stops before them: for "abc
        // " the length is 5, the trimmed length 3, and the cursor goes to 3.
        etModify.setSelection(str.length());//文本出来之后将触点放到最后
    }

    /*
    * 获取数据
    * */
    private void getData() {
        // A missing extra gives tag 0.
        tag = intent.getIntExtra("tag", 0);
        String tvNicknameStr = intent.getStringExtra("updataInfo");
        String tvTitle = intent.getStringExtra("title");
        // Setting the text fires the watcher added in myOnclick, so the clear icon matches the
        // prefilled value.
        etModify.setText(tvNicknameStr);
        tvUpdata.setText(tvTitle);
    }

    //+==========请求网络，提交数据=============================
    public void httpSaveUserName(String userId, String userName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("showName", userName);
        // The nickname is posted as form fields userId and showName; any error shows a failure
        // toast and keeps the screen open.
        OkHttpClientManager.postAsyn(HttpUrl.saveUserName, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                //提交数据错误
                MyToast.show(ModifyActivity.this, "数据保存失败");
            }

            @Override
            public void onResponse(String response) {
                Log.e("1", "" + response.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<SaveUserName>() {
                }.getType();
                SaveUserName saveUserName = gson.fromJson(response, type);
                // Only result code "00" leaves the screen; any other code shows the failure toast.
                if (saveUserName.resultCode.equals("00")) {
                    //成功更改返回上一个界面
                    toLastActivity();
                } else {
                    MyToast.show(ModifyActivity.this, "数据保存失败");
                }

            }
        }, map);
    }

    //保存手机号码
    public void saveUserCellNubmer(String userId, final String cellNumber) {
        //判断一下手机号是否合法
        if (MyRegExp.isMobileNO(cellNumber)) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("cellNumber", cellNumber);
            OkHttpClientManager.postAsyn(HttpUrl.saveUserCellNumber, new OkHttpClientManager.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    //提交数据错误
                    MyToast.show(ModifyActivity.this, "数据保存失败");
                }

                @Override
                public void onResponse(String response) {
                    Log.e("1", "" + response.toString());
                    Gson gson = new Gson();
                    Type type = new TypeToken<SaveUserCellNumber>() {
                    }.getType();
                    SaveUserCellNumber saveUserCellNumber = gson.fromJson(response, type);
                    if (saveUserCellNumber.resultCode.equals("00")) {
                        //保存成功
                        SharedPreferencesDAO sharedPreferencesDAO = new SharedPreferencesDAO(ModifyActivity.this);
                        // The new number is stored locally under "cellNumber" only after the
                        // server accepts it.
                        sharedPreferencesDAO.putString("cellNumber", cellNumber);
                        //成功更改返回上一个界面
                        toLastActivity();
                    } else {
                        MyToast.show(ModifyActivity.this, "数据保存失败");
                    }

                }
            }, map);
        } else {
            MyToast.show(ModifyActivity.this, "手机格式错误");
        }
    }

    //返回上一个界面
    private void toLastActivity() {
        intent.putExtra("tag", tag);
        intent.putExtra("tvUpdata", etModify.getText().toString().trim());
        // Result code 1, with extras tag and tvUpdata, tells the caller which field changed and
        // its new text.
        setResult(1, intent);
        finish();
        // The exit animation is applied after finish, and the success toast follows.
        MyCutscenes.myOutAnim(this);
        MyToast.show(ModifyActivity.this, "数据保存成功");
    }

}
