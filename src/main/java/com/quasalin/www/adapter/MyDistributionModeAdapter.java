/*
 * Lists DistributionMode entries as single-choice rows showing each entry's cost text, with the
 * chosen row drawn in a highlight colour and a check image. setDefSelect stores the chosen object
 * and triggers a redraw; getView then compares each row's object with it, and rows are recycled
 * through a tag-held view holder.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.DistributionMode;

import java.util.List;

public class MyDistributionModeAdapter extends BaseAdapter {
    private List<DistributionMode> list;
    private Context context;
    public MyDistributionModeAdapter(List<DistributionMode> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Chosen mode, null until setDefSelect is called; it is compared with ==, so only the same
     * instance from the list highlights a row.
     */
    private DistributionMode defItem;
    public void setDefSelect(DistributionMode defSelect) {
        defItem=defSelect;
        notifyDataSetChanged();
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
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_distrbution_mode, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        // The row's text comes from getCost, not from a title.
        hoder.tvTitle.setText(list.get(position).getCost());
       // Every branch resets colour and image so a recycled row never keeps a stale check;
       // setImageResource(0) removes the image.
       if(defItem==list.get(position)){
           hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
           hoder.imgItem.setImageResource(R.mipmap.check_selected);
       }else {
           hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
           hoder.imgItem.setImageResource(0);
       }
        return convertView;
    }
    static class viewHoder {
        TextView tvTitle;
        ImageView imgItem;
    }
}
