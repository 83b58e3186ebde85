/*
 * Pages through a fixed list of WeekCardView objects. Each page's key object is the view itself,
 * which is added to the container when the page is created and removed when it is destroyed.
 */
package com.beltavik.miliaoliao.module.weekcard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beltavik.miliaoliao.module.weekcard.WeekCardView;

import java.util.List;

public class WeekCardPagerAdapter extends PagerAdapter {

    public List<WeekCardView> views;

    public WeekCardPagerAdapter(List<WeekCardView> views){
        this.views = views;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check holds because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public int getCount() {
        return (views == null ? 0 : views.size());
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object observes) {
        // The view is looked up by position in the same list, so the list must not change while
        // pages are shown, or the wrong view is removed.
        container.removeView(views.get (position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get (position));
        return views.get(position);
    }

}
