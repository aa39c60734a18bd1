/*
 * Shows one row per chosen indoor unit in the DIY quotation. Each row has the product image, which
 * Picasso loads from HttpUrl.port joined to the item's relative path, plus the name, the reference
 * price after a ￥ sign, and a room line. Row views are recycled through a ViewHolder kept in the
 * view tag. getItem returns the typed item, so callers need no cast.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ChooseHomeMachineBean;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * DIY报价单：每个房间选的室内机（房间、面积、名称、价格）
 */
public class DiyQuotationHomeAdapter extends BaseAdapter {
    private List<ChooseHomeMachineBean.ResultValueItem> list;
    private Context context;

    public DiyQuotationHomeAdapter(List<ChooseHomeMachineBean.ResultValueItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChooseHomeMachineBean.ResultValueItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so the layout params on the item layout's root are not
            // applied against the list.
            view = View.inflate(context, R.layout.item_diy_quotation_home, null);
            viewHolder = new ViewHolder();
            viewHolder.proadImg = (ImageView) view.findViewById(R.id.item_quotation_home_proad_img);
            viewHolder.describeTv = (TextView) view.findViewById(R.id.item_quotation_home_describe);
            viewHolder.priceTv = (TextView) view.findViewById(R.id.item_quotation_home_price_tv);
            viewHolder.roomTv = (TextView) view.findViewById(R.id.item_quotation_home_room);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChooseHomeMachineBean.ResultValueItem resultValueItem = list.get(position);

        // mainImageUrl 为相对路径
        Picasso.with(context).load(HttpUrl.port + resultValueItem.mainImageUrl).into(viewHolder.proadImg);
        viewHolder.describeTv.setText(resultValueItem.name);
        viewHolder.priceTv.setText("￥ " + resultValueItem.referencePrice);
        // roomNum 从0开始，0 显示为“房间 1”
        viewHolder.roomTv.setText("房间 " + (Integer.parseInt(resultValueItem.roomNum) + 1) + "  " + resultValueItem.area + "m²");
        return view;
    }

    class ViewHolder {
        ImageView proadImg;
        TextView describeTv;
        TextView priceTv;
        TextView roomTv;
    }
}
