/*
 * Posted to the UI thread by VipBuyPayCallback; it starts payment on that callback's dialog with
 * the parsed PayData, passing the dialog as the second argument.
 */
package com.beltavik.miliaoliao.module.vip;

import com.beltavik.miliaoliao.module.payment.data.PayData;

class VipBuyPayRunnable implements Runnable {

	final VipBuyPayCallback callback;
	final PayData payData;

	VipBuyPayRunnable(VipBuyPayCallback callback, PayData payData) {
		this.callback = callback;
		this.payData = payData;
	}

	@Override
	public void run() {
		callback.dialog.startPay(payData, callback.dialog);
	}
}
