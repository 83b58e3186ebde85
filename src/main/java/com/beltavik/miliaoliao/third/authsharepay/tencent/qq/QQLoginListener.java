/*
 * Handles the QQ login answer for QQEntryActivity. A complete response carrying openid,
 * access_token and expires_in is stored in the manager's Tencent session, and a user-info fetch
 * starts that later delivers the outcome. Every other result reports the login error through the
 * manager. Each path finishes the relay activity.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.app.Activity;

import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import tools.utils.Logger;

class QQLoginListener implements IUiListener {
	final QQLoginShareManager manager;
	final Activity activity;

	QQLoginListener(QQLoginShareManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Logger.logTagged("QQUtil", "onComplete");
		try {
			JSONObject jsonObj = (JSONObject) response;
			// All three keys are needed because setAccessToken takes the token together with its
			// expiry, and fetchUserInfo checks isSessionValid before it requests the profile.
			if (jsonObj.has("openid") && jsonObj.has("access_token") && jsonObj.has("expires_in")) {

				ThirdLoginInfo info = new ThirdLoginInfo();
				info.setOpenid(jsonObj.getString("openid"));

				manager.mTencent.setOpenId(jsonObj.getString("openid"));
				manager.mTencent.setAccessToken(jsonObj.getString("access_token"), jsonObj.getString("expires_in"));
				// Success is not reported here; QQUserInfoListener completes info and reports the
				// final outcome.
				manager.fetchUserInfo(info);

			} else {
				manager.notifyCallback(1, "登录出现错误", null);
			}

		} catch (Exception e) {
			// A response that is not a JSONObject also lands here, through the ClassCastException
			// from the cast.
			e.printStackTrace();
			manager.notifyCallback(1, "登录出现错误", null);
		} finally {
			activity.finish();
		}
	}

	@Override
	public void onError(UiError e) {
		Logger.logTagged("QQUtil", "onError: " + e.errorCode + " " + e.errorMessage + " " + e.errorDetail);
		activity.finish();
		manager.notifyCallback(1, "登录出现错误", null);
	}

	@Override
	public void onCancel() {
		Logger.logTagged("QQUtil", "onCancel");
		activity.finish();
		manager.notifyCallback(1, "登录出现错误", null);
	}
}
