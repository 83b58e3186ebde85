/*
 * Wraps a deferred hide for one controller, which postHide hands to runOnUiThread.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

/**
 * Runs hideView on the UI thread.
 */
class HideGiftRunnable implements Runnable {

    final GiftDisplayController owner;

    HideGiftRunnable(GiftDisplayController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        // Clears playing, which lets the following showNext go ahead.
        owner.hideView();
    }

}
