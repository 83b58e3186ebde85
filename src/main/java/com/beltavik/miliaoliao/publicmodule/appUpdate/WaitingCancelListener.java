/*
 * Runs when the waiting dialog's action fires. It closes the dialog and cancels requests tagged
 * with the manager's TAG, dropping the pending version check.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import widget.WaitingDialog.WaitingDialog;

class WaitingCancelListener implements WaitingDialog.ActionListener{

    final AppUpdateManager2 manager;

    WaitingCancelListener(AppUpdateManager2 manager){
        this.manager = manager;
    }

    @Override
    public void onAction() {
        manager.waitingDialog.dismiss();
        manager.requestClient
                .cancelAll(AppUpdateManager2.TAG);
    }
}
