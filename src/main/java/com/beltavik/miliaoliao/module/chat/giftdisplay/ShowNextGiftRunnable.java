/*
 * Wraps a deferred queue advance for one controller, which postShowNext hands to runOnUiThread.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

/**
 * Runs showNext on the UI thread.
 */
class ShowNextGiftRunnable implements Runnable {

    final GiftDisplayController owner;

    ShowNextGiftRunnable(GiftDisplayController controller) {
        owner = controller;
    }

    @Override
    public void run() {
        // Does nothing while a gift still plays.
        owner.showNext();
    }

}
