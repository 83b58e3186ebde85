/*
 * Connects the pull-to-refresh list on an anchor page to that page's data source. A pull reloads
 * the first page of the page's tab, and a load-more asks for the following page.
 */
package com.beltavik.miliaoliao.module.home.main.sec;

import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

class AnchorPageRefreshListener implements PullRefreshListView.RefreshListener{

    final AnchorPageView page;

    AnchorPageRefreshListener(AnchorPageView page) {
        this.page = page;
    }

    @Override
    public void onRefresh(int firstVisibleItem) {
        // Playback stops before the reload so that a recording does not keep playing while its row
        // is being replaced.
        AudioPlayer.stopPlayback();
        if (page.dataSource != null) {
            page.dataSource.requestAnchorList(page.tabTag, false);
        }
    }

    @Override
    public void onLoadMore(int firstVisibleItem) {
        if (page.dataSource != null) {
            page.dataSource.requestAnchorList(page.tabTag, true);
        }
    }
}
