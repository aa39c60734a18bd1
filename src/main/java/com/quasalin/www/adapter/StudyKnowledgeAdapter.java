/*
 * Shows knowledge items as rows, each with an image, title, summary, collect count and view count,
 * bound from the list passed to the constructor. getView reuses row views through a holder stored
 * in the row's tag. It loads each image with Glide into a target that the holder keeps. Taps on
 * the collect area go to the optional Collect callback with the row position. The callback can be
 * set at any time with setMyCollect, and until then taps do nothing.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quasalin.www.R;
import com.quasalin.www.domain.AjaxInfoListData;
import com.quasalin.www.http.HttpUrl;

import java.util.List;

public class StudyKnowledgeAdapter extends BaseAdapter {
    /**
     * Backing list shared with the caller without copying. getCount, getItem and getView all read
     * it directly, so it must not be null.
     */
    List<AjaxInfoListData.ResultValue.MyListObject> myListObjectList;
    private Context context;
    /**
     * Optional tap receiver for the collect area; it stays null until setMyCollect is called.
     */
    private Collect collect;

    public StudyKnowledgeAdapter(List<AjaxInfoListData.ResultValue.MyListObject> myListObjectList, Context context) {
        this.myListObjectList = myListObjectList;
        this.context = context;
    }

    public void setMyCollect(Collect collect) {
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
        // The id is just the row position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHoler viewHoler;
        // A new row is inflated and its child views are looked up once, then cached in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHoler = new ViewHoler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_knowledge, null);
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
        if(myListObjectList.size()>0){
            final ViewHoler holer = viewHoler;
            // A recycled row may still have an image request running for its old item. Clearing
            // that target stops a late bitmap from landing in the row after it shows a different
            // item.
            if (holer.imageTarget != null) {
                Glide.clear(holer.imageTarget);
            }
            // The URL is the HttpUrl.port prefix joined to the item's file name. The bitmap is
            // requested at 500 by 500 and set on the holder's ImageView, with the default photo
            // shown while loading and on error. The target is kept in the holder so the next bind
            // of this row can clear it.
            holer.imageTarget = Glide.with(context).load(HttpUrl.port+myListObjectList.get(position).imgFileName).asBitmap().placeholder(R.mipmap.default_photo).error(R.mipmap.default_photo).into(new SimpleTarget<Bitmap>(500, 500) {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    holer.ivImage.setImageBitmap(resource);
                }
            });
            viewHoler.tvTitle.setText(myListObjectList.get(position).title);
            viewHoler.tvContent.setText(myListObjectList.get(position).newsPoint);
            viewHoler.tvCollection.setText(myListObjectList.get(position).collectNum);
            viewHoler.tvLookNum.setText(myListObjectList.get(position).lookNum);
            // A new listener is set on every bind, so a recycled row reports its current position
            // and not the one it was first built for.
            viewHoler.llCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (collect != null) {
                        collect.click(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Child views of one row plus its pending image target; one instance lives in each row's tag.
     */
    class ViewHoler {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvContent;
        LinearLayout llCollection;
        TextView tvCollection;
        TextView tvLookNum;
        SimpleTarget<Bitmap> imageTarget;
    }

    /**
     * Implemented by the host to react to a collect tap; position is the index into the adapter's
     * list.
     */
    public interface Collect {
        void click(int position);
    }
}
