/*
 * Connects the custom-order review image type to ImgGridAdapter. It supplies only each image's
 * relative imgUrl, and the base class adds the server address and loads it.
 */
package com.quasalin.www.adapter;

import android.content.Context;

import com.quasalin.www.domain.NoStandardCommentsBean;

import java.util.List;

/**
 * 我的评价（定制订单）中一条评价的晒图
 */
public class NoStandardCommentGvAdapter extends ImgGridAdapter<NoStandardCommentsBean.EvaluationSet.ExpertEvaImages> {

    public NoStandardCommentGvAdapter(List<NoStandardCommentsBean.EvaluationSet.ExpertEvaImages> list, Context context) {
        super(list, context);
    }

    @Override
    protected String imgUrl(NoStandardCommentsBean.EvaluationSet.ExpertEvaImages item) {
        return item.imgUrl;
    }
}
