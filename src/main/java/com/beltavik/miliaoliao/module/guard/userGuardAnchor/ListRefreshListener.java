/*
 * Connects the pull-to-refresh list to the fragment. A pull in any direction reloads the whole
 * anchor list, and a load-more request does nothing.
 */
package com.beltavik.miliaoliao.module.guard.userGuardAnchor;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

class ListRefreshListener implements PullRefreshListView.RefreshListener {

    final MyGuardAnchorListFragment fragment;

    ListRefreshListener(MyGuardAnchorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(int direction) {
        fragment.loadAnchors();
    }

    @Override
    public void onLoadMore(int direction) {

    }
}
