/*
 * Binds new-user coupon items to list rows, showing the title, name, validity text, minimum-spend
 * threshold and discount amount. Amounts arrive as strings and are parsed into BigDecimal, then
 * formatted with the DecimalFormat pattern "###", which drops fraction digits. The threshold shows
 * that whole number when the value has no fraction, and the raw double otherwise.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.NewUserGiftListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class GetNewUserGiftListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the adapter reads it on every count and bind, but never copies or changes
     * it.
     */
    private List<NewUserGiftListBean.ResultValueItem>list;


    public GetNewUserGiftListAdapter(Context context, List<NewUserGiftListBean.ResultValueItem> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewUserGiftListBean.ResultValueItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    /**
     * Caches the five text views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView priceMin_tv,priceLit_tv,time_tv,title_tv,title_detail_tv;

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_newusergift,null);
            viewHolder.priceMin_tv = (TextView) convertView.findViewById(R.id.item_newusergift_price_min);
            viewHolder.priceLit_tv = (TextView) convertView.findViewById(R.id.item_newusergift_price_lim);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.item_newusergift_time);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.item_newusergift_title);
            viewHolder.title_detail_tv = (TextView) convertView.findViewById(R.id.item_newusergift_title_detail);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewUserGiftListBean.ResultValueItem resultValueItem = list.get(position);
        viewHolder.title_tv.setText(resultValueItem.couponTitle);

        // An empty or null validity clears the text, so a recycled row does not keep the previous
        // coupon's date.
        if (!TextUtils.isEmpty(resultValueItem.validDays)){
            viewHolder.time_tv.setText("有效期："+resultValueItem.validDays);
        }else {
            viewHolder.time_tv.setText("");
        }
        viewHolder.title_detail_tv.setText(resultValueItem.couponName);
        // "###" rounds half-even and adds no grouping, so parseInt can read the result. For
        // example, "100" gives price 100, equal to 100.0, which shows "满100可用"; "99.5" gives price
        // 100, unequal to 99.5, which shows "满99.5可用". A non-numeric value, or one rounding beyond
        // int range, throws here.
        int price = Integer.parseInt(getCommaFormat(new BigDecimal(resultValueItem.useLimit)));
        double priceDouble = Double.parseDouble(resultValueItem.useLimit);
        if (priceDouble!=price){
            viewHolder.priceLit_tv.setText("满"+priceDouble+"可用");
        }else {
            viewHolder.priceLit_tv.setText("满"+ price+"可用");
        }


        // The discount is rounded half-even to a whole number: "10.5" shows "10" and "11.5" shows
        // "12".
        viewHolder.priceMin_tv.setText(getCommaFormat(new BigDecimal(resultValueItem.minusMoney)));






        return convertView;
    }

    /**
     * 将数字格式化为整数
     *
     * @param number
     * @return
     */
    public String getCommaFormat(BigDecimal number) {
        return getFormat("###", number);
    }

    /**
     * Formats through the double value in the default locale, so very long BigDecimal values lose
     * precision before they are formatted.
     */
    public String getFormat( String format, BigDecimal number) {
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(format);
        return df.format(number.doubleValue());
    }
}
