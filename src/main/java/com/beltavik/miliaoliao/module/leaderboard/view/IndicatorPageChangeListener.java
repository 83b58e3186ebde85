/*
 * Pager listener that keeps the indicator in step with swipes and tab clicks. On each selected
 * page it stores the position, highlights the tabs again, then notifies the indicator's callback.
 */
package com.beltavik.miliaoliao.module.leaderboard.view;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final IndicatorLbView indicatorView;

    IndicatorPageChangeListener(IndicatorLbView view) {
        indicatorView = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        indicatorView.currentIndex = position;
        // A highlight failure is printed and does not stop the callback below.
        try {
            // 同步按钮的选中状态
            indicatorView.highlightTab(indicatorView.currentIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(indicatorView.pagerChangeCallback != null) {
            indicatorView.pagerChangeCallback.onPageSelected(indicatorView.currentIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
