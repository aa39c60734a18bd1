/*
 * Connects the standard-order review image type to ImgGridAdapter. It returns only the relative
 * imgUrl of each image, and the base class prefixes the server address and loads it.
 */
package com.quasalin.www.adapter;

import android.content.Context;

import com.quasalin.www.domain.StandardCommentBean;

import java.util.List;

/**
 * 我的评价（标准订单）中一条评价的晒图
 */
public class StandardCommentGvAdapter extends ImgGridAdapter<StandardCommentBean.ResultValue.StandardBean.EvaImages> {

    public StandardCommentGvAdapter(List<StandardCommentBean.ResultValue.StandardBean.EvaImages> list, Context context) {
        super(list, context);
    }

    @Override
    protected String imgUrl(StandardCommentBean.ResultValue.StandardBean.EvaImages item) {
        return item.imgUrl;
    }
}
