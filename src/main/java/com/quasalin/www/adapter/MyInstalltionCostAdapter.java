/*
 * Lists a product's installation service options, each row showing the service type, its price and
 * a currency label, with the selected position drawn in a highlight colour and a check image.
 * setDefSelect stores the chosen index and redraws, and getView compares every position against
 * it. A price string of exactly 0.00 is shown as 0; other prices appear as given. Row views are
 * recycled through a holder stored in the tag.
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
import com.quasalin.www.domain.ProdDetail;

import java.util.ArrayList;

public class MyInstalltionCostAdapter extends BaseAdapter {
    private ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServicesList;
    private Context context;

    public MyInstalltionCostAdapter(ArrayList<ProdDetail.Extras.InstallationServices> areaInstallationServicesList, Context context) {
        this.areaInstallationServicesList = areaInstallationServicesList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areaInstallationServicesList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaInstallationServicesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * There is no initializer, so the int default 0 makes the first service selected until
     * setDefSelect is called; an index outside the list selects none.
     */
    private int defItem;

    public void setDefSelect(int defSelect) {
        defItem = defSelect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHoder hoder;
        if (convertView == null) {
            hoder = new viewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_installation_cost, null);
            hoder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            hoder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            hoder.tvRenMinBi = (TextView) convertView.findViewById(R.id.tvRenMinBi);
            hoder.imgItem = (ImageView) convertView.findViewById(R.id.imgItem);
            convertView.setTag(hoder);
        } else {
            hoder = (viewHoder) convertView.getTag();
        }
        hoder.tvType.setText(areaInstallationServicesList.get(position).type + "");
        // price must be non-null because equals is called on it; for example, "0.00" displays as
        // 0, while "15.00" displays unchanged.
        if (areaInstallationServicesList.get(position).price.equals("0.00")) {
            hoder.tvPrice.setText("0");
        } else {
            hoder.tvPrice.setText(areaInstallationServicesList.get(position).price + "");
        }
        // All three text views and the image are set in both branches so a recycled row never
        // mixes states from an earlier row.
        if (defItem == position) {
            hoder.tvType.setTextColor(Color.parseColor("#0078d7"));
            hoder.tvPrice.setTextColor(Color.parseColor("#0078d7"));
            hoder.tvRenMinBi.setTextColor(Color.parseColor("#0078d7"));
            hoder.imgItem.setImageResource(R.mipmap.check_selected);
        } else {
            hoder.tvType.setTextColor(Color.parseColor("#000000"));
            hoder.tvPrice.setTextColor(Color.parseColor("#000000"));
            hoder.tvRenMinBi.setTextColor(Color.parseColor("#000000"));
            hoder.imgItem.setImageResource(0);
        }
        return convertView;
    }

    static class viewHoder {
        TextView tvType;
        TextView tvPrice;
        TextView tvRenMinBi;
        ImageView imgItem;
    }
}
