/*
 * Keeps the back key from closing the roulette dialog: any back key event that isn't a repeat is
 * consumed, and all other key events go to the dialog's default handling.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final CircleRouletteDlg dialog;

    BackKeyListener(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key-down and key-up of a single press both have a repeat count of 0, so both are
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
