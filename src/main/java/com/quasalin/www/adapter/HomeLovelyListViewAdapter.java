/*
 * Binds news-style items to list rows, each showing an optional photo, a title and a summary
 * point. Rows are reused through a holder kept in each view's tag, so child lookups happen once
 * per inflated row. The photo is loaded from HttpUrl.port plus the item's image file name, and is
 * hidden when no name is given.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalin.www.R;
import com.quasalin.www.domain.HomeLovelyBean;
import com.quasalin.www.http.HttpUrl;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeLovelyListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; count, item lookup and binding all read it directly.
     */
    private List<HomeLovelyBean.ResultValueItem> list;

    public HomeLovelyListViewAdapter(List<HomeLovelyBean.ResultValueItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeLovelyBean.ResultValueItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the photo and two text views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView headPhoto;
        TextView titleTv, describeTv;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_lovelylistview, null);
            viewHolder = new ViewHolder();
            viewHolder.describeTv = (TextView) convertView.findViewById(R.id.item_home_lovelylistview_describe_tv);
            viewHolder.headPhoto = (ImageView) convertView.findViewById(R.id.item_home_lovelylistview_photo_img);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.item_home_lovelylistview_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HomeLovelyBean.ResultValueItem resultValueItem = list.get(position);

        // An empty or null image name sets the photo to GONE, so the text takes its space. The
        // other branch sets it back to VISIBLE because a recycled row may have been hidden by an
        // earlier item.
        if (!TextUtils.isEmpty(resultValueItem.imgFileName)) {
            viewHolder.headPhoto.setVisibility(View.VISIBLE);
            Picasso.with(context).load(HttpUrl.port + resultValueItem.imgFileName).into(viewHolder.headPhoto);
        } else {
            viewHolder.headPhoto.setVisibility(View.GONE);
        }
        // Both texts are set on every bind, so a recycled row never shows the previous item's
        // title or summary.
        viewHolder.titleTv.setText(resultValueItem.title);
        viewHolder.describeTv.setText(resultValueItem.newsPoint);


        return convertView;
    }
}
