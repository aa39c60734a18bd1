/*
 * Supplies a BaseAdapter that shows one company name per row and marks at most one row as
 * selected. The selected index is kept in defItem, which starts at -1 so no row is marked.
 * setDefSelect changes it and asks the list to redraw, and getView then colors that row blue with
 * a check image and resets every other row to black text with no image. Rows reuse recycled views
 * through a holder stored as the view's tag.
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

public class MyCustomizeQualificationListAdapter extends BaseAdapter {
    ArrayList<SelsectCompanyName.ResultValue> listSelsectCompanyName;
    /**
     * Index of the highlighted row; -1, or any index outside the list, highlights nothing.
     */
    private int defItem = -1;
    private Context context;


    public MyCustomizeQualificationListAdapter(ArrayList<SelsectCompanyName.ResultValue> listSelsectCompanyName, Context context) {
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

        this.defItem = position;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHoder hoder = null;
        if (convertView == null) {
            hoder = new viewHoder();
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_method, null);
            hoder.tvTitle = convertView.findViewById(R.id.tvTitle);
            hoder.imgItem = convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvTitle.setText(listSelsectCompanyName.get(position).companyName);
        if (defItem == position) {
            hoder.tvTitle.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvTitle.setTextColor(Color.parseColor("#000000"));
            // Resource 0 clears the image, so a recycled row that was selected loses its check
            // mark.
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvTitle;
        ImageView imgItem;

    }


}
