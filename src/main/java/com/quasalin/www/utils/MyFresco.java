package com.quasalin.www.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用Fresco把网络图片加载到SimpleDraweeView（圆角、占位图等由控件在布局中设置；
 * 使用前调用者已执行Fresco.initialize）
 */
public class MyFresco {

    public static void myDownload(SimpleDraweeView draweeView, String url) {
        draweeView.setImageURI(Uri.parse(url));
    }

    /**
     * 头像
     */
    public static void myDownload2(SimpleDraweeView draweeView, String url, Context context) {
        draweeView.setImageURI(Uri.parse(url));
    }

    public static void myDownload3(SimpleDraweeView draweeView, String url) {
        draweeView.setImageURI(Uri.parse(url));
    }

    public static void myDownload4(SimpleDraweeView draweeView, String url) {
        draweeView.setImageURI(Uri.parse(url));
    }
}
