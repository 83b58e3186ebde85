/*
 * When a banner's animation sequence finishes, it clears all static banner state through
 * GlobalPopup.dismissAll.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import widget.animation.Callbacks;

class PopupAnimationListener implements Callbacks.EndCallback {
    final GlobalPopup popup;

    PopupAnimationListener(GlobalPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onFinished() {
        GlobalPopup.dismissAll();
    }
}
