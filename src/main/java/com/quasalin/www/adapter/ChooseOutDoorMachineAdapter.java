/*
 * Shows outdoor unit choices in a list, binding each ChooseOutDoorMachineBean item to the same
 * item_choosehomemacine row layout that the appliance list uses. Picasso loads the image at
 * HttpUrl.port plus mainImageUrl, and the row shows the name, the reference price and a selector
 * icon. Selection is read only from each item's isSelector flag, so the caller flips that flag and
 * notifies the adapter to redraw. Row views are recycled through a ViewHolder kept in the view
 * tag.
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
 * 家电选择
 */

public class ChooseOutDoorMachineAdapter extends BaseAdapter {
    private List<ChooseOutDoorMachineBean.ResultValueItem> list;
    private Context context;

    public ChooseOutDoorMachineAdapter(List<ChooseOutDoorMachineBean.ResultValueItem> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChooseOutDoorMachineBean.ResultValueItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // View lookups run only for freshly inflated rows. Recycled rows get their holder back
        // from the tag.
        if (view == null) {
            // Inflated without a parent, so the XML root's layout parameters are not applied.
            view = View.inflate(context, R.layout.item_choosehomemacine, null);
            viewHolder = new ViewHolder();
            viewHolder.describeTv = (TextView) view.findViewById(R.id.item_choosemachine_describe);
            viewHolder.priceTv = (TextView) view.findViewById(R.id.item_choosemachine_price_tv);
            viewHolder.proadImg = (ImageView) view.findViewById(R.id.item_choosemachine_proad_img);
            viewHolder.selectorIv = (ImageView) view.findViewById(R.id.item_choosemachine_selector_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChooseOutDoorMachineBean.ResultValueItem resultValueItem = list.get(position);
        String imgUrl = HttpUrl.port + resultValueItem.mainImageUrl;
        Picasso.with(context).load(imgUrl).into(viewHolder.proadImg);
        // referencePrice is appended after a yuan sign and a space without formatting, so 1880
        // becomes "￥ 1880".
        viewHolder.priceTv.setText("￥ " + resultValueItem.referencePrice);
        viewHolder.describeTv.setText(resultValueItem.name);
        // Each branch sets an icon, so a reused row never keeps a stale selection mark.
        if (resultValueItem.isSelector)
            viewHolder.selectorIv.setImageResource(R.mipmap.diy_select_true);
        else
            viewHolder.selectorIv.setImageResource(R.mipmap.diy_selector_default);
        return view;
    }

    class ViewHolder {
        ImageView selectorIv;
        TextView priceTv;
        TextView describeTv;
        ImageView proadImg;
    }
}
