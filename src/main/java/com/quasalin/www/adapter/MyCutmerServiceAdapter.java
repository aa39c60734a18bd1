/*
 * Feeds order rows to an Android list view: the list passed in is read through getCount, getItem
 * and getView, and each row shows an order's title, power, praise, price and number plus an image
 * loaded through MyFresco. Rows are recycled with the view-holder pattern, so inflation and view
 * lookups happen once per row view and later calls only rebind text and image.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalin.www.R;
import com.quasalin.www.domain.Order;
import com.quasalin.www.utils.MyFresco;

import java.util.List;

public class MyCutmerServiceAdapter extends BaseAdapter {
    private List<Order> list;
    private Context context;
    /**
     * Keeps the caller's list itself, not a copy, and initializes Fresco so the SimpleDraweeView
     * in each row can be inflated and load images.
     */
    public MyCutmerServiceAdapter(List<Order> list, Context context) {
        this.list = list;
        this.context = context;
        Fresco.initialize(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHoder hoder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder stored as the tag; otherwise that holder is reused.
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cutemer_service_item, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.tvPower = (TextView) convertView.findViewById(R.id.tvPower);
            hoder.tvPraise = (TextView) convertView.findViewById(R.id.tvPraise);
            hoder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            hoder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
            hoder.imgItem = (SimpleDraweeView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(list.get(position).getTitle());
        hoder.tvPower.setText(list.get(position).getPower());
        hoder.tvPraise.setText(list.get(position).getPraise());
        hoder.tvPrice.setText(list.get(position).getPrice());
        hoder.tvNumber.setText(list.get(position).getNumber());
        MyFresco.myDownload(hoder.imgItem, list.get(position).getImgURl());
        return convertView;
    }
    static class viewHoder {
        TextView tvTitle;
        TextView tvPower;
        TextView tvPraise;
        TextView tvPrice;
        SimpleDraweeView imgItem;
        TextView tvNumber;
    }
}
