/*
 * Lists quotations in a ListView. Each row shows the quotation number, a comma-formatted total
 * price and a horizontal product strip. The strip is a nested RecyclerView filled from a per-row
 * copy of the room products, with the outdoor unit inserted in front. Each row also has a button
 * that opens the Unicorn customer-service screen. That call sends the user's id and display name
 * and a product card that links to the quotation's page. A new strip list and a new
 * MyQutationRecyclerAdapter are built on every bind.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MyQutationBean;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCommonUtils;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报价单适配器
 */
public class MyQutationAdapter extends BaseAdapter {
    private List<MyQutationBean.ResultValueItem> list;
    private Context context;

    public MyQutationAdapter(List<MyQutationBean.ResultValueItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyQutationBean.ResultValueItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_myqution,null);
            viewHolder.numTv = convertView.findViewById(R.id.item_muqutation_ordernun);
            viewHolder.priceTv = convertView.findViewById(R.id.item_muqutation_totalprice);
            // The horizontal layout manager is attached only when a row is first inflated;
            // recycled rows keep it and only get a new adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.recyclerView = convertView.findViewById(R.id.item_muqutation_recyclerview);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            viewHolder.talk = convertView.findViewById(R.id.activity_quotation_sure_bt);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's quotation.
        final MyQutationBean.ResultValueItem resultValueItem = list.get(position);
        viewHolder.priceTv.setText("¥"+getCommaFormat(new BigDecimal(resultValueItem.totalPrice)));
        viewHolder.numTv.setText(resultValueItem.quotationNum);
        // The products are copied into a new list so that inserting the outdoor entry at index 0
        // never changes the bean's own roomRefProducts.
        List<MyQutationBean.ResultValueItem.RoomRefProductsItem> recyclerList = new ArrayList<>();
        recyclerList.addAll(resultValueItem.roomRefProducts);
        // The outdoor unit is shown as the first entry of the product list
        MyQutationBean.ResultValueItem.RoomRefProductsItem roomRefProductsItem = new MyQutationBean().new ResultValueItem().new RoomRefProductsItem();
        // The outdoor unit's image, price and name are copied into an IndoorProduct because the
        // strip adapter reads only indoorProduct fields. Inner-class instances need an enclosing
        // instance, which is why the chain of new outer objects is built here.
        MyQutationBean.ResultValueItem.RoomRefProductsItem.IndoorProduct indoorProduct = new MyQutationBean().new ResultValueItem().new RoomRefProductsItem().new IndoorProduct();
        indoorProduct.mainImageUrl = resultValueItem.outProduct.mainImageUrl;
        indoorProduct.referencePrice = resultValueItem.outProduct.referencePrice;
        indoorProduct.name = resultValueItem.outProduct.name;
        roomRefProductsItem.indoorProduct = indoorProduct;
        // The listener is replaced on every bind, so a recycled button always refers to the
        // quotation currently shown in its row.
        viewHolder.talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "示例商城客服中心";
                YSFUserInfo userInfo = new YSFUserInfo();
                userInfo.userId = MyCommonUtils.getUserId(context);
                // The user data goes to the SDK as a JSON array of key/value objects, here just
                // real_name. If put fails, the exception is only printed and the array is sent
                // empty.
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("key", "real_name");
                    jsonObject.put("value", MyCommonUtils.getShowName(context));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userInfo.data = jsonArray.toString();
                Logger.t("111").d("打印的json字符串>>>" + jsonArray.toString());
                Unicorn.setUserInfo(userInfo);
                ConsultSource source = new ConsultSource("", "", "custom information string");
                source.robotFirst = true;
                ProductDetail.Builder builder = new ProductDetail.Builder();
                builder.setShow(1);
                builder.setTitle("报价订单");
                builder.setAlwaysSend(true);
                builder.setDesc(resultValueItem.quotationNum);
                // The link joins the server prefix, the page path and the quotation id prefixed
                // with "diy_"; for example id 42 gives HttpUrl.port +
                // "/weixinpage/diyXN?erpparam=diy_42".
                builder.setUrl(HttpUrl.port + "/weixinpage/diyXN?erpparam=" + "diy_" + resultValueItem.id);
                builder.setNote(" ");
                builder.setPicture(HttpUrl.port + "/static/5ulm_weixin/image/logo.png");
                source.productDetail = builder.build();
                Unicorn.openServiceActivity(context, title, source);
            }
        });
        // Putting the outdoor entry at index 0 matters because MyQutationRecyclerAdapter draws
        // position 0 with the outdoor layout.
        recyclerList.add(0, roomRefProductsItem);
        MyQutationRecyclerAdapter adapter = new MyQutationRecyclerAdapter(recyclerList, context);
        viewHolder.recyclerView.setAdapter(adapter);

        return convertView;
    }

    /**
     * Uses grouping every three digits and exactly two decimals, with no forced integer digit. For
     * example, 1234567.5 gives "1,234,567.50" and 0 gives ".00".
     */
    public String getCommaFormat(BigDecimal num) {
        return getFormat(",###.00", num);
    }

    public String getFormat(String patten, BigDecimal number) {
        // new DecimalFormat() takes its symbols from the default locale, so the grouping and
        // decimal characters follow the device settings.
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(patten);
        return df.format(number.doubleValue());
    }

    class ViewHolder {
        TextView numTv;
        TextView priceTv;
        RecyclerView recyclerView;
        TextView talk;
    }
}
