/*
 * Shows the final DIY quote. The indoor units picked per room and the outdoor unit arrive as
 * Serializable lists in the launching intent; they fill two list views and give a total price and
 * an item count. Tapping the confirm button turns the rooms, the first outdoor unit and the total
 * into a JSON string. That string is posted as a form field together with whatever
 * TestMd5.setArgusSet adds, and the reply reaches handleResult through handler. A reply with code
 * "00" opens QuotationSuccessActivity with the quote number and id.
 */
package com.quasalin.www.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasalin.www.R;
import com.quasalin.www.adapter.DiyQuotationHomeAdapter;
import com.quasalin.www.adapter.DiyQuotationOutAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.ChooseHomeMachineBean;
import com.quasalin.www.domain.ChooseOutDoorMachineBean;
import com.quasalin.www.domain.DiySuccessOrderBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.http.OkHttpPackage;
import com.quasalin.www.utils.MyCommonUtils;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.utils.TestMd5;
import com.quasalin.www.view.MyListView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiyQuotationActivity extends BaseActivity implements View.OnClickListener {

    private MyListView homeListView;
    private DiyQuotationHomeAdapter homeMachineAdapter;
    private MyListView outListView;
    private DiyQuotationOutAdapter outDoorMachineAdapter;
    private TextView countTv;
    private TextView priceTv;
    private TextView submitTv;
    private List<ChooseHomeMachineBean.ResultValueItem> roomMachineList;
    private List<ChooseOutDoorMachineBean.ResultValueItem> outMachineList;
    private Intent lastIntent;
    /**
     * Sum of every indoor reference price and the first outdoor price. It is set once in
     * initpriceTv and sent unchanged as totalPrice in the order JSON.
     */
    private double totalPrice;
    private Gson gson;
    private RelativeLayout relativeLayout;
    private String orderStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        initView();
        myOnclick();
        if(DiyActivity.activtyList == null){ DiyActivity.activtyList = new ArrayList<>(); }
        DiyActivity.activtyList.add(this);
    }

    private void handleResult(String result) {
        Type type = new TypeToken<DiySuccessOrderBean>(){}.getType();
        DiySuccessOrderBean diySuccessOrderBean = gson.fromJson(result, type);
        // Other result codes do nothing visible, and the user stays on this screen.
        if(diySuccessOrderBean.resultCode.equals("00")){
            Intent intent = new Intent(DiyQuotationActivity.this, QuotationSuccessActivity.class);
            intent.putExtra("DiyOrder", diySuccessOrderBean.resultValue.quotationNum);
            intent.putExtra("DiyNum", diySuccessOrderBean.resultValue.id);
            startActivity(intent);
            MyCutscenes.myEntryAnim(this);
        }
    }

    /**
     * Built on the main thread along with the activity, so handleResult can start the next
     * activity from there. Only what 1 is handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what){
                case 1:
                    handleResult(result);
                    break;
            }
            return true;
        }
    });

    private void initHomeMachineList() {
        homeMachineAdapter = new DiyQuotationHomeAdapter(roomMachineList, this);
        homeListView.setAdapter(homeMachineAdapter);
    }

    private void initOutMachineList() {
        outDoorMachineAdapter = new DiyQuotationOutAdapter(outMachineList, this);
        outListView.setAdapter(outDoorMachineAdapter);
    }


    @Override
    public void initView() {
        lastIntent = getIntent();
        // Both extras must be present, because the adapters, the price sum and the count below all
        // read these lists without a null check.
        if(lastIntent != null){
            roomMachineList = (List<ChooseHomeMachineBean.ResultValueItem>) lastIntent.getSerializableExtra("listChoosedRoom");
            outMachineList = (List<ChooseOutDoorMachineBean.ResultValueItem>) lastIntent.getSerializableExtra("listChoosedoutmchine");
            homeListView = (MyListView) findViewById(R.id.activity_quotation_roommachine_listview);
            outListView = (MyListView) findViewById(R.id.activity_quotation_outmchine_listview);
            countTv = (TextView) findViewById(R.id.activity_quotation_prodcount);
            priceTv = (TextView) findViewById(R.id.activity_quotation_price);
            submitTv = (TextView) findViewById(R.id.activity_quotation_sure_bt);
            gson = new Gson();

            initHomeMachineList();
            initOutMachineList();
            initpriceTv();

            relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
            relativeLayout.setFocusable(true);
            relativeLayout.setFocusableInTouchMode(true);
            // Puts the initial focus on this layout itself, so no other view starts out focused.
            relativeLayout.requestFocus();

            // The count is the number of rooms plus one for the single outdoor unit, so three
            // rooms show 共 4 件.
            countTv.setText(Html.fromHtml("共 <font color=#222222>" + (roomMachineList.size()+1 +"</font> 件")));
        }

    }

    private void initpriceTv() {
        for (int i = 0; i < roomMachineList.size(); i++) {
            // Reference prices arrive as strings, and one that isn't a number throws
            // NumberFormatException here. Only index 0 of the outdoor list is added: for example,
            // rooms at 3999 and 2500.5 plus an outdoor unit at 8000 give 14499.5.
            totalPrice += Double.parseDouble(roomMachineList.get(i).referencePrice);
        }
        totalPrice += Double.parseDouble(outMachineList.get(0).referencePrice);
        String totalDouStr = MyCommonUtils.formatDouble(totalPrice);

        // The sum passes through MyCommonUtils.formatDouble, then becomes a BigDecimal and is
        // grouped by getCommaFormat. If formatDouble keeps 14499.5, the text reads ￥ 14,499.50.
        priceTv.setText("￥ " + getCommaFormat(new BigDecimal(totalDouStr)));
    }

    /**
     * 逗号间隔(两位小数)
     */
    public String getCommaFormat(BigDecimal num) {
        // The pattern ',###.00' groups by thousands and always prints two decimals. It sets no
        // minimum integer digit, so 0.5 prints as .50.
        return getFormat(",###.00", num);
    }

    /**
     * @param pattern 格式化类型  例如 ：#0.00  ——> 23.36
     * @param num     需要格式化的数字
     * @return 返回格式化后的数字
     */
    public String getFormat(String pattern, BigDecimal num) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern(pattern);
        // The BigDecimal is converted with doubleValue before formatting. DecimalFormat uses the
        // default locale's separators and HALF_EVEN rounding.
        return decimalFormat.format(num.doubleValue());
    }

    @Override
    public void myOnclick() {
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_quotation_sure_bt:
                // The order string is rebuilt from the current lists on each tap, and every tap
                // sends a new request.
                String orderStr = getOrderStr();
                initSubmit(orderStr);
                break;

        }
    }

    private void initSubmit(String str) {
        final String url = HttpUrl.quotationOrder;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("quotationOfPricesString", str);
        //加盐
        hashMap = TestMd5.setArgusSet(hashMap, this);

        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            formEncodingBuilder.add("" + entry.getKey(), "" + entry.getValue());
        }
        // The reply is handed to handler rather than used inside the callback, so handleResult
        // runs on the handler's thread, which is the main thread. A failed request is ignored.
        new OkHttpPackage().httpPostManager(url, formEncodingBuilder, true, this, new OkHttpPackage.HttpRequest() {
            @Override
            public void myOnResponse(String response) {
                Logger.t("999").d("返回的东西" + response);
                Logger.json(response);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);

                Log.i("TAG", response);
            }

            @Override
            public void myOnFailure(Request request, IOException e) {

            }
        });
    }

    public String getOrderStr() {
        String userId = MyCommonUtils.getUserId(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("toSystem", "1");
            // The room style is read from the first room only. An empty room list throws
            // IndexOutOfBoundsException here, which the JSONException catch does not cover.
            jsonObject.put("roomStyle", roomMachineList.get(0).houseType);
            //添加房间所需数据
            JSONArray jsonArray = new JSONArray();
            double totalArea= 0;
            for (int i = 0; i < roomMachineList.size(); i++) {
                ChooseHomeMachineBean.ResultValueItem roomBean = roomMachineList.get(i);
                JSONObject objectRoom = new JSONObject();
                objectRoom.put("roomArea", roomBean.area);
                objectRoom.put("productId", roomBean.id);
                objectRoom.put("isDelete", "false");
                jsonArray.put(objectRoom);
                // Areas may have decimals: 20 and 35.5 send totalRoomArea "55.5".
                double area = Double.parseDouble(roomBean.area);
                totalArea += area;
            }
            // Going through the string form and stripTrailingZeros keeps whole sums free of
            // decimals. For example, 20 + 30 gives 50.0, which becomes "50.0", then 5E+1, and
            // toPlainString prints 50.
            jsonObject.put("totalRoomArea", new BigDecimal(totalArea + "").stripTrailingZeros().toPlainString());
            jsonObject.put("roomRefProducts", jsonArray);

            // Only the first outdoor unit is sent, matching the single outdoor price added to
            // totalPrice.
            jsonObject.put("productId", outMachineList.get(0).id);
            jsonObject.put("totalPrice", totalPrice);
            jsonObject.put("isDelete", "false");
            jsonObject.put("isConnect", "false");

        } catch (JSONException e) {
            e.printStackTrace();

        }
        return jsonObject.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(DiyActivity.activtyList != null){
            DiyActivity.activtyList.remove(this);
        }
    }
}
