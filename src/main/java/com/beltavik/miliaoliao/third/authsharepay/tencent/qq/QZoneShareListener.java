/*
 * Receives the result of a Qzone share started by shareToQzone and mirrors QQShareListener: it
 * finishes the relay activity, then reports success on complete and the same failure message on
 * error or cancel through the manager's ShareCallback. Only the log tags differ.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import tools.utils.Logger;

class QZoneShareListener implements IUiListener {
	final QQLoginShareManager manager;
	final Activity activity;

	QZoneShareListener(QQLoginShareManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Logger.logTagged("QQUtil", "shareZone onComplete");
		// The response content is ignored; reaching onComplete alone counts as a successful share.
		activity.finish();
		manager.notifyResult(0, "分享成功");
	}

	@Override
	public void onError(UiError e) {
		Logger.logTagged("QQUtil", "shareZone onError: " + e.errorCode + " " + e.errorMessage + " " + e.errorDetail);
		activity.finish();
		manager.notifyResult(1, "分享失败");
	}

	@Override
	public void onCancel() {
		Logger.logTagged("QQUtil", "shareZone onCancel");
		activity.finish();
		manager.notifyResult(1, "分享失败");
	}
}
