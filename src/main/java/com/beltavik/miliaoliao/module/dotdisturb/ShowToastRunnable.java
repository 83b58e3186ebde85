/*
 * Runnable that shows a fixed text as a toast using the controller's context; it is posted to the
 * UI thread.
 */
package com.beltavik.miliaoliao.module.dotdisturb;

import tools.utils.ToastUtils;

class ShowToastRunnable implements Runnable {
    final DotDisturbUICtrl ctrl;
    final String text;

    ShowToastRunnable(DotDisturbUICtrl ctrl, String text) {
        this.ctrl = ctrl;
        this.text = text;
    }

    @Override
    public void run() {
        ToastUtils.showToast(ctrl.context, text);
    }
}
