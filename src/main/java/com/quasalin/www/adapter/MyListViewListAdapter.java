/*
 * Turns the parcel entries of a product detail into ListView rows, each a single line of the
 * entry's name followed by its quantity. Views are recycled through the ViewHolder kept in each
 * row's tag.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.ProdDetail;

import java.util.List;

public class MyListViewListAdapter extends BaseAdapter {
    private Context context;
    List<ProdDetail.ResultValue.ParcelLists> parcelLists;

    public MyListViewListAdapter(Context context,List<ProdDetail.ResultValue.ParcelLists> parcelLists) {
        this.context = context;
        this.parcelLists = parcelLists;
    }

    @Override
    public int getCount() {
        return parcelLists.size();
    }

    @Override
    public Object getItem(int position) {
        return parcelLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated without a parent, and its TextView looked up, only when there is
        // no view to recycle.
        if (convertView == null) {
            // 获得ListView每一个条目的根布局
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sell_after, null);
            // 创建ViewHolder对象，将每一个条目中的控件进行一次性封装
            vh = new ViewHolder();
            // 查找控件获得对象，只需要一次

            vh.tvDetailedList = (TextView) convertView.findViewById(R.id.tvDetailedList);

            // 设置Tag
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag(); // 获得Tag

        }
        // Name and quantity are joined with a bare x, so a name of Sink with quantity 2 shows as
        // Sinkx2.
        vh.tvDetailedList.setText(parcelLists.get(position).name+"x"+parcelLists.get(position).quantity);

        return convertView;
    }

    /**
     * Non-static inner class holding the one TextView each row needs, found once per inflated row.
     */
    class ViewHolder {
        // 书写条目中的控件
        TextView tvDetailedList;
    }
}
