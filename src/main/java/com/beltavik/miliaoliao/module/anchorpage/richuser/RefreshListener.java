/*
 * Connects pull-to-refresh on each tab's list to the fragment. A pull reloads the currently
 * selected tab through loadData, and load-more does nothing.
 */
package com.beltavik.miliaoliao.module.anchorpage.richuser;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

class RefreshListener implements PullRefreshListView.RefreshListener {
    final RichUserListFragment fragment;

    RefreshListener(RichUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(int id) {
        fragment.loadData();
    }

    @Override
    public void onLoadMore(int id) {

    }
}
