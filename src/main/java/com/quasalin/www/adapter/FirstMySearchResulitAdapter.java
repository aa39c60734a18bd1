/*
 * Shows the name of each AllType child category as a row and marks one row as selected with a
 * highlight text color and a check image. setDefSelect changes which row is marked and asks the
 * list to redraw, so getView repaints every visible row.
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
import com.quasalin.www.domain.AllType;

import java.util.List;

public class FirstMySearchResulitAdapter extends BaseAdapter{
    private List<AllType.ResultValue.Children> middleList;
    private Context context;
    /**
     * Index of the marked row. As an unset int it starts at 0, so the first row is marked until
     * setDefSelect is called.
     */
    private int defItem;

    public FirstMySearchResulitAdapter(List<AllType.ResultValue.Children> middleList, Context context) {
        this.middleList=middleList;
        this.context=context;

    }

    @Override
    public int getCount() {
        return middleList.size();
    }

    @Override
    public Object getItem(int position) {
        return middleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setDefSelect(int position) {         //选择指定title
        this.defItem = position;
        // Makes the visible rows rebind, so the old selection loses its mark and the new one gains
        // it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        // Reuses the holder stored on a recycled row, so the view lookups run once per inflated
        // view.
        if (convertView==null){
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address,null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        }else {
            hoder = (viewHoder) convertView.getTag();
        }
        String name = middleList.get(position).name;
        hoder.tvTitle.setText(name);
        // Both branches set the color and the image, so a recycled row that was selected gets
        // cleared. Resource 0 removes the check image.
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }
    static class viewHoder{
        TextView tvTitle;
        ImageView imgItem;

    }
}
