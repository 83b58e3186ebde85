/*
 * Confirm button: sends the selected tags through submitEvaluation, then dismisses the dialog at
 * once without waiting for the request's reply.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    private final VideoChatEvaluateDialog dialog;

    public OkClickListener(VideoChatEvaluateDialog videoChatEvaluateDialog) {
        this.dialog = videoChatEvaluateDialog;
    }
    @Override
    public void onClick(View v) {
        dialog.submitEvaluation();
        VideoChatEvaluateDialog.dismissDialog();
    }
}
