/*
 * Shows saved addresses as one line of text per entry in a list widget. getView reuses recycled
 * rows through a holder kept in the row's tag, then joins the entry's province, city, area and
 * detail fields with single spaces.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.MyAdress;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference, as passed to the constructor; getCount reads its size on every call, so
     * changes show once the list view is told to refresh.
     */
    ArrayList<MyAdress.ResultValue> resultValueList;

    public AddressAdapter(Context context, ArrayList<MyAdress.ResultValue> resultValueList) {
        this.context=context;
        this.resultValueList=resultValueList;
    }

    @Override
    public int getCount() {
        return resultValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        // A new row is inflated only when there is none to recycle, and its holder goes into the
        // tag so later reuse skips findViewById.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_address_dialog,null);
            hoder=new ViewHoder();
            hoder.tvAddressDialog= (TextView) convertView.findViewById(R.id.tvAddressDialog);
            convertView.setTag(hoder);
        }else{
            hoder= (ViewHoder) convertView.getTag();
        }

        String provinceStr=resultValueList.get(position).province;
        String cityStr=resultValueList.get(position).city;
        String areaStr=resultValueList.get(position).area;
        String addressDetailStr=resultValueList.get(position).addressDetail;
        // The text is reset on every call, so a recycled row never keeps an old address; a null
        // field prints as "null" by string concatenation, e.g. "P null A D".
        hoder.tvAddressDialog.setText(provinceStr+" "+cityStr+" "+areaStr+" "+addressDetailStr);

        return convertView;
    }

    class ViewHoder{
        TextView tvAddressDialog;
    }
}
