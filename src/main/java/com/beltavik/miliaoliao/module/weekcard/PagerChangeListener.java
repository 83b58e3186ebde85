/*
 * Indicator callback that, when a tab is selected, rebinds that tab's WeekCardView with the price
 * data the fragment's WeekCardUICtrl has cached.
 */
package com.beltavik.miliaoliao.module.weekcard;

import com.beltavik.miliaoliao.widget.IndicatorView;

class PagerChangeListener implements IndicatorView.PagerChangeCallback {

    final WeekCardFragment fragment;

    PagerChangeListener(WeekCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        // The index must fall within cardViews (0 or 1). Before any data arrives, getCardData
        // returns null, and bindData ignores null.
        if (fragment.cardViews != null && fragment.cardViews.size() > 0 && fragment.uiModel != null) {
            fragment.cardViews.get(index).bindData(((WeekCardUICtrl) fragment.uiModel).getCardData(index));
        }
    }
}
