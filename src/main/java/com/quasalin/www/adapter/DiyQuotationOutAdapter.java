/*
 * Shows one row per chosen outdoor unit in the DIY quotation, with its product image, name and
 * reference price. Rows are recycled through a ViewHolder in the view tag. On every bind, Picasso
 * loads HttpUrl.port joined to the item's relative mainImageUrl into the recycled ImageView.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ChooseOutDoorMachineBean;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * DIY报价单：选的室外机（名称、价格）
 */
public class DiyQuotationOutAdapter extends BaseAdapter {
    private List<ChooseOutDoorMachineBean.ResultValueItem> list;
    private Context context;

    public DiyQuotationOutAdapter(List<ChooseOutDoorMachineBean.ResultValueItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChooseOutDoorMachineBean.ResultValueItem getItem(int i) {
        // Returns the typed item so callers need no cast.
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
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            view = View.inflate(context, R.layout.item_diy_quotation_out, null);
            viewHolder = new ViewHolder();
            viewHolder.proadImg = (ImageView) view.findViewById(R.id.item_quotation_out_proad_img);
            viewHolder.describeTv = (TextView) view.findViewById(R.id.item_quotation_out_describe);
            viewHolder.priceTv = (TextView) view.findViewById(R.id.item_quotation_out_price_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChooseOutDoorMachineBean.ResultValueItem resultValueItem = list.get(position);

        // mainImageUrl 为相对路径
        Picasso.with(context).load(HttpUrl.port + resultValueItem.mainImageUrl).into(viewHolder.proadImg);
        viewHolder.describeTv.setText(resultValueItem.name);
        // No formatting is applied; for example, a referencePrice of "3999" is shown as "￥ 3999".
        viewHolder.priceTv.setText("￥ " + resultValueItem.referencePrice);
        return view;
    }

    class ViewHolder {
        ImageView proadImg;
        TextView describeTv;
        TextView priceTv;
    }
}
