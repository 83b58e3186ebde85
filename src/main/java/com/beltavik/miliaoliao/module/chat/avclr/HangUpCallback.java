/*
 * Receives the SDK result of the hang-up sent by hangUp; every outcome is ignored, since hangUp
 * has already disabled RTC and ended the call locally.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.avchat.AVChatCallback;

class HangUpCallback implements AVChatCallback {
    final AVChatController controller;

    HangUpCallback(AVChatController controller) {
        this.controller = controller;
    }

    public void onSuccess(Object data) {
        this.handleHangUpResult((Void) data);
    }

    public void handleHangUpResult(Void aVoid) {
    }

    public void onFailed(int code) {
    }

    public void onException(Throwable exception) {
    }
}
