/*
 * Lists the signed-in user's saved addresses and returns the tapped one to the screen that started
 * it. Each onResume asks the server for the list, so returning from the add or edit screens
 * reloads it. The network callbacks hand the response or the failure to a Handler, which parses
 * the JSON with Gson, binds a new adapter and only then calls myOnclick. That order is required
 * because myOnclick registers on the adapter created there. A tap puts receiver, phone, joined
 * address, province and city into the result intent. When the cat extra is true, they are also
 * saved to shared preferences and the result code is 3 instead of 1.
 */
package com.quasalin.www.type.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MySelectAddressAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.db.SharedPreferencesDAO;
import com.quasalin.www.domain.MyAdress;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.mine.activity.AddNewAddressActivity;
import com.quasalin.www.mine.activity.EditAdressActivity;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.MyListView;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectAddressActivity extends BaseActivity {

    private MyListView lvAddress;//地址列表
    private TextView tvNewAddress;//新增地址
    private TextView tvUpdata;
    /**
     * Read from the cat extra in initView, defaulting to false. It decides the result code and
     * whether the picked address is also stored in shared preferences.
     */
    private boolean isCat = false;
    private MySelectAddressAdapter mySelectAddressAdapter;
    /**
     * Holds the last successfully parsed list. Click positions from the adapter and the list view
     * index into it, so it must be the same list the adapter shows.
     */
    ArrayList<MyAdress.ResultValue> resultValueList;
    private SharedPreferencesDAO sharedPreferencesDAO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);

        initView();
    }

    @Override
    public void initView() {
        sharedPreferencesDAO=new SharedPreferencesDAO(this);
        isCat = getIntent().getBooleanExtra("cat",false);
        lvAddress = (MyListView) findViewById(R.id.lvAddress);
        tvNewAddress = (TextView) findViewById(R.id.tvNewAddress);
        tvUpdata = (TextView) findViewById(R.id.tvUpdata);
        // A non-empty yuYue extra replaces the text of tvUpdata; otherwise the layout text stays.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("yuYue"))){
            tvUpdata.setText(getIntent().getStringExtra("yuYue"));
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the list each time the screen comes back
        // to the foreground, including after adding or editing an address.
        httpQueryAddress();
    }

    private void httpQueryAddress() {
        // A result code other than "00" is treated as not logged in. Only a toast is shown, no
        // request is made and the list stays as it was.
        if(!MyCommonUtils.getResultCode(this).equals("00")){
            MyToast.show(this,"没有登录，请登录");
        }else {
            String userId=MyCommonUtils.getUserId(this);
            String url= HttpUrl.queryAddress+"?userId="+userId;

            Log.e("1","请求路径"+url);
            // Both callbacks only post to handler, so parsing and view updates happen in
            // handleMessage. What 1 carries the response body and what 2 signals a failed request.
            new OkHttpPackage().httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void myOnGetResponse(String response) {
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj=response;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so its
     * messages are handled on the main thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    String response = (String) msg.obj;
                    // 解析数据
                    Gson gson = new Gson();
                    Type type = new TypeToken<MyAdress>() {
                    }.getType();
                    MyAdress myAdress = gson.fromJson(response, type);
                    // Only resultCode "00" binds the list. Each successful load builds a new
                    // adapter, and myOnclick runs again to attach to it, replacing the earlier
                    // listeners on the views.
                    if(myAdress.resultCode.equals("00")){
                        resultValueList = myAdress.resultValue;
                        mySelectAddressAdapter=new MySelectAddressAdapter(resultValueList,SelectAddressActivity.this);
                        lvAddress.setAdapter(mySelectAddressAdapter);
                        myOnclick();
                    }else {
                        Toast.makeText(SelectAddressActivity.this,"数据请求失败",Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    Toast.makeText(SelectAddressActivity.this,"数据请求失败",Toast.LENGTH_SHORT).show();
                    // On failure myOnclick is not called, since it needs an adapter. Only the
                    // add-address button is wired here, so adding an address still works.
                    tvNewAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(SelectAddressActivity.this, AddNewAddressActivity.class));
                            MyCutscenes.myEntryAnim(SelectAddressActivity.this);
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };
    @Override
    public void myOnclick() {
        // Edit taps arrive through the adapter's callback with a row position. That row's fields,
        // including addressId and the default flag, are copied into extras under these names for
        // EditAdressActivity.
        mySelectAddressAdapter.getEditAddress(new MySelectAddressAdapter.Editinterface() {
            @Override
            public void getMethod(View v, int position) {
                String receiverStr =resultValueList.get(position).receiver;//收货人
                String cellNumStr =resultValueList.get(position).cellNum ;  //手机号
                String provinceStr =resultValueList.get(position).province; //省
                String cityStr =resultValueList.get(position).city ;   //市
                String areaStr =resultValueList.get(position).area; //县
                String  addressDetailStr=resultValueList.get(position).addressDetail;//详细地址
                boolean  isDefaultStr=resultValueList.get(position).isDefault;//是否为默认地址
                String  addressIdStr=resultValueList.get(position).addressId;
                Intent intent=new Intent();
                intent.putExtra("addressId",addressIdStr);
                intent.putExtra("receiverStr",receiverStr);
                intent.putExtra("cellNumStr",cellNumStr);
                intent.putExtra("provinceStr",provinceStr);
                intent.putExtra("cityStr",cityStr);
                intent.putExtra("areaStr",areaStr);
                intent.putExtra("addressDetailStr",addressDetailStr);
                intent.putExtra("isDefaultStr",isDefaultStr);
                intent.setClass(SelectAddressActivity.this, EditAdressActivity.class);

                startActivity(intent);
                MyCutscenes.myEntryAnim(SelectAddressActivity.this);
            }


        });
        tvNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectAddressActivity.this, AddNewAddressActivity.class));
                MyCutscenes.myEntryAnim(SelectAddressActivity.this);
            }
        });
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result reuses the intent that started this screen, so its original extras go
                // back together with the new ones.
                Intent intent=getIntent();
                String receiver =resultValueList.get(position).receiver;//收货人
                String cellNum =resultValueList.get(position).cellNum ;  //手机号
                String province=resultValueList.get(position).province; //省
                String city=resultValueList.get(position).city ;   //市
                String   area    =resultValueList.get(position).area; //县
                String   addressDetail    =resultValueList.get(position).addressDetail;//详细地址
                // Parts are joined with single spaces: province P, city C, area A and detail D
                // give "P C A D". A null part appears as the text "null".
                String address=province+" "+city+" "+area+" "+addressDetail;
                intent.putExtra("receiver",receiver);
                intent.putExtra("cellNum",cellNum);
                intent.putExtra("address",address);
                intent.putExtra("dizhi",province);
                intent.putExtra("city",city);
                // With cat set, the same five values are also persisted under the same keys as the
                // extras, and the result code is 3. Otherwise only the intent carries them, with
                // code 1.
                if(isCat){
                    sharedPreferencesDAO.putString("receiver",receiver);
                    sharedPreferencesDAO.putString("cellNum",cellNum);
                    sharedPreferencesDAO.putString("address",address);
                    sharedPreferencesDAO.putString("dizhi",province);
                    sharedPreferencesDAO.putString("city",city);
                    SelectAddressActivity.this.setResult(3,intent);
                    finish();
                }else{
                    SelectAddressActivity.this.setResult(1,intent);
                    finish();
                }
            }
        });

    }
}
