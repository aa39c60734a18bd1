/*
 * Lists small-type names and marks one row as selected with a blue title and a check image. The
 * marked row is whichever position defItem holds. setDefSelect stores a new position and redraws
 * the list at once.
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

public class SecondMySearchResulitAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list reference is stored as given, and getCount reads its size on every call.
     */
    private List<AllType.ResultValue.Children.Children2> smallTypeList;
    public SecondMySearchResulitAdapter(List<AllType.ResultValue.Children.Children2> smallTypeList,Context context) {
        this.smallTypeList=smallTypeList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return smallTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return smallTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starts at 0, so the first row shows as selected until setDefSelect is called. A position
     * outside the list leaves no row marked.
     */
    private int defItem;
    public void setDefSelect(int position) {
        this.defItem = position;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        if (convertView==null){
            hoder=new viewHoder();
            // Inflated with no parent, and the holder is kept in the tag for reuse.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_address,null);
            hoder.tvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
            hoder.imgItem=(ImageView)convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        }else{
            hoder=(viewHoder) convertView.getTag();
        }

        String s=smallTypeList.get(position).name;

        hoder.tvTitle.setText(s);
        if(defItem==position){
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        }else{
            hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
            // Resource id 0 clears the image so a recycled row doesn't keep an old check mark.
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }
    static class viewHoder{
        TextView tvTitle;
        ImageView imgItem;
    }
}
