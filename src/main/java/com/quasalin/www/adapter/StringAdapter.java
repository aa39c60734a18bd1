/*
 * Shows a list of strings in item_city rows and marks the row at lastPosition with golden text on
 * a gray background. Each getView inflates a new row and ignores convertView, so no marking is
 * carried over from a reused view.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;

import java.util.ArrayList;

public class StringAdapter extends BaseAdapter {
    private String TAG="StringAdapter";
    private ArrayList<String> datas;
    private String adapterType="";
    /**
     * Starts at 0, so the first row is marked until setLastPosition is called.
     */
    private int lastPosition=0;
    private Context context;


    public StringAdapter(Context c ,ArrayList<String> datas) {
        this.datas = datas;
        this.context=c;
    }

    public StringAdapter(Context c,ArrayList<String> datas,String adapterType) {
        this.adapterType=adapterType;
        this.datas = datas;
        this.context=c;
    }


    public int getCount() {
        return datas.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the string at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.item_city, null);
        final TextView tv = (TextView) v.findViewById(R.id.value);
        tv.setText(datas.get(position));
        // Only the marked row gets colours set; other rows keep the layout defaults because each
        // row is freshly inflated.
        if (position == lastPosition) {
            tv.setTextColor(context.getResources().getColor(R.color.golden));
            v.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
        }
        return v;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Only stores the index; the list redraws with the new mark after notifyDataSetChanged.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}
