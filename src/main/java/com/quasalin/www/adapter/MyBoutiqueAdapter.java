/*
 * Binds HomeProjdectS items into rows showing a title, house layout, area and an image loaded by
 * Picasso. Row views are reused through a holder kept in the view's tag.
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
import com.quasalin.www.domain.HomeProjdectS;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyBoutiqueAdapter extends BaseAdapter {

    private List<HomeProjdectS> list;
    private Context context;

    public MyBoutiqueAdapter(List<HomeProjdectS> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder = null;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_boutique, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            hoder.tvRoom = (TextView) convertView.findViewById(R.id.tvRoom);
            hoder.tvAcreage = (TextView) convertView.findViewById(R.id.tvAcreage);
            convertView.setTag(hoder);
        } else hoder = (viewHoder) convertView.getTag();
        hoder.tvTitle.setText(list.get(position).getTitile());
        // The labels are prefixes concatenated with the getters' values, so a null object value
        // prints as "null".
        hoder.tvRoom.setText("房型: " + list.get(position).getHouseLayout());
        hoder.tvAcreage.setText("面积: " + list.get(position).getArea());

        // Picasso's into on a recycled ImageView cancels the request made for that view's previous
        // row, so a late image cannot land on the wrong row.
        Picasso.with(context).load(list.get(position).getImage()).into(hoder.imgItem);
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle, tvRoom, tvAcreage;
        ImageView imgItem;
    }
}
