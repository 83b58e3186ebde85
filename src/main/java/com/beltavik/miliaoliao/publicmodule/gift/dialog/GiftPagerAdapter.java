/*
 * Pager adapter over a fixed list of prebuilt views, one per page. Each page's key object is the
 * view itself, so isViewFromObject is an identity check. instantiateItem adds the view at that
 * position, and destroyItem removes it.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    public List<GiftView> views;

    public GiftPagerAdapter(List<GiftView> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
