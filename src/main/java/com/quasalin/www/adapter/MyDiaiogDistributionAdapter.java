/*
 * Lists Distribution entries as single-choice rows, each showing its title, with the selected one
 * drawn in a highlight colour and a check image. The caller marks a choice with setDefSelect,
 * which stores it and asks the list to redraw, and getView then compares every row against that
 * stored item. Each row is inflated once and its views are cached in the tag holder.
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
import com.quasalin.www.domain.Distribution;

import java.util.List;

public class MyDiaiogDistributionAdapter extends BaseAdapter {
    private List<Distribution> list;
    private Context context;
    public MyDiaiogDistributionAdapter(List<Distribution> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Selected item, or null for none; it is matched by reference, so it must be the very object
     * held in the list.
     */
    private Distribution defItem;
    public void setDefSelect(Distribution defSelect) {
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
        hoder.tvTitle.setText(list.get(position).getTitle());
       // Both branches set colour and image because a recycled row may still show another row's
       // check mark; image resource 0 clears it.
       if(defItem==list.get(position)){
           hoder.tvTitle.setTextColor(Color.parseColor("#caa875"));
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
