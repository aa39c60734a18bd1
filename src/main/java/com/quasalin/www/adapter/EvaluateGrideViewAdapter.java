/*
 * Plugs product-evaluation photo items into ImgGridAdapter. imgUrl only returns each image's
 * relative path, and the base class builds the full URL and loads it.
 */
package com.quasalin.www.adapter;

import android.content.Context;

import com.quasalin.www.domain.EvaluateAll;

import java.util.List;

/**
 * 商品评价列表中一条评价的晒图
 */
public class EvaluateGrideViewAdapter extends ImgGridAdapter<EvaluateAll.PageList.MyObject.EvaImages> {

    public EvaluateGrideViewAdapter(List<EvaluateAll.PageList.MyObject.EvaImages> list, Context context) {
        super(list, context);
    }

    @Override
    protected String imgUrl(EvaluateAll.PageList.MyObject.EvaImages item) {
        return item.imgUrl;
    }
}
