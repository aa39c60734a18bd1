/*
 * Pages through views the caller has already built, attaching the view for a position when its
 * page is shown and detaching it when the page is destroyed.
 */
package com.quasalin.www.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页明星专家：每页一个已经填好的专家View，最后一页为“更多”
 */
public class HomeExpertsVpAdapter extends PagerAdapter {
    private List<View> viewList;

    public HomeExpertsVpAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same View object is reused each time its page is instantiated. This works only
        // because destroyItem detaches it first, since a View can have only one parent.
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
