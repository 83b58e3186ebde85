package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.avchat.AVChatCallback;

/**
 * Receives accept2's result for an answered call. Success needs nothing here: the SDK then reports
 * the established call to CallStateListener. A failure ends the call with 10, the network-error
 * toast.
 */
class ConnectCallback implements AVChatCallback {
    final AVChatController controller;

    ConnectCallback(AVChatController controller) {
        this.controller = controller;
    }

    public void onSuccess(Object data) {
    }

    public void onFailed(int code) {
        this.controller.onCallEnded(10);
    }

    public void onException(Throwable exception) {
        this.controller.onCallEnded(10);
    }
}
