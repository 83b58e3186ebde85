/*
 * Receives anchor taps from the pager adapter and opens that anchor's homepage through
 * HomepageController, using AppState.activity's pageManager.
 */
package com.beltavik.miliaoliao.module.dialog.recommend;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.homepage.HomepageController;

class AnchorItemClickListener implements AnchorPagerAdapter.OnAnchorClickListener {
    final RecommendAnchorDlg dialog;

    AnchorItemClickListener(RecommendAnchorDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnchorClicked(int pos) {
        try {
            RecommendAnchorItem item = dialog.anchors.get(pos);
            HomepageController.openHomepageById(dialog.context, AppState.activity.pageManager
                    , item.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal happens whether or not opening the homepage threw, for example on an index
        // outside the list.
        RecommendAnchorDlg.dismissCurrent();
    }
}
