/*
 * Cancelling the waiting dialog only closes that waiting dialog; the pay dialog and any request in
 * flight are left alone.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import widget.WaitingDialog.WaitingDialog;

class WaitingDismissListener implements WaitingDialog.CancelListener {
    final PayDiamondDlg dialog;

    WaitingDismissListener(PayDiamondDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.waitingDialog.dismiss();
    }
}
