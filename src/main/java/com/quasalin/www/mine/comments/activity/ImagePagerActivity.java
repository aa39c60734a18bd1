/*
 * Displays the comment images as a swipeable, zoomable full-screen pager. init reads the start
 * index ("CHOOSEPOSITION") and the image paths ("IMGLIST") from the launching intent. It builds
 * one PhotoView per path, loaded through Glide from HttpUrl.port plus the path, and keeps these
 * views in listImg. The inner adapter adds and removes those same instances. An "n/total"
 * indicator tracks the selected page. Both the back button and system back set
 * MyCommentsActivity.isPageBack so that screen skips its refresh on return.
 */
package com.quasalin.www.mine.comments.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quasalin.www.R;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.http.HttpUrl;
import com.quasalin.www.utils.MyCutscenes;
import com.quasalin.www.view.MyPhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 评论时浏览大图
 *
 */
public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private TextView inDicatorTv;
    private MyPhotoViewPager viewPager;
    /**
     * Relative image paths from the intent; listImg holds the matching PhotoView at the same
     * index.
     */
    private ArrayList<String> list;
    private List<ImageView> listImg;
    private int position;
    private int width;
    private int height;
    private LinearLayout backBt;//返回按钮
    private RelativeLayout headTitle;//顶部布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepagera);
        init();
        initClick();
    }

    private void initClick() {
        backBt.setOnClickListener(this);
    }

    private void init() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        viewPager = (MyPhotoViewPager) findViewById(R.id.activity_imaepager_viewPager);
        inDicatorTv = (TextView) findViewById(R.id.activity_imagepager_indicator_tv);
        backBt = (LinearLayout) findViewById(R.id.activity_standardordercomment_nostandard_llBack_tv);
        headTitle = (RelativeLayout) findViewById(R.id.activity_imagepagera_headtitle);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to the first image when the extra is absent.
            position = intent.getIntExtra("CHOOSEPOSITION", 0);
            list = intent.getStringArrayListExtra("IMGLIST");
            listImg = new ArrayList<ImageView>();
            for (int i = 0; i < list.size(); i++) {
                PhotoView imageView = new PhotoView(this);
                // The full URL is HttpUrl.port followed by the relative path. Glide loads it
                // asynchronously into the view, so pages can appear before their bitmaps do.
                Glide.with(this).load(HttpUrl.port + list.get(i)).into(imageView);
                //点击显示隐藏顶部
                imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (headTitle.getVisibility() == View.VISIBLE) {
                            headTitle.setVisibility(View.GONE);
                        } else {
                            headTitle.setVisibility(View.VISIBLE);
                        }
                    }
                });
                listImg.add(imageView);
            }
            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter();
            viewPager.setAdapter(adapter);
            // The limit equals the image count, so every page is kept attached. Because the views
            // are created once, re-adding an instance after destroyItem also works.
            viewPager.setOffscreenPageLimit(list.size());
            // Called before the page listener is registered, so onPageSelected does not fire for
            // the initial page; this is why the next lines set the indicator by hand.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(this);
            // Converts the zero-based index to a one-based position. For example, index 2 of 5
            // images shows "3/5".
            inDicatorTv.setText((position + 1) + "/" + list.size());
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void changeIndicator(int position) {
        inDicatorTv.setText((position + 1) + "/" + list.size());
    }

    public class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {

            // Reports zero pages when listImg was never built, which happens when there is no
            // launching intent.
            return listImg == null ? 0 : listImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Each page's key object is its view itself, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = listImg.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance that instantiateItem added, leaving it in listImg so it
            // can be added again later.
            View view = listImg.get(position);
            container.removeView(view);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void myOnclick() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set so that MyCommentsActivity.onRestart treats this return as coming from the image
        // viewer and skips its reload.
        MyCommentsActivity.isPageBack = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_standardordercomment_nostandard_llBack_tv://返回按钮
                // Set before finish(), so the flag is already true when MyCommentsActivity
                // restarts.
                MyCommentsActivity.isPageBack = true;
                finish();
                MyCutscenes.myOutAnim(ImagePagerActivity.this);
                break;

            default:
                break;

        }


    }
}
