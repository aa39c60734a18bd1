/*
 * Shows a list of strings as rows in which some single-character entries act as section headers.
 * getView inflates a new row and sets the entry's text, then a switch compares the entry with a
 * fixed set of keys. On a match it replaces the text with a capital Latin letter and gives the row
 * a light grey background. Any other entry is shown as it is, with the layout's default
 * background.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;

import java.util.List;

public class AreaRootAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public AreaRootAdapter(Context context, List<String> list) {
        this.context=context;
        this.list=list;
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

    /**
     * convertView is never reused: each call inflates a new row, so the grey background set on a
     * header row can never leak onto an ordinary row, at the cost of one inflation per call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder only keeps a local reference for this call; it is never stored in a tag or
        // reused.
        viewHoder hoder=new viewHoder();
        View view= LayoutInflater.from(context).inflate(R.layout.item_area_root,null);
        hoder.tvTitle= (TextView) view.findViewById(R.id.tv);
        // The raw text is set first so that entries with no matching key keep it; matching entries
        // overwrite it below.
        hoder.tvTitle.setText(list.get(position));

        // A String switch matches by equals, so a key only matches an entry that is exactly that
        // text; there is no default branch, and unmatched entries fall through untouched.
        switch (list.get(position)){
            // The cases give 23 letters, A to Z without I, U and V, with K reached from two keys.
            case "\u554a":
                hoder.tvTitle.setText("A");
                // "#E1E1E1" is parsed as an opaque RGB colour, and every header case uses this
                // same value.
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4e0d":
                hoder.tvTitle.setText("B");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4ece":
                hoder.tvTitle.setText("C");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u7684":
                hoder.tvTitle.setText("D");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u989d":
                hoder.tvTitle.setText("E");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u53d1":
                hoder.tvTitle.setText("F");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4e2a":
                hoder.tvTitle.setText("G");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u548c":
                hoder.tvTitle.setText("H");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u5c31":
                hoder.tvTitle.setText("J");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u770b":
                hoder.tvTitle.setText("K");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4e86":
                hoder.tvTitle.setText("L");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u6ca1":
                hoder.tvTitle.setText("M");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4f60":
                hoder.tvTitle.setText("N");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u54e6":
                hoder.tvTitle.setText("O");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u6015":
                hoder.tvTitle.setText("P");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u53bb":
                hoder.tvTitle.setText("Q");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4eba":
                hoder.tvTitle.setText("R");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u662f":
                hoder.tvTitle.setText("S");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4ed6":
                hoder.tvTitle.setText("T");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u6211":
                hoder.tvTitle.setText("W");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u4e0b":
                hoder.tvTitle.setText("X");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u6709":
                hoder.tvTitle.setText("Y");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            // This key has a trailing space, so it only matches an entry that ends with that
            // space; it maps to K like the key without the space.
            case "\u770b ":
                hoder.tvTitle.setText("K");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
            case "\u5728":
                hoder.tvTitle.setText("Z");
                hoder.tvTitle.setBackgroundColor(Color.parseColor("#E1E1E1"));
                break;
        }
        return view;
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class viewHoder{
        TextView tvTitle;
    }
}
