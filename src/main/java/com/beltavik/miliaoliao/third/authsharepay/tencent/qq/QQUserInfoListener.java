/*
 * Completes a QQ login by reading the profile returned for the new session into the ThirdLoginInfo
 * that QQLoginListener started with the openid, then reports it as success through the manager's
 * AuthCallback. Nickname, gender, avatar and city are each copied only when present. A failure
 * reading one field is logged without stopping the others. An error or cancel of the profile
 * request reports the login error with no data.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.text.TextUtils;

import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import tools.utils.Logger;

class QQUserInfoListener implements IUiListener {
	final QQLoginShareManager manager;
	final ThirdLoginInfo info;

	QQUserInfoListener(QQLoginShareManager manager, ThirdLoginInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void onComplete(Object response) {
		JSONObject jsonObj = (JSONObject) response;
		Logger.logError("qq=" + jsonObj);
		// Any of these keys may be missing; info then keeps whatever it already held for that
		// field.
		if (jsonObj.has("nickname")) {
			try {
				info.setNickname(jsonObj.getString("nickname"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObj.has("gender")) {
			try {
				String gender = jsonObj.getString("gender");
				if (!TextUtils.isEmpty(gender)) {
					// "男" gives sex 1 and "女" gives sex 2; any other non-empty value leaves sex
					// unchanged.
					if ("男".equals(gender)) {
						info.setSex(1);
					} else if ("女".equals(gender)) {
						info.setSex(2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Only the figureurl_qq_2 avatar is copied; other picture keys in the response are
		// ignored.
		if (jsonObj.has("figureurl_qq_2")) {
			try {
				info.setPhoto(jsonObj.getString("figureurl_qq_2"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObj.has("city")) {
			try {
				info.setCityname(jsonObj.getString("city"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Set on every completed fetch, just before success is reported with the filled info as
		// data.
		info.setFr(2);
		manager.notifyCallback(0, "登录成功", info);
	}

	@Override
	public void onError(UiError e) {
		Logger.logTagged("QQUtil", "onError: " + e.errorCode + " " + e.errorMessage + " " + e.errorDetail);
		manager.notifyCallback(1, "登录出现错误", null);
	}

	@Override
	public void onCancel() {
		Logger.logTagged("QQUtil", "onCancel");
		manager.notifyCallback(1, "登录出现错误", null);
	}
}
