/*
 * Runnable that onFollowResult posts to the UI thread to toast the code message of a result whose
 * code is not zero.
 */
package com.beltavik.miliaoliao.module.homepage;

import frame.ResultBean;

import tools.utils.ToastUtils;

class ErrorToastTask implements Runnable {

    final HomepageController controller;
    final ResultBean result;

    ErrorToastTask(HomepageController hpController, ResultBean bean) {
        controller = hpController;
        result = bean;
    }

    @Override
    public void run() {
        ToastUtils.showToast(controller.context, result.getCodemsg());
    }
}
