/*
 * Main-thread handler for the picture chooser. Message code 1, sent once pictures are loaded,
 * makes the dialog refresh its data, and other codes are ignored.
 */
package com.beltavik.miliaoliao.module.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class PicChoiceHandler extends Handler {
    final PicChoiceDialog dialog;

    PicChoiceHandler(PicChoiceDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                dialog.refreshData();
                break;
            default:
                break;
        }
    }
}
