/*
 * Receives the result of a QQ share started by shareToQq, closes the relay activity and reports
 * through the manager's ShareCallback. A completed share counts as success, while error and cancel
 * both report the same failure message. The response object is never read.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import tools.utils.Logger;

class QQShareListener implements IUiListener {
	final QQLoginShareManager manager;
	final Activity activity;

	QQShareListener(QQLoginShareManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Logger.logTagged("QQUtil", "share onComplete");
		// The activity is finished before the callback is notified, so the caller's code runs
		// after the transparent relay has been asked to close.
		activity.finish();
		manager.notifyResult(0, "分享成功");
	}

	@Override
	public void onError(UiError e) {
		Logger.logTagged("QQUtil", "share onError: " + e.errorCode + " " + e.errorMessage + " " + e.errorDetail);
		activity.finish();
		manager.notifyResult(1, "分享失败");
	}

	@Override
	public void onCancel() {
		Logger.logTagged("QQUtil", "share onCancel");
		activity.finish();
		manager.notifyResult(1, "分享失败");
	}
}
