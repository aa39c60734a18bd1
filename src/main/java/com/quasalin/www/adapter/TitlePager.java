/*
 * Builds one ImageView per page on demand and lets Picasso load the URL at that position into it.
 * Each page's view is returned as its own key, so isViewFromObject just compares identities.
 */
package com.quasalin.www.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品详情的轮播图：每页一张图片，list 为完整的图片地址
 */
public class TitlePager extends PagerAdapter {
    private List<String> list;
    private Context context;

    public TitlePager(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are removed; instantiateItem always returns an ImageView, so this
        // check passes for every page it creates.
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.with(context).load(list.get(position)).into(imageView);
        container.addView(imageView);
        return imageView;
    }
}
