/*
 * Click handler for one tab index of an IndicatorView: with a ViewPager attached it refreshes the
 * selected tab and then calls selectItem for that index; without one the click does nothing.
 */
package com.beltavik.miliaoliao.widget;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    final int position;
    final IndicatorView indicator;
    IndicatorClickListener(IndicatorView indicator, int i){
        this.indicator = indicator;
        position = i;
    }

    @Override
    public void onClick(View v) {
        if(null != indicator.viewPager){
            indicator.refreshSelected(position);
            indicator.selectItem(indicator.viewPager,position);
        }
    }
}
