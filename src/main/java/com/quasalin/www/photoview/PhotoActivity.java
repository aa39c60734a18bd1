/*
 * Shows one image from the URL in the intent extra, loaded by Picasso into a zoomable PhotoView,
 * and closes when the photo is tapped.
 */
package com.quasalin.www.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quasalin.www.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看单张网络图片（可缩放），extra "url" 为图片的完整地址
 */
public class PhotoActivity extends Activity {

    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        photoView = (PhotoView) findViewById(R.id.photoView);
        // The url extra is read once at creation, and Picasso loads the image asynchronously into
        // the view.
        Picasso.with(this).load(getIntent().getStringExtra("url")).into(photoView);
        // 点击图片关闭
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
