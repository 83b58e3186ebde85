/*
 * Pager adapter over a fixed list of page views that are already built. Each page view is its own
 * key object, so isViewFromObject is an identity check. destroyItem only detaches a view from the
 * pager; the list keeps it, so instantiateItem can add the same instance again.
 */
package com.beltavik.miliaoliao.module.myfriend;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.module.myfriend.view.BasePullRefreshView;

import java.util.List;

public class MyFriendPagerAdapter extends PagerAdapter {

    public List<BasePullRefreshView> pages;

    public MyFriendPagerAdapter( List<BasePullRefreshView> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages == null?0:pages.size();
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
