/*
 * Supplies HomeItems to a list view, each row showing the item's name, its price with .00
 * appended, and an image that Picasso loads from getImage. Row views are inflated once and their
 * children are cached in a holder set as the tag, so recycled rows only rebind.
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
import com.quasalin.www.domain.HomeItems;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyHomeAdapter extends BaseAdapter {
    /**
     * The list passed in, used directly for the count and for item lookup.
     */
    private List<HomeItems>list;
    private Context context;
    public MyHomeAdapter(List<HomeItems> list, Context context) {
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
    viewHoder hoder;
        if(convertView==null){
            hoder=new viewHoder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_home,null);
            hoder.tvTitle= (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.tvPrice= (TextView) convertView.findViewById(R.id.tvPrice);
            hoder.imgItem= (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        }else{
            hoder= (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(list.get(position).getName());
        // The suffix is appended to whatever getPrice returns, so a price of 12 shows as 12.00.
        hoder.tvPrice.setText(list.get(position).getPrice()+".00");
        // Picasso loads into the recycled ImageView, replacing any request the view still had from
        // its previous row.
        Picasso.with(context).load(list.get(position).getImage()).into(hoder.imgItem);
        return convertView;
    }

    static class viewHoder{
        TextView tvTitle;
        TextView tvPrice;
        ImageView imgItem;
    }
}
