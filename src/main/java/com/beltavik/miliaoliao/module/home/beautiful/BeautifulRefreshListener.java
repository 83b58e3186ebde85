/*
 * Pull-to-refresh callbacks for the beautiful list, turned into controller requests: a refresh
 * asks for the first page and a load-more asks for the next one.
 */
package com.beltavik.miliaoliao.module.home.beautiful;

import com.beltavik.miliaoliao.publicmodule.audio.AudioPlayer;
import com.beltavik.miliaoliao.widget.PullRefreshListView;

class BeautifulRefreshListener implements PullRefreshListView.RefreshListener {
    final MainHomeBeautifulView view;

    BeautifulRefreshListener(MainHomeBeautifulView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(int firstVisibleItem) {
        // Stops any playing clip before the rows are replaced.
        AudioPlayer.stopPlayback();
        if (view.uiClr != null) {
            view.uiClr.requestList(false);
        }
    }

    @Override
    public void onLoadMore(int totalItemCount) {
        if (view.uiClr != null) {
            view.uiClr.requestList(true);
        }
    }
}
