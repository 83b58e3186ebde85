package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.Observer;

/**
 * The call went unanswered: it ends with 19, the "no answer" toast. The event carries the chat id.
 */
class TimeoutObserver implements Observer<Long> {
    final CallSession session;

    TimeoutObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(Long chatId) {
        if (this.session.controller != null) {
            this.session.controller.onCallEnded(19);
        }
    }
}
