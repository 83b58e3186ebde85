/*
 * Relays an indicator page selection to every page view of the fragment and stores the index as
 * the controller's tab, which initPages reads to choose the starting page.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import com.beltavik.miliaoliao.module.leaderboard.view.BasePageView;
import com.beltavik.miliaoliao.module.leaderboard.view.IndicatorLbView;

class LeaderBoardPageListener implements IndicatorLbView.PagerChangeCallback {

    final LeaderBoardFragment fragment;

    LeaderBoardPageListener(LeaderBoardFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageSelected(int pageIndex) {
        for (BasePageView basePageView : fragment.pageViews)
            basePageView.setShowViewIndex(pageIndex);
        ((LeaderBoardUICtrl) fragment.uiModel).setTabIndex(pageIndex);
    }
}
