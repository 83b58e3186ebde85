/*
 * Posted to the UI thread by BusMessageUICtrl when the server returns a non-zero code; shows the
 * result's code message as a toast using the controller's context.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import frame.ResultBean;

import tools.utils.ToastUtils;

class ErrorToastRunnable implements Runnable {

    final BusMessageUICtrl ctrl;
    final ResultBean result;

    ErrorToastRunnable(BusMessageUICtrl ctrl, ResultBean result) {
        this.ctrl = ctrl;
        this.result = result;
    }

    @Override
    public void run() {
        ToastUtils.showToast(ctrl.mContext, result.getCodemsg());
    }

}
