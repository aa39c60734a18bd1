/*
 * Shows the logged-in user's saved addresses in a list and lets the user add, edit, delete and
 * choose a default address. Each visit to the screen reloads the list with a GET request, and its
 * response is posted to a main-thread Handler as message 1. Delete and set-default responses come
 * back the same way as messages 2 and 3. Message 1 builds a fresh adapter and wires its delete,
 * edit and default callbacks. Those callbacks share the resultValueList and pos fields with later
 * messages, so both must be set before a dialog or follow-up request reads them. A successful
 * default change reloads the whole list, and a delete that leaves no default address makes the
 * first one default.
 */
package com.quasalin.www.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.ManagementAddressAdapter;
import com.quasalin.www.adapter.MyDefaultData;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.DeleteAddressData;
import com.quasalin.www.domain.MyAdress;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.MyDialog;
import com.quasalin.www.utils.MyIntent;
import com.quasalin.www.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//管理地址界面
public class ManagementAddressActivity extends BaseActivity
{
    /**
     * Holds the address rows; its layout manager and adapter are replaced on each reload.
     */
    private RecyclerView recyclerViewAdress ;
    private Button btnAddAddress ;
    private RecyclerView.LayoutManager mLayoutManager;
    private ManagementAddressAdapter mAdapter ;
    /**
     * Placeholder shown instead of the list when the server returns zero addresses.
     */
    private LinearLayout llNoAddress ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_address);
        initView();

    }

    /**
     * Runs on every return to this screen, so addresses added or edited on the next screens appear
     * without a manual refresh; it also sets the add-button listener again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bindData();
        myOnclick();
    }

    /*
    * 绑定数据
    * */
    public void bindData()
    {
        // A new LinearLayoutManager is created on each call because bindData runs on every resume
        // and again after each successful default change.
        mLayoutManager = new LinearLayoutManager(this);
        // 使用设置布局管理器
        recyclerViewAdress.setLayoutManager(mLayoutManager);
        httpQueryAddress();
    }
    /**
     * 设置默认
     */
    private void httpsetDefaultUserAddressApp(int position, String addressId)
    {
        //用户登录成功之后设置
        String resultCode = MyCommonUtils.getResultCode(this);
        // Only the stored result code "00" counts as logged in; any other code shows a login
        // prompt and sends no request.
        if(!resultCode.equals("00"))
        {
            MyToast.show(this,"没有登录，请登录");
        }else
        {
            String userId = MyCommonUtils.getUserId(this);
            // Passes the user and the address to make default as query parameters; the position
            // argument is not part of the request.
            String url = HttpUrl.setDefaultUserAddressApp + "?userId=" + userId + "&addressId=" + addressId ;
            Log.e("1","设置默认地址"+url);

            OkHttpPackage okHttpPackage = new OkHttpPackage();
            // Nothing is done on failure; the response is handed to the Handler as what=3 so the
            // screen is updated on the main thread.
            okHttpPackage.httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {

                }
                @Override
                public void myOnGetResponse(String response) {
                    // obtainMessage takes a pooled Message already targeted at this Handler.
                    Message message = handler.obtainMessage();
                    message.what = 3;
                    message.obj = response ;
                    handler.sendMessage(message);

                }
            });

        }
    }


    /*
    * 查询地址
    * */
    private void httpQueryAddress()
    {
        //用户登录成功之后查询
        String resultCode = MyCommonUtils.getResultCode(this);
        // Same login check as the set-default request: without code "00" the list is not queried.
        if(!resultCode.equals("00"))
        {
            MyToast.show(this,"没有登录，请登录");
        }else
        {
            String userId = MyCommonUtils.getUserId(this);
            String url = HttpUrl.queryAddress + "?userId=" + userId ;
            Log.e("1","请求路径"+url);

            OkHttpPackage okHttpPackage = new OkHttpPackage();
            // The response goes to the Handler as what=1, where it is parsed and bound to a new
            // adapter.
            okHttpPackage.httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
                @Override
                public void myOnGetFailure(Request request, IOException e) {

                }
                @Override
                public void myOnGetResponse(String response) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = response ;
                    handler.sendMessage(message);

                }
            });
        }
    }

    /**
     * 删除
     */
    private void httpDelAddress(String addressId)
    {
        // Unlike the query and set-default requests, deletion does not check the login state; it
        // sends only the address id.
        String url = HttpUrl.delAddress +"?addressId=" + addressId ;

        OkHttpPackage okHttpPackage = new OkHttpPackage();
        // The response is posted as what=2; the row to remove on screen is taken from the pos
        // field recorded when delete was pressed, not from the response.
        okHttpPackage.httpGetManager(url, true, this, new OkHttpPackage.HttpGetRequest() {
            @Override
            public void myOnGetFailure(Request request, IOException e) {

            }
            @Override
            public void myOnGetResponse(String response) {
                Log.e("1","返回数据***"+response);
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = response ;
                handler.sendMessage(message);

            }
        });
    }
    @Override
    public void initView() {
        // Views are looked up once in onCreate, before onResume uses them in bindData and
        // myOnclick.
        recyclerViewAdress = (RecyclerView) findViewById(R.id.recyclerViewAdress);
        btnAddAddress = (Button) findViewById(R.id.btnAddAddress);
        llNoAddress = (LinearLayout) findViewById(R.id.llNoAddress);

    }

    @Override
    public void myOnclick() {
        //添加新地址
        btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen; coming back triggers onResume, which reloads the list.
                MyIntent.startActivity(ManagementAddressActivity.this,AddNewAddressActivity.class);
            }
        });
    }


    //+================handler更新ui=====================

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the default constructor while the activity is built, so
            // it runs on the main looper and every case below may touch views. Case 1 is the list,
            // case 2 a delete result and case 3 a set-default result.
            switch (msg.what)
            {
                case 1://查询地址返回
                    //下载下来的内容解析
                    String responseStr = (String) msg.obj;

                    //解析json
                    Gson gson = new Gson();
                    // Parses the whole response into MyAdress; for any result code other than "00"
                    // the current list and adapter stay as they are.
                    Type type = new TypeToken<MyAdress>(){}.getType();
                    MyAdress myAdress  = gson.fromJson(responseStr, type);
                    if (myAdress.resultCode.equals("00"))
                    {
                        // Kept in a field because the delete dialog, the edit callback and the
                        // post-delete default check all read this list, which the new adapter also
                        // receives.
                        resultValueList = myAdress.resultValue;
                        // An empty list shows the placeholder and hides the RecyclerView;
                        // otherwise the reverse.
                        if (resultValueList.size() == 0) {
                            llNoAddress.setVisibility(View.VISIBLE);
                            recyclerViewAdress.setVisibility(View.GONE);
                        } else {
                            llNoAddress.setVisibility(View.GONE);
                            recyclerViewAdress.setVisibility(View.VISIBLE);

                        }

                        //请求数据成功之后再进行绑定数据
                        mAdapter = new ManagementAddressAdapter(
                                resultValueList, ManagementAddressActivity.this);
                        // A new adapter replaces the old one on every successful load, so the
                        // three callbacks below are registered again each time.
                        recyclerViewAdress.setAdapter(mAdapter);
                        //删除接口
                        mAdapter.myDelInterFaceData(new ManagementAddressAdapter.DelInterFace() {
                            @Override
                            public void getPos(int pos,View v) {
                                //记录下删除的位置
                                ManagementAddressActivity.this.pos = pos;
                                // pos is stored before the dialog opens because case 2 uses it to
                                // remove the row once the server confirms the delete.
                                showLoginDialog(pos);

                            }
                        });
                        //编辑接口
                        mAdapter.myEditInterFace(new ManagementAddressAdapter.EditInferface() {
                            @Override
                            public void getEditPos(int editpos,View v) {

                                // Copies every field of the tapped row into extras for
                                // EditAdressActivity; the extra keys must match the ones that
                                // screen reads.
                                String receiverStr = resultValueList.get(editpos).receiver;
                                String cellNumStr = resultValueList.get(editpos).cellNum;
                                String provinceStr = resultValueList.get(editpos).province;
                                String cityStr = resultValueList.get(editpos).city;
                                String areaStr = resultValueList.get(editpos).area;
                                String addressDetailStr = resultValueList.get(editpos).addressDetail;
                                boolean isDefaultStr = resultValueList.get(editpos).isDefault;
                                String addressIdStr = resultValueList.get(editpos).addressId ;
                                //把数据封装带下一个界面
                                Intent intent = new Intent();
                                intent.putExtra("addressId",addressIdStr);
                                intent.putExtra("receiverStr", receiverStr);
                                intent.putExtra("cellNumStr", cellNumStr);
                                intent.putExtra("provinceStr", provinceStr);
                                intent.putExtra("cityStr", cityStr);
                                intent.putExtra("areaStr",areaStr);
                                intent.putExtra("addressDetailStr",addressDetailStr);
                                intent.putExtra("isDefaultStr", isDefaultStr);
                                intent.setClass(ManagementAddressActivity.this,EditAdressActivity.class);
                                startActivity(intent);
                                // The transition animation is applied right after starting the
                                // edit screen.
                                MyCutscenes.myEntryAnim(ManagementAddressActivity.this);

                            }
                        });

                        //设置默认接口
                        mAdapter.myDefaultAdress(new ManagementAddressAdapter.DefaultAdressinterface() {
                            @Override
                            public void getCheck(int position, View v,String addressId) {
                                // The adapter's selection changes at once, before the server
                                // answers; a "00" answer then reloads the list in case 3, and any
                                // other answer only shows a toast.
                                mAdapter.setDefSelect(position);
                                httpsetDefaultUserAddressApp(position, addressId);
                            }
                        });

                    }
                    break;
                case 2://删除数据
                    //下载下来的内容解析
                    String delresponseStr = (String) msg.obj;
                    //解析json
                    Gson gson2 = new Gson();
                    Type type2 = new TypeToken<DeleteAddressData>(){}.getType();
                    // The delete response is parsed only for its resultCode.
                    DeleteAddressData deleteAddressData  = gson2.fromJson(delresponseStr, type2);
                    String resultCode = deleteAddressData.resultCode;
                    if (resultCode.equals("00"))
                    {
                        // On "00" the row at the saved pos is removed from the adapter before the
                        // remaining rows are checked for a default.
                        MyToast.show(ManagementAddressActivity.this,"删除成功");
                        //让界面上的数据删除
                        mAdapter.removeData(pos);
                        //删除后做判断
                        if (resultValueList.size() != 0)
                        {
                            //判断删除后的数据是否有默认的---若没有求设置第一个为默认地址
                            List<Boolean> isDefaultList = new ArrayList<Boolean>();
                            // Collects only the true isDefault flags. If none are found, the first
                            // address is sent to the set-default request, whose case 3 reply
                            // reloads the list. Example: when every remaining row has isDefault
                            // false, this list stays empty and the addressId at index 0 is sent.
                            for (MyAdress.ResultValue resultValue : resultValueList)
                            {
                                if (resultValue.isDefault) {
                                    isDefaultList.add(resultValue.isDefault);
                                }
                            }
                            //如果-----有0个默认的,就默认第0个为默认地址
                            if (isDefaultList.size() == 0)
                            {
                                //设置第0个为默认地址
                                httpsetDefaultUserAddressApp(0, resultValueList.get(0).addressId);
                            }
                        }

                    }else
                    {
                        // Any result code other than "00" leaves the list unchanged.
                        MyToast.show(ManagementAddressActivity.this,"删除失败");
                    }
                    break;
                case 3://设置默认接口返回
                   //下载下来的内容解析
                   String myDefaultDataStr = (String) msg.obj;
                   //解析json
                   Gson gson3 = new Gson();
                   Type type3 = new TypeToken<MyDefaultData>(){}.getType();
                   // Only resultCode is read from the set-default response.
                   MyDefaultData myDefaultData  = gson3.fromJson(myDefaultDataStr, type3);
                    if (myDefaultData.resultCode.equals("00"))
                    {
                       // Success reloads everything through bindData, which issues a new address
                       // query.
                       bindData();
                    }else
                    {
                        MyToast.show(ManagementAddressActivity.this,"设置失败");
                    }
                   break;
            }
        }
    };
    /**
     * Rows from the latest successful query; null until the first case 1 message arrives.
     */
    ArrayList<MyAdress.ResultValue> resultValueList;
    /**
     * Adapter position chosen for deletion, written in the delete callback and read in case 2.
     */
    int pos ;

    /**
     * 显示删除对话框
     */
    private void showLoginDialog(final int pos)
    {
        // The dialog body is inflated from dialog_layout and reuses its confirm and cancel
        // buttons.
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        //显示内容
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText("确定删除地址？");

        TextView btnYes = (TextView) view.findViewById(R.id.f_quchecbutton_btn_queding);
        TextView btlNo = (TextView) view.findViewById(R.id.f_quchecbutton_btn_quxiao);
        //实例化对话框
        final MyDialog builder = new MyDialog(this, view);
        builder.setCancelable(false);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                // Reads the address id when confirm is pressed, at the position captured when the
                // dialog was opened, then closes the dialog.
                String addressIdStr = resultValueList.get(pos).addressId;
                httpDelAddress(addressIdStr);
                builder.cancel();
            }
        });
        builder.show();
        btlNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                builder.cancel();
            }
        });
    }

}
