package com.beltavik.miliaoliao.module.chat.avchat;

import com.beltavik.miliaoliao.receiver.ShareListener;

/**
 * Hands the headset state that HeadsetPlugReceiver reports to the call screen: plugged in
 * (onSuccess) turns the hands-free switch off, unplugged (onFailure) on again.
 */
class ScreenStateForwarder implements ShareListener {
    final AVChatSingleDialog dialog;

    ScreenStateForwarder(AVChatSingleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        if (this.dialog.callController != null) {
            this.dialog.callController.disableSwitchHF();
        }
    }

    @Override
    public void onFailure() {
        if (this.dialog.callController != null) {
            this.dialog.callController.enableSwitchHF();
        }
    }
}
