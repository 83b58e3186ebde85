/*
 * Runnable that shows the server's error text from a result bean as a toast; the login
 * controller's failure path runs it on the UI thread.
 */
package com.beltavik.miliaoliao.module.login;

import frame.ResultBean;

import tools.utils.ToastUtils;

class ShowErrorRunnable implements Runnable {

    ShowErrorRunnable(LoginController uiClr, ResultBean bean){
        this.outer = uiClr;
        this.result = bean;
    }
    @Override
    public void run() {
        ToastUtils.showToast(outer.context, result.getCodemsg());
    }
    final LoginController outer;
    final ResultBean result;
}
