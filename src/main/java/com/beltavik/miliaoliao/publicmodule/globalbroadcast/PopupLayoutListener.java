/*
 * Starts a banner's entrance animation on its first layout, once the content's width is known.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import android.view.View;
import android.view.ViewTreeObserver;

class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalPopup popup;
    final View anchorView;
    final View contentView;

    PopupLayoutListener(GlobalPopup popup, View view, View root) {
        this.popup = popup;
        anchorView = view;
        contentView = root;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes don't restart the animation.
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int viewwidth = anchorView.getWidth();

        int width = popup.getScreenWidth(popup.context);

        // Centres the content. For example, a 1080 px screen and 600 px content give an offset of
        // 540 - 300 = 240.
        int offset = width / 2 - viewwidth / 2;

        popup.animateIn(contentView, width, offset, 0);
    }
}
