/*
 * Runs handlePayData on the UI thread for PayRequestCallback, passing the dialog itself as the
 * PayCallback so the payment outcome ends in PayDiamondDlg.onPayResult.
 */
package com.beltavik.miliaoliao.module.payment.paydiamond;

import com.beltavik.miliaoliao.module.payment.data.PayData;

class PayResultRunnable implements Runnable {
    final PayData payData;
    final PayRequestCallback parentCallback;

    PayResultRunnable(PayRequestCallback callback, PayData payData) {
        this.parentCallback = callback;
        this.payData = payData;
    }

    @Override
    public void run() {
        this.parentCallback.dialog.handlePayData(this.payData, this.parentCallback.dialog);
    }
}
