/*
 * Answering the incoming-call dialog opens a recharge alert and stores it in the manager's
 * balanceAlert. Closing the dialog restarts the manager's polling countdown.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class BalanceAlertListener implements VideoCallDialog.VideoCallDialogListener {

    final VideoCallManager manager;

    BalanceAlertListener(VideoCallManager videoCallManager) {
        manager = videoCallManager;
    }

    @Override
    public void onCall(VideoCallUserInfo talent) {
        // The talent argument is not read, so every answer ends in this alert.
        manager.balanceAlert = AlertDlg.newInstance(AppState.activity,
                "您的余额不足哦~",
                null,
                "去充值",
                null,
                new RechargeAlertListener(this));
    }

    @Override
    public void onClose() {
        manager.startTimeout();
    }
}
