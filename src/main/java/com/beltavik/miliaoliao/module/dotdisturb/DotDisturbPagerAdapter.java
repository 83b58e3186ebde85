/*
 * ViewPager adapter over a fixed list of page views. Each page object serves as both the view
 * added to the container and the key returned from instantiateItem.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DotDisturbPagerAdapter extends PagerAdapter {
    public List<BasePageView> pages;

    public DotDisturbPagerAdapter(List<BasePageView> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null page list is treated as zero pages instead of failing.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by looking up the page again by position, so the list must not be reordered
        // while the pager is attached.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
