/*
 * Receives the outcome from either payment SDK: a result of 1 shows a success toast and leaves the
 * current page, while any other value shows a failure toast and stays.
 */
package com.beltavik.miliaoliao.module.publicpay;

import com.beltavik.miliaoliao.main.AppState;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;

import tools.utils.ToastUtils;

//支付宝和微信的共用支付完成监听
class PayResultCallback implements PayCallback {
	final PublicPayCtrl ctrl;
	PayResultCallback(PublicPayCtrl ctrl) {
		this.ctrl = ctrl;
	}

	@Override
	public void onPayResult(int result) {
		if (result == 1) {
			ToastUtils.showToast(AppState.activity, "支付成功");
			AppState.activity.pageManager.goBack();
		}
		else {
			ToastUtils.showToast(AppState.activity, "支付失败，请重试");
		}
	}
}
