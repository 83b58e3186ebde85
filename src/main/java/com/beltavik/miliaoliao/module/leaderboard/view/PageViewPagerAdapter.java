/*
 * Pager adapter whose pages are the BasePageView objects themselves. instantiateItem adds a page
 * to the container and returns that same object, so the identity check in isViewFromObject matches
 * it, and destroyItem removes the page again.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页滑动适配器：魅力榜 or 土豪榜
 */

public class PageViewPagerAdapter extends PagerAdapter {

    /**
     * 不同的榜单页面。
     */
    public List<BasePageView> pages;

    public PageViewPagerAdapter(List<BasePageView> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));

        return pages.get(position);
    }
}
