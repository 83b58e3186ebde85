/*
 * Lets a pull-down on the subscription list call the fragment's onClose, which requests the list
 * again; load-more does nothing, and the fragment keeps it disabled.
 */
package com.beltavik.miliaoliao.module.anchorpage.subscribe;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

/**
 * 预约列表监听
 *
 */
class SubscribeRefreshListener implements PullRefreshListView.RefreshListener {
    final AnchorSubscribeListFragment fragment;
    SubscribeRefreshListener(AnchorSubscribeListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(int mode) {
        this.fragment.onClose();
    }

    @Override
    public void onLoadMore(int mode) {

    }
}
