/*
 * Runs on the UI thread to show the server's error text from a failed result as a toast, using the
 * controller's context.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import frame.ResultBean;

import tools.utils.ToastUtils;

final class ErrorToastTask implements Runnable {
    final SysMessageUICtrl uiCtrl;
    final ResultBean result;

    ErrorToastTask(SysMessageUICtrl ctrl, ResultBean resultBean) {
        uiCtrl = ctrl;
        result = resultBean;
    }

    @Override
    public void run() {
        ToastUtils.showToast(uiCtrl.context, result.getCodemsg());
    }
}
