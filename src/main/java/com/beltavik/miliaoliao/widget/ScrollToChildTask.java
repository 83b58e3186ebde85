package com.beltavik.miliaoliao.widget;

import android.view.View;

/**
 * Scrolls the indicator so that the chosen tab sits in the middle of it, as far as the row
 * allows. Posted after layout so the tab's position is known.
 */
class ScrollToChildTask implements Runnable {

    final IndicatorView indicatorView;
    final View child;

    ScrollToChildTask(IndicatorView indicatorView, View child) {
        this.indicatorView = indicatorView;
        this.child = child;
    }

    @Override
    public void run() {
        if (child != null) {
            int left = child.getLeft() - (indicatorView.getWidth() - child.getWidth()) / 2;
            indicatorView.smoothScrollTo(Math.max(0, left), 0);
        }
        indicatorView.scrollRunnable = null;
    }
}
