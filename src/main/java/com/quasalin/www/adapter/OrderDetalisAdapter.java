/*
 * Lists the products of one order in item_order_detalis2_layout rows and reuses recycled row views
 * through a holder kept in the view's tag. For each product it loads the main image from
 * HttpUrl.port plus mainImageUrl and shows the name. It also shows a line of sale attribute values
 * and the quantity with an "x" in front.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.GetOrderDetailData;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetalisAdapter extends BaseAdapter {

    List<GetOrderDetailData.ResultValue.OrderReferenceProducts> orderReferenceProductsList;
    private Context context;

    public OrderDetalisAdapter(List<GetOrderDetailData.ResultValue.OrderReferenceProducts> orderReferenceProductsList, Context context) {
        this.orderReferenceProductsList = orderReferenceProductsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderReferenceProductsList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderReferenceProductsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        // convertView is null only when no recycled view is available. The row is then inflated,
        // and its child views are looked up once and stored in the tag.
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detalis2_layout, null);
            hoder.tvItemTitel = (TextView) convertView.findViewById(R.id.tvItemTitel);
            hoder.itemImg = (ImageView) convertView.findViewById(R.id.itemImg);
            hoder.tvItemAttribute = (TextView) convertView.findViewById(R.id.tvItemAttribute);
            hoder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }

        Picasso.with(context).load(HttpUrl.port + orderReferenceProductsList.get(position).prodItem.mainImageUrl).into(hoder.itemImg);
        hoder.tvItemTitel.setText(orderReferenceProductsList.get(position).prodItem.name);
        // The attribute list must be non-null, since the loop below iterates it directly.
        List<GetOrderDetailData.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs> prodItemAttrsList = orderReferenceProductsList.get(position).prodItem.prodItemAttrs;
        StringBuffer stringBuffer = new StringBuffer();
        // Only attributes whose prodAttr.isSale is true are shown, each followed by two spaces.
        // For red (sale), cotton (not sale) and XL (sale), the text is "red  XL  " with the
        // trailing spaces kept. With no sale attributes the view gets an empty string, which also
        // clears text left by a recycled row.
        for (GetOrderDetailData.ResultValue.OrderReferenceProducts.ProdItem.ProdItemAttrs prodItemAttrs : prodItemAttrsList) {
            if (prodItemAttrs.prodAttr.isSale) {
                stringBuffer.append(prodItemAttrs.attrValue);
                stringBuffer.append("  ");
            }

        }
        hoder.tvItemAttribute.setText(stringBuffer.toString());
        // A quantity of 3 shows as "x3".
        hoder.tvNumber.setText("x" + orderReferenceProductsList.get(position).quantity);
        return convertView;
    }

    static class viewHoder {
        TextView tvItemTitel;
        TextView tvItemAttribute;
        TextView tvNumber;
        ImageView itemImg;
    }
}
