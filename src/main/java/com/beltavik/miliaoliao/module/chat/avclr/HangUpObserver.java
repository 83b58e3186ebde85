package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;

/**
 * The other side hung up: the call ends with 0, which toasts "call finished" for a call that was
 * connected.
 */
class HangUpObserver implements Observer<AVChatCommonEvent> {
    final CallSession session;

    HangUpObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(AVChatCommonEvent event) {
        if (this.session.controller != null) {
            this.session.controller.onCallEnded(0);
        }
    }
}
