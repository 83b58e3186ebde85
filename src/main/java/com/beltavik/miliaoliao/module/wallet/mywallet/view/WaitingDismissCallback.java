/*
 * Cancel handler for a wallet page's waiting dialog: it calls cancelRequests on the page's
 * controller when one is set, then dismisses the dialog.
 */
package com.beltavik.miliaoliao.module.wallet.mywallet.view;

import widget.WaitingDialog.WaitingDialog;

class WaitingDismissCallback implements WaitingDialog.CancelCallback {

    final BaseWalletView walletView;

    WaitingDismissCallback(BaseWalletView walletView) {
        this.walletView = walletView;
    }

    @Override
    public void onCancel() {
        if (walletView.uiClr != null) {
            walletView.uiClr.cancelRequests();
        }

        walletView.waitingDialog.dismiss();
    }
}
