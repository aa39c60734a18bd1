/*
 * Shows a drawable resource in a zoomable PhotoView, chosen by the int extra d, and closes when
 * the photo is tapped.
 */
package com.quasalin.www.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quasalin.www.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看示例图片（可缩放），extra "d" 为图片的资源id
 */
public class PhotoDActivity extends Activity {

    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_d);
        photoView = (PhotoView) findViewById(R.id.photoView);
        // When the extra is absent, the resource id defaults to 0.
        photoView.setImageResource(getIntent().getIntExtra("d", 0));
        // 点击图片关闭
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
