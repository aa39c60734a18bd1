/*
 * Shows a horizontal image carousel: a ViewPager fills the layout, with a row of indicator dots
 * laid over its bottom. With more than one URL the adapter reports 1000 pages per image and the
 * pager starts in the middle, so each page index is reduced modulo the image count for loading,
 * clicks and the dot highlight. A self-rescheduling handler message turns the page every 4
 * seconds. Touches pause it and report to BannerState, and attaching or detaching the view starts
 * or stops it.
 */
package com.quasalin.www.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片banner：Picasso加载图片，Handler定时翻页，底部圆点指示器，点击回调位置
 */
public class BannerLayout extends RelativeLayout {

    private static final int WHAT_AUTO_PLAY = 1000;
    /**
     * 自动翻页间隔（毫秒）
     */
    private static final int AUTO_PLAY_DURATION = 4000;

    protected ViewPager pager;
    protected LinearLayout indicatorContainer;
    protected Context mContext;
    protected List<String> urls = new ArrayList<>();
    protected List<String> titles;
    private OnBannerItemClickListener onBannerItemClickListener;
    private BannerState bannerState;
    private boolean isPlaying = false;

    /**
     * Each message moves one page ahead with animation and queues the next one, so paging
     * continues until stopAutoPlay removes the pending message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                //下一页
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
            }
        }
    };

    public BannerLayout(Context context) {
        super(context);
        init(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Subclasses can move the dots by overriding indicatorRule.
        lp.addRule(indicatorRule());
        lp.bottomMargin = dp(8);
        lp.leftMargin = dp(12);
        lp.rightMargin = dp(12);
        addView(indicatorContainer, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page back to the image index, e.g. page 1501 with 3 images is dot 1.
                switchIndicator(position % urls.size());
            }
        });
    }

    /**
     * 指示器的位置：底部居中
     */
    protected int indicatorRule() {
        return CENTER_HORIZONTAL;
    }

    /**
     * 设置轮播图片
     *
     * @param context 上下文
     * @param urls    图片地址
     * @param titles  每张图片的标题，可为null
     */
    public void setViewUrls(Context context, List<String> urls, List<String> titles) {
        mContext = context;
        stopAutoPlay();
        // urls is copied, while titles is kept by reference.
        this.urls = new ArrayList<>(urls);
        this.titles = titles;
        //指示器
        indicatorContainer.removeAllViews();
        // A single image gets no dots, no looping and no auto play.
        if (this.urls.size() > 1) {
            for (int i = 0; i < this.urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(3);
                dotLp.rightMargin = dp(3);
                indicatorContainer.addView(dot, dotLp);
            }
        }
        pager.setAdapter(new BannerAdapter());
        if (this.urls.size() > 1) {
            //从中间开始，两个方向都能滑动很多页（页数有限：已排好的翻页要逐页算到这里）
            pager.setCurrentItem(this.urls.size() * 500, false);
            switchIndicator(0);
            startAutoPlay();
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public void setBannerState(BannerState bannerState) {
        this.bannerState = bannerState;
    }

    /**
     * 创建一页：图片（和标题）
     */
    protected View createItemView(Context context, int position) {
        // A new page is built on every instantiateItem; an empty URL leaves the image blank, and a
        // title is added only if titles has an entry at that index.
        RelativeLayout item = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(urls.get(position))) {
            Picasso.with(context).load(urls.get(position)).into(imageView);
        }
        if (titles != null && position < titles.size()) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(titles.get(position));
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setSingleLine(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.leftMargin = dp(12);
            lp.bottomMargin = dp(20);
            item.addView(tvTitle, lp);
        }
        return item;
    }

    private void switchIndicator(int current) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            // Fresh oval drawables are made on each call: the current dot is opaque white and the
            // rest are half-transparent white.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == current ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            indicatorContainer.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    private void startAutoPlay() {
        // isPlaying keeps a second message chain from starting, which would turn pages twice as
        // often.
        if (!isPlaying && urls.size() > 1) {
            isPlaying = true;
            handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
        }
    }

    private void stopAutoPlay() {
        isPlaying = false;
        // Removing the pending message ends the chain.
        handler.removeMessages(WHAT_AUTO_PLAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen at dispatch, before the pager or a page handles the touch, so every press pauses
        // paging and every release or cancel resumes it with a full 4 second wait.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //手指按下时暂停轮播
                stopAutoPlay();
                if (bannerState != null) {
                    // BannerState gets startBanner on press and stopBanner on release.
                    bannerState.startBanner();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                if (bannerState != null) {
                    bannerState.stopBanner();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops before detaching so no page turns stay queued for a view that is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度未指定时按宽度的一半
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Unless the height is exact, it becomes half the width, e.g. a width of 1080 gives
            // 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected int dp(float value) {
        // Converts dp to pixels, dropping the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            //多于一张时循环
            return urls.size() > 1 ? urls.size() * 1000 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page View itself is the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // realPosition is fixed per page, so clicks report the image index rather than the
            // page index.
            final int realPosition = position % urls.size();
            View view = createItemView(mContext, realPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when they leave the pager's range and built again later, not
            // reused.
            container.removeView((View) object);
        }
    }

    /**
     * banner点击回调
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 手指按下banner（startBanner）与抬起（stopBanner）
     */
    public interface BannerState {
        void startBanner();

        void stopBanner();
    }
}
