/*
 * Pull-to-refresh listener for the gift ranking: a refresh sends the request again through the
 * fragment, and load-more does nothing because onClose turns load-more off.
 */
package com.beltavik.miliaoliao.module.anchorpage.gifttop;

import com.beltavik.miliaoliao.widget.PullRefreshListView;

class GiftTopRefreshListener implements PullRefreshListView.RefreshListener {

    final AnchorGiftTopFragment fragment;

    GiftTopRefreshListener(AnchorGiftTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(int i) {
        this.fragment.requestGiftTop();
    }

    @Override
    public void onLoadMore(int i) {

    }
}
