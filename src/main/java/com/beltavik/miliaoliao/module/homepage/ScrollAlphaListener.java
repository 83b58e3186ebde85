/*
 * Fades the title bar in as the layout scrolls, turning scroll progress into one alpha for both
 * the bar background and the black title text.
 */
package com.beltavik.miliaoliao.module.homepage;

import android.graphics.Color;

import tools.utils.Logger;

import widget.scrollableLayout.ScrollableLayout;

class ScrollAlphaListener implements ScrollableLayout.ScrollListener {

    final HomepageFragment fragment;

    ScrollAlphaListener(HomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        Logger.logError("test" + currentY + " maxY: " + maxY);
        // The alpha is currentY over maxY scaled to 0–255; for example, 150 of 300 gives 127.5,
        // which truncates to 127.
        int alpha = (int) (((double) currentY / (double) maxY) * 255);
        // mutate() gives this background its own state, so the alpha change does not reach other
        // drawables that share it.
        this.fragment.titleBar.getBackground().mutate().setAlpha(alpha);
        this.fragment.titleText.setTextColor(Color.argb(alpha, 0x00, 0x00, 0x00));
    }
}
