/*
 * Uses the same row layout and the same fixed set of single-character keys as the header-marking
 * list, but here an entry that matches a key has its text hidden, so only ordinary entries show
 * text. getView inflates a new row on each call and sets the entry's text. On a match it sets a
 * letter and makes the text view GONE.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;

import java.util.List;

public class AreaRootAdapter2 extends BaseAdapter {
    private Context context;
    private List<String> list;

    public AreaRootAdapter2(Context context, List<String> list) {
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
     * convertView is ignored and a new row is inflated every call, so a hidden text view is never
     * carried over into a row for a different entry.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder=new viewHoder();
        View view= LayoutInflater.from(context).inflate(R.layout.item_area_root,null);
        hoder.tvTitle= (TextView) view.findViewById(R.id.tv);
        // Entries with no matching key keep this text and the layout's default visibility.
        hoder.tvTitle.setText(list.get(position));

        // Matching is by String equals with no default branch, so any entry not listed among the
        // keys is left as set above.
        switch (list.get(position)){
            case "\u554a":
                // The letter is set before the view is hidden, so it never appears on screen while
                // the row stays in this state.
                hoder.tvTitle.setText("A");
                // Only the text view is hidden; the row itself is still returned and still counted
                // by getCount, so positions and ids stay aligned with the list.
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4e0d":
                hoder.tvTitle.setText("B");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4ece":
                hoder.tvTitle.setText("C");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u7684":
                hoder.tvTitle.setText("D");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u989d":
                hoder.tvTitle.setText("E");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u53d1":
                hoder.tvTitle.setText("F");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4e2a":
                hoder.tvTitle.setText("G");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u548c":
                hoder.tvTitle.setText("H");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u5c31":
                hoder.tvTitle.setText("J");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u770b":
                hoder.tvTitle.setText("K");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4e86":
                hoder.tvTitle.setText("L");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u6ca1":
                hoder.tvTitle.setText("M");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4f60":
                hoder.tvTitle.setText("N");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u54e6":
                hoder.tvTitle.setText("O");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u6015":
                hoder.tvTitle.setText("P");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u53bb":
                hoder.tvTitle.setText("Q");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4eba":
                hoder.tvTitle.setText("R");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u662f":
                hoder.tvTitle.setText("S");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4ed6":
                hoder.tvTitle.setText("T");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u6211":
                hoder.tvTitle.setText("W");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u4e0b":
                hoder.tvTitle.setText("X");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u6709":
                hoder.tvTitle.setText("Y");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            // This key has a trailing space, so it only matches an entry ending with that space;
            // like the key without it, it maps to K.
            case "\u770b ":
                hoder.tvTitle.setText("K");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
            case "\u5728":
                hoder.tvTitle.setText("Z");
                hoder.tvTitle.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it lives only for a single getView
     * call.
     */
    static class viewHoder{
        TextView tvTitle;
    }
}
