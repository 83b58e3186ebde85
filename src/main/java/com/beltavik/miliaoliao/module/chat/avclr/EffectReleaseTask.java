/*
 * Releases the session's video filter on the handler's thread and clears the field; if no filter
 * was built, it does nothing.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

class EffectReleaseTask implements Runnable {
    final CallSession session;

    EffectReleaseTask(CallSession session) {
        this.session = session;
    }

    public void run() {
        if (this.session.effect != null) {
            this.session.effect.unInit();
            this.session.effect = null;
        }

    }
}
