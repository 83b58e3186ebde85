/*
 * Spreads a tab change from the indicator to three places: every page view, the controller's
 * selected tab, and the scrollable layout's current container.
 */
package com.beltavik.miliaoliao.module.homepage;

import com.beltavik.miliaoliao.module.homepage.view.BasePageView;
import com.beltavik.miliaoliao.widget.IndicatorView;

class IndicatorSelectListener implements IndicatorView.PagerChangeCallback {

    final HomepageFragment fragment;

    IndicatorSelectListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int tabIndex) {
        for (BasePageView page : fragment.pageViews) {
            page.setShowViewIndex(tabIndex);
        }
        ((HomepageController) fragment.uiModel).setSelectedTab(tabIndex);
        // tabIndex must be a valid index into pageViews, otherwise get throws; the chosen page is
        // handed to setCurrentScrollableContainer.
        fragment.scrollableLayout.setCurrentScrollableContainer(fragment.pageViews.get(tabIndex));
    }

}
