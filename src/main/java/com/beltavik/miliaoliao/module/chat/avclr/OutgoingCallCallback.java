/*
 * Handles the SDK result of the call placed by startCall. On success it stores the call record on
 * the controller and records its chat ID, which hangUp, notifyBusy and forceHangUp later read.
 * Code 403 shows a no-permission toast and ends the call with -2, any other failure goes to
 * postCallFailure, and an exception only stops the connecting tone.
 */
package com.beltavik.miliaoliao.module.chat.avclr;

import com.beltavik.miliaoliao.R;
import com.beltavik.miliaoliao.module.chat.avchat.AVChatSession;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import tools.utils.ToastUtils;

class OutgoingCallCallback implements AVChatCallback {
    final AVChatController controller;

    OutgoingCallCallback(AVChatController controller) {
        this.controller = controller;
    }

    public void onSuccess(Object data) {
        this.setChatData((AVChatData) data);
    }

    public void setChatData(AVChatData data) {
        this.controller.chatData = data;
        AVChatSession.setChatId(this.controller.chatData.getChatId());
    }

    public void onFailed(int code) {
        if (code == 403) {
            ToastUtils.showToast(this.controller.context, R.string.chat_no_permission);
            this.controller.onCallEnded(-2);
        } else {
            this.controller.postCallFailure();
        }

    }

    public void onException(Throwable exception) {
        AVChatSoundPlayer.getInstance(this.controller.context).stop();
    }
}
