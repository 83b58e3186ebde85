/*
 * ViewPager adapter whose pages are BasePageView instances held in a list the caller shares. Each
 * page view also serves as its own key object.
 */
package com.beltavik.miliaoliao.module.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.module.homepage.view.BasePageView;

import java.util.List;

public class BasePageViewPagerAdapter extends PagerAdapter {

    public List<BasePageView> pages;

    public BasePageViewPagerAdapter(List<BasePageView> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return (pages == null) ? 0 : pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position, so the list must still hold the same view at that index.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

}
