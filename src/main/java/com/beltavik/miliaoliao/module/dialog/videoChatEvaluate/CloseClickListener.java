/*
 * Closes the video-chat evaluation dialog when clicked, by calling the static dismissDialog, which
 * dismisses whichever dialog instance is currently shown.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private final VideoChatEvaluateDialog dialog;

    public CloseClickListener(VideoChatEvaluateDialog videoChatEvaluateDialog) {
        this.dialog = videoChatEvaluateDialog;
    }
    @Override
    public void onClick(View v) {
        VideoChatEvaluateDialog.dismissDialog();
    }
}
