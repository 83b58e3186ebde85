package com.beltavik.miliaoliao.module.chat.avclr;

import android.content.Context;

import com.beltavik.miliaoliao.module.chat.avchat.AVChatSingleDialog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Rings the user for a call from another account: a voice call opens the voice answer screen, any
 * other the video one. When the screen is refused (a call is already on) the caller is told the
 * line is busy with control command 9, as AVChatController.notifyBusy does.
 */
class IncomingCallObserver implements Observer<AVChatData> {
    final Context context;

    IncomingCallObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(AVChatData data) {
        if (data == null) {
            return;
        }
        boolean shown;
        if (data.getChatType() == AVChatType.AUDIO) {
            shown = AVChatSingleDialog.answerAudioCall(this.context, data);
        } else {
            shown = AVChatSingleDialog.answerVideoCall(this.context, data);
        }
        if (!shown) {
            AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
        }
    }
}
