/*
 * Handles the balance alert's callbacks and reaches the manager through the BalanceAlertListener
 * that built it. Dismissing only closes the alert. The button opens the wallet page, then closes
 * the incoming-call dialog and the alert.
 */
package com.beltavik.miliaoliao.publicmodule.videoCallDialog;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.module.dialog.AlertDlg;
import com.beltavik.miliaoliao.publicmodule.web.StaticWeb;

class RechargeAlertListener implements AlertDlg.AlertDlgCallback {

    final BalanceAlertListener listener;

    RechargeAlertListener(BalanceAlertListener balanceListener) {
        listener = balanceListener;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(listener.manager.balanceAlert);
    }

    @Override
    public void onButtonClick(int btnIndex) {
        StaticWeb.openStaticWeb(AppState.activity, AppState.activity.pageManager, StaticWeb.StaticWebTag.WALLET_PAGE);
        VideoCallDialog.dismissDialog(VideoCallManager.currentDialog);
        AlertDlg.dismissSafely(listener.manager.balanceAlert);
    }

}
