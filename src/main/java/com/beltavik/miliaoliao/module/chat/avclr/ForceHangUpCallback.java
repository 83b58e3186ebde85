/*
 * Receives the SDK result of the hang-up sent by forceHangUp; every outcome is ignored, because
 * forceHangUp ends the call locally with exit code -5 regardless.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import com.netease.nimlib.sdk.avchat.AVChatCallback;

class ForceHangUpCallback implements AVChatCallback {
    final AVChatController controller;

    ForceHangUpCallback(AVChatController controller) {
        this.controller = controller;
    }

    public void onSuccess(Object data) {
        this.handleForceHangUpResult((Void) data);
    }

    public void handleForceHangUpResult(Void aVoid) {
    }

    public void onFailed(int code) {
    }

    public void onException(Throwable exception) {
    }
}
