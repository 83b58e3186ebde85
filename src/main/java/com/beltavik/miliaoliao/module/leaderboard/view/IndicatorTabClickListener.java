/*
 * Click listener for one tab that moves the pager to that tab's position; the pager's page-change
 * listener then updates the highlighting.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.view.View;

class IndicatorTabClickListener implements View.OnClickListener {
    final IndicatorLbView indicatorView;
    final int tabIndex;

    IndicatorTabClickListener(IndicatorLbView view, int tabIndex) {
        indicatorView = view;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View view) {
        // Before a pager is set, clicks do nothing.
        if(indicatorView.viewPager != null) {
            indicatorView.viewPager.setCurrentItem(tabIndex);
        }
    }
}
