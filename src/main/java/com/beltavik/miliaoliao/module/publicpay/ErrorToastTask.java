/*
 * Shows the message of a failed result as a short toast; checkResult queues it through
 * runOnUiThread so the toast is shown from the UI thread.
 */
package com.beltavik.miliaoliao.module.publicpay;

import android.widget.Toast;

import frame.ResultBean;

//错误Toast
class ErrorToastTask implements Runnable {
	final PublicPayCtrl ctrl;
	final ResultBean bean;

	ErrorToastTask(PublicPayCtrl ctrl, ResultBean bean) {
		this.ctrl = ctrl;
		this.bean = bean;
	}

	@Override
	public void run() {
		Toast.makeText(ctrl.context, bean.getCodemsg(), Toast.LENGTH_SHORT).show();
	}
}
