/*
 * Applies a fetched gift-box list on the UI thread. It stores the list, which updates the empty
 * view, then builds the box pages from it.
 */
package com.beltavik.miliaoliao.publicmodule.gift.dialog;

import java.util.List;

class RefreshGiftsRunnable implements Runnable {

    final GiftChoiceDialog dialog;
    final List gifts;

    RefreshGiftsRunnable(GiftChoiceDialog dialog, List gifts) {
        this.dialog = dialog;
        this.gifts = gifts;
    }

    @Override
    public void run() {
        dialog.setGiftList(gifts);
        dialog.showGiftPages(gifts);
    }
}
