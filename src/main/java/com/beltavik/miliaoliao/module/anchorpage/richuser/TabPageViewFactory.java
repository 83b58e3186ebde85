/*
 * Supplies the pager's page views from the fragment's prebuilt listViews by position. When the
 * position has no list view, or listViews is missing, the exception is printed and a new, empty
 * PullRefreshListView is returned instead.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import android.view.View;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

import widget.viewPager.MyViewPager;

class TabPageViewFactory implements MyViewPager.ViewProvider {
    final RichUserListFragment fragment;

    TabPageViewFactory(RichUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView(int position) {
        try {
            return fragment.listViews.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return new PullRefreshListView(fragment.activity);
        }
    }
}
