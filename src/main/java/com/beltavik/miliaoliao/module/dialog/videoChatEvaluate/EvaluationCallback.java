/*
 * Handles the reply to the evaluation-list request. Only a reply with code 0 and non-null data is
 * used: it is parsed into EvaluationData and passed to the dialog's bindData, which fills the grid
 * and the info text. Errors are ignored, so the grid stays empty.
 */
package com.beltavik.miliaoliao.module.dialog.videoChatEvaluate;

import android.text.TextUtils;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

import tools.utils.JsonUtils;

class EvaluationCallback implements VolleyNAction.Callback {

    private final VideoChatEvaluateDialog dialog;

    public EvaluationCallback(VideoChatEvaluateDialog videoChatEvaluateDialog) {
        this.dialog = videoChatEvaluateDialog;
    }

    @Override
    public void onSuccess(int key, ResultBean<?> msg) {
        if (msg != null && msg.getCode() == 0 && msg.getData() != null) {
            // The payload is untyped, so it is written back to JSON and read again as
            // EvaluationData.
            String jsonStr = JsonUtils.toJson(msg.getData());
            if (!TextUtils.isEmpty(jsonStr)) {
                EvaluationData evaluationData = JsonUtils.parseObject(jsonStr, EvaluationData.class);
                if (evaluationData != null) {
                    dialog.bindData(evaluationData);
                }
            }
        }
    }

    @Override
    public void onError(int key, int flag, long errorCode, String msg) {

    }
}
