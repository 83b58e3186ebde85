/*
 * Posted to the UI thread after a balance reply, so the dialog's diamond label shows the new
 * count.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

class RefreshDiamondRunnable implements Runnable {

    final GiftChoiceDialog dialog;

    RefreshDiamondRunnable(GiftChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.refreshDiamondText();
    }
}
