/*
 * Shows a swipeable gallery of image URLs passed in the starting intent, with a row of dot
 * indicators. initView looks up the views. initData then reads the URL list and the start
 * position, attaches the TitlePager adapter and builds the dots through initDot. TitlePager
 * creates one zoomable PhotoView per page and loads its image with Picasso, and a page-change
 * listener keeps exactly the selected page's dot highlighted. Tapping a photo or the back area
 * leaves the activity.
 */
package com.quasalin.www.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quasalin.www.R;
import com.quasalin.www.view.MyPhotoViewPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewPagerActivity extends Activity {

    private RelativeLayout rlBack;
    private MyPhotoViewPager viewPager;
    private TitlePager titlePager;
    /**
     * initData replaces this list with the intent's "list" extra, which the adapter and the dots
     * then read, so callers must supply that extra.
     */
    private List<String> listT = new ArrayList<>();

    private ImageView imageView;
    /**
     * One dot per URL, indexed the same way as the pages.
     */
    private ImageView[] imageViews;

    private ViewGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);

        // initView must run first, because initData uses viewPager, group and rlBack.
        initView();
        initData();
    }

    private void initData() {
        listT = getIntent().getStringArrayListExtra("list");

        titlePager = new TitlePager();
        viewPager.setAdapter(titlePager);
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0), true);

        initDot();

        // 高亮当前位置的指示点
        for (int i = 0; i < imageViews.length; i++) {
            // Each pass re-highlights the dot at pos and resets dot i whenever i differs. For pos
            // 2 of 4 dots, only dot 2 ends with lunboico1. This overrides initDot's default
            // highlight of dot 0, and pos must be a valid index into the list.
            imageViews[(getIntent().getIntExtra("pos", 0))].setBackgroundResource(R.mipmap.lunboico1);
            if ((getIntent().getIntExtra("pos", 0)) != i) {
                imageViews[i].setBackgroundResource(R.mipmap.lunboico2);
            }
        }

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initDot() {

        imageViews = new ImageView[listT.size()];

        for (int i = 0; i < listT.size(); i++) {
            // The 30x30 params with 15-pixel margins are passed to addView and replace the 15x15
            // params set on the ImageView.
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(30, 30);
            margin.setMargins(15, 15, 15, 15);
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(15, 15));
            imageViews[i] = imageView;

            if (i == 0) {
                imageViews[i].setBackgroundResource(R.mipmap.lunboico1);
            } else {
                imageViews[i].setBackgroundResource(R.mipmap.lunboico2);
            }

            group.addView(imageViews[i], margin);
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < imageViews.length; i++) {
                    // This is the same highlight pass as in initData, so only the selected dot
                    // keeps lunboico1.
                    imageViews[position].setBackgroundResource(R.mipmap.lunboico1);
                    if (position != i) {
                        imageViews[i].setBackgroundResource(R.mipmap.lunboico2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rlBack);

        viewPager = (MyPhotoViewPager) findViewById(R.id.viewPager);

        group = (ViewGroup) findViewById(R.id.viewGroup);
    }

    class TitlePager extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return listT.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(PhotoViewPagerActivity.this);
            Picasso.with(PhotoViewPagerActivity.this).load(listT.get(position)).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    onBackPressed();
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }


}
