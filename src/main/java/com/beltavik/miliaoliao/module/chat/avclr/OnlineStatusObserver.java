package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * The IM account was signed out here (kicked, or logged in elsewhere): a call cannot go on without
 * it, so it ends with -1, which shows no toast (the sign-out has its own dialog).
 */
class OnlineStatusObserver implements Observer<StatusCode> {
    final CallSession session;

    OnlineStatusObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public void onEvent(StatusCode code) {
        if ((code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT)
                && this.session.controller != null) {
            this.session.controller.onCallEnded(-1);
        }
    }
}
