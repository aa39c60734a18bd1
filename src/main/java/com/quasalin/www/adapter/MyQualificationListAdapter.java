/*
 * Shows company names in a ListView with at most one row highlighted, marked by a blue title and a
 * check icon. setDefSelect stores the chosen position and redraws the list. getView reuses
 * recycled rows through a holder kept in the view's tag.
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
import com.quasalin.www.domain.SelsectCompanyName;

import java.util.ArrayList;

public class MyQualificationListAdapter extends BaseAdapter {
    private Context context;

    ArrayList<SelsectCompanyName.ResultValue> listSelsectCompanyName;
    /**
     * -1 matches no position, so no row is highlighted until setDefSelect is called.
     */
    private int defItem = -1;

    public MyQualificationListAdapter(ArrayList<SelsectCompanyName.ResultValue> listSelsectCompanyName, Context context) {
        this.listSelsectCompanyName = listSelsectCompanyName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listSelsectCompanyName.size();
    }

    @Override
    public Object getItem(int position) {
        return listSelsectCompanyName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder;
        // A holder is built only for a freshly inflated row; recycled rows get their holder back
        // from the tag, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_method, null);
            hoder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(listSelsectCompanyName.get(position).companyName);
        // Both branches set the colour and the icon because a recycled row still shows its
        // previous state; setImageResource(0) clears the check mark.
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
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
