/*
 * Network response listener for the evaluation post; it keeps the dialog reference but ignores
 * every result it receives.
 */
package com.beltavik.miliaoliao.module.dialog.anchorevaluate;

import components.net.network.ResponseListener;

class AnchorEvaluateCallback implements ResponseListener {
    final AnchorEvaluateDialog dialog;
    AnchorEvaluateCallback(AnchorEvaluateDialog receiver) {
        this.dialog = receiver;
    }

    @Override
    public void onResult(int what, int resultCode, Object result) {
    }
}
