/*
 * Carries a parsed PayData onto the UI thread and starts the payment on the handler's dialog,
 * passing that dialog as the second argument too.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import com.beltavik.miliaoliao.module.payment.data.PayData;

class PayDataRunnable implements Runnable {
    final PayResultHandler handler;
    final PayData data;

    PayDataRunnable(PayResultHandler handler, PayData data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        handler.dialog.startPay(this.data, handler.dialog);
    }
}
