package com.beltavik.miliaoliao.module.chat.avchat;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on the call dialog hangs up the way the hang-up button does (a ringing call is
 * rejected), instead of just closing the dialog.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final AVChatSingleDialog dialog;

    BackKeyListener(AVChatSingleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && this.dialog.callController != null) {
            this.dialog.callController.hangUp();
        }
        return true;
    }
}
