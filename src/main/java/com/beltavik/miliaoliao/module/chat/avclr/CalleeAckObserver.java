package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;

/**
 * The called account's answer to a call placed here. Agreeing needs nothing, as the SDK then
 * establishes the call; a rejection ends the call with 5 and a busy peer with 6.
 */
class CalleeAckObserver implements Observer<AVChatCalleeAckEvent> {
    final CallSession session;

    CalleeAckObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(AVChatCalleeAckEvent event) {
        if (event == null || this.session.controller == null) {
            return;
        }
        if (event.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
            this.session.controller.onCallEnded(5);
        } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
            this.session.controller.onCallEnded(6);
        }
    }
}
