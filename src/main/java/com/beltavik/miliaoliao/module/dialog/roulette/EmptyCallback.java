/*
 * Takes the reply to the order request sent by requestOrder and ignores both success and error, so
 * the roulette flow never waits on the order's outcome.
 */
package com.beltavik.miliaoliao.module.dialog.roulette;

import frame.ResultBean;
import frame.actionFrame.volleyevent.VolleyNAction;

class EmptyCallback implements VolleyNAction.Callback {
    final CircleRouletteDlg dialog;

    EmptyCallback(CircleRouletteDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int RequestType, ResultBean<?> msg) {

    }

    @Override
    public void onError(int RequestType, int errorCode, long responseCode, String msg) {

    }
}
