/*
 * Receives the reply to the evaluation submission. Both the success and the error handler are
 * empty, so the outcome of the submit request has no effect on the screen.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

class SubmitCallback implements VolleyNAction.Callback   {

    private final VideoChatEvaluateDialog dialog;

    public SubmitCallback(VideoChatEvaluateDialog videoChatEvaluateDialog) {
        this.dialog = videoChatEvaluateDialog;
    }

    @Override
    public void onSuccess(int key, ResultBean<?> msg) {

    }

    @Override
    public void onError(int key, int flag, long errorCode, String msg) {

    }
}
