/*
 * Handles a failed gift-box list reply on the UI thread. It clears the stored list, which shows
 * the empty view, and then shows the server message as a toast.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import tools.utils.ToastUtils;

class ShowErrorRunnable implements Runnable {

    final GiftChoiceDialog dialog;
    final String message;

    ShowErrorRunnable(GiftChoiceDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        dialog.setGiftList(null);
        ToastUtils.showToast(dialog.context, message);
    }
}
