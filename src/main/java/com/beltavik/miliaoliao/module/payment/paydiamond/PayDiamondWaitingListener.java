/*
 * Cancel handler for the pay fragment's waiting dialog. It cancels the presenter's requests when a
 * presenter exists, then always dismisses the dialog.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import widget.WaitingDialog.WaitingDialog;

class PayDiamondWaitingListener implements WaitingDialog.CancelListener {
    final PayDiamondFragment fragment;

    PayDiamondWaitingListener(PayDiamondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if(this.fragment.uiModel != null) {
            ((PayDiamondPresenter)this.fragment.uiModel).cancelRequests();
        }

        this.fragment.loadingDialog.dismiss();
    }
}
