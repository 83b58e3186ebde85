/*
 * Runnable that DailyTaskUICtrl posts to the UI thread after a successful sign-in; it passes the
 * parsed result to the controller's fragment unless that fragment is null.
 */
package com.beltavik.miliaoliao.module.dailytask;

import com.beltavik.miliaoliao.module.dailytask.data.SignSuccessData;

/**
 * 签到成功
 */
class SignSuccessRunnable implements Runnable {
    final SignSuccessData data;
    final DailyTaskUICtrl ctrl;

    SignSuccessRunnable(DailyTaskUICtrl dailyTaskUICtrl, SignSuccessData signSuccessData) {
        this.ctrl = dailyTaskUICtrl;
        this.data = signSuccessData;
    }

    @Override
    public void run() {
        if ((this.ctrl.fragment != null)) {
            this.ctrl.fragment.showSignSuccess(this.data);
        }
    }
}
