/*
 * Runnable that onFollowResult posts to the UI thread to toast a fixed success message when the
 * result code is zero.
 */
package com.beltavik.miliaoliao.module.homepage;

import tools.utils.ToastUtils;

class ReportSuccessTask implements Runnable {

    final HomepageController controller;

    ReportSuccessTask(HomepageController hpController) {
        controller = hpController;
    }

    @Override
    public void run() {
        ToastUtils.showToast(controller.context, "举报成功");
    }
}
