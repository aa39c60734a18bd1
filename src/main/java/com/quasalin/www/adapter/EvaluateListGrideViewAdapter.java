/*
 * Adapts the product-detail evaluation image type to ImgGridAdapter. Only the relative imgUrl is
 * supplied here; the base class prefixes the server address and loads the image.
 */
package com.quasalin.www.adapter;

import android.content.Context;

import com.quasalin.www.domain.EvaluateData;

import java.util.List;

/**
 * 商品详情页评价中一条评价的晒图
 */
public class EvaluateListGrideViewAdapter extends ImgGridAdapter<EvaluateData.PageList.MyObject.EvaImages> {

    public EvaluateListGrideViewAdapter(List<EvaluateData.PageList.MyObject.EvaImages> list, Context context) {
        super(list, context);
    }

    @Override
    protected String imgUrl(EvaluateData.PageList.MyObject.EvaImages item) {
        return item.imgUrl;
    }
}
