/*
 * Alert-dialog callback for an IncomeView that closes the view's depositAlert when the dialog is
 * dismissed and when any button is pressed, ignoring which button it was.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import com.beltavik.miliaoliao.module.dialog.AlertDlg;

class IncomeAlertListener implements AlertDlg.AlertDlgCallback {

    final IncomeView view;

    IncomeAlertListener(IncomeView view) {
        this.view = view;
    }

    @Override
    public void onDismissed() {
        AlertDlg.dismissSafely(view.depositAlert);
    }

    @Override
    public void onButtonClick(int buttonIndex) {
        AlertDlg.dismissSafely(view.depositAlert);
    }
}
