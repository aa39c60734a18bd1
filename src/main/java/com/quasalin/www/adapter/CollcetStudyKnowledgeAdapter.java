/*
 * Lists collected knowledge articles in a ListView. Each row shows an image that Glide loads from
 * HttpUrl.port plus imgFileName, with the launcher icon on failure, along with a title, a summary
 * point and a view count. Rows are recycled through a ViewHoler kept in the view tag. Clicks on a
 * row's collection area are reported by position to the Collect callback. That callback may be set
 * at any time, because it is checked only when the click happens.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasalin.www.R;
import com.quasalin.www.domain.CollectionKnowledgeData;
import com.quasalin.www.http.HttpUrl;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CollcetStudyKnowledgeAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row most recently bound. Because it is a field rather than a local,
     * each getView call overwrites it, so it is valid only within that call.
     */
    ViewHoler viewHoler;
    private Context context;
    Collect collect;
    List<CollectionKnowledgeData.ResultValue> myListObjectList;

    public CollcetStudyKnowledgeAdapter(List<CollectionKnowledgeData.ResultValue> myListObjectList, Context context) {
        this.myListObjectList = myListObjectList;
        this.context = context;
    }

    public void setCollect(Collect collect) {
        this.collect = collect;
    }

    @Override
    public int getCount() {
        return myListObjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return myListObjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collect_knowledge, null);
            viewHoler.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            viewHoler.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHoler.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHoler.llCollection = (LinearLayout) convertView.findViewById(R.id.llCollection);
            viewHoler.tvCollection = (TextView) convertView.findViewById(R.id.tvCollection);
            viewHoler.tvLookNum = (TextView) convertView.findViewById(R.id.tvLookNum);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }

        // If the image fails to load, R.mipmap.ic_launcher is shown in its place.
        Glide.with(context).load(HttpUrl.port + myListObjectList.get(position).information.imgFileName).error(R.mipmap.ic_launcher).into(viewHoler.ivImage);
        Logger.t("111").d("图片路径>>>" + HttpUrl.port + myListObjectList.get(position).information.imgFileName);
        viewHoler.tvTitle.setText(myListObjectList.get(position).information.title);
        viewHoler.tvContent.setText(myListObjectList.get(position).information.newsPoint);
        viewHoler.tvLookNum.setText(myListObjectList.get(position).information.lookNum);
        // Each bind replaces the previous listener, so a recycled row reports its current position
        // rather than the one it showed before.
        viewHoler.llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collect != null) {
                    collect.onClick(position);
                }
            }
        });

        return convertView;
    }

    class ViewHoler {
        ImageView ivImage;
        TextView tvTitle, tvContent, tvCollection, tvLookNum;
        LinearLayout llCollection;
    }

    /**
     * Receives only the position; the caller reads the item from its own list.
     */
    public interface Collect {
        void onClick(int position);
    }
}
