package com.quasalin.www.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * 轮播图的一页：只显示一张图片
 */
public class MySliderView extends BaseSliderView {

    public MySliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(com.daimajia.slider.library.R.layout.render_type_default, null);
        ImageView target = (ImageView) v.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_image);
        //加载图片并绑定点击事件
        bindEventAndShow(v, target);
        return v;
    }
}
