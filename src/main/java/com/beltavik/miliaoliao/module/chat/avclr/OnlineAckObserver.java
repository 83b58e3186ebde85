package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

/**
 * Another device of this account answered the call that rings here, so it stops here (code 0,
 * no toast for a call that never connected).
 */
class OnlineAckObserver implements Observer<AVChatOnlineAckEvent> {
    final CallSession session;

    OnlineAckObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(AVChatOnlineAckEvent event) {
        if (this.session.controller != null) {
            this.session.controller.onCallEnded(0);
        }
    }
}
