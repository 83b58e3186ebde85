/*
 * Posted by the dialog's constructor with a one-second delay; running it sends that dialog's
 * evaluation-list request.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

class EvaluationRequestRunnable implements Runnable {

    private final VideoChatEvaluateDialog dialog;

    public EvaluationRequestRunnable(VideoChatEvaluateDialog videoChatEvaluateDialog) {
        this.dialog = videoChatEvaluateDialog;
    }

    @Override
    public void run() {
        dialog.requestEvaluationList();
    }
}
