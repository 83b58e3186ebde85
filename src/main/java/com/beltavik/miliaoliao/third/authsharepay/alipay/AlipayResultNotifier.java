/*
 * Runnable posted to the UI thread that hands one mapped status code to the paying task's
 * callback.
 */
package com.beltavik.miliaoliao.third.authsharepay.alipay;

class AlipayResultNotifier implements Runnable {

    final AlipayTask task;
    final int resultCode;

    AlipayResultNotifier(AlipayTask task, int resultCode) {
        this.task = task;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        task.callback.onPayResult(resultCode);
    }
}
