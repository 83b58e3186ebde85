package com.beltavik.miliaoliao.widget;

import android.view.ViewTreeObserver;

/**
 * Stays registered until tabWidth becomes non-zero, then removes itself on the following layout
 * pass.
 */
class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IndicatorView indicator;
    IndicatorLayoutListener(IndicatorView indicator) {
        this.indicator = indicator;
    }
    @Override
    public void onGlobalLayout() {
        if(0.0f == indicator.tabWidth){
            indicator.layoutIndicator();
            indicator.setIndex(indicator.currentIndex);
        }else{
            indicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
