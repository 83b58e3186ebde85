/*
 * Relays the end of an SVGA gift animation to its controller, posting a hide step and then a
 * show-next step.
 */
package com.beltavik.miliaoliao.module.chat.giftdisplay;

import tools.svga.SvgaPlayer;

class GiftAnimationCallback implements SvgaPlayer.OnFinishListener {

    final GiftDisplayController owner;

    GiftAnimationCallback(GiftDisplayController controller) {
        owner = controller;
    }

    @Override
    public void onFinish() {
        owner.postHide();
        owner.postShowNext();
    }

}
