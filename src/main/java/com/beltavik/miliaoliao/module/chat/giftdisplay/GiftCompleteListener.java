/*
 * Relays the end of a static gift animation to its controller, posting a hide step and then a
 * show-next step.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

import widget.animation.Callbacks.EndCallback;

class GiftCompleteListener implements EndCallback {

    final GiftDisplayController owner;

    GiftCompleteListener(GiftDisplayController controller) {
        owner = controller;
    }

    @Override
    public void onFinished() {
        owner.postHide();
        owner.postShowNext();
    }

}
