/*
 * Handles the reply to the access-token request made by WeChatUtil.requestAccessToken. It parses
 * the JSON body, and when both access_token and openid are non-empty it passes them to
 * WeChatUtil.requestUserInfo for the next step of the login chain. Every failure path instead
 * reports code 1 through WeChatUtil.dispatchCallback.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.config;

import android.text.TextUtils;

import components.net.network.ResponseListener;

import org.json.JSONObject;

import tools.utils.Logger;

class TokenCallback implements ResponseListener {

	final WeChatUtil wechatUtil;

	TokenCallback(WeChatUtil wechatUtil) {
		this.wechatUtil = wechatUtil;
	}
		@Override
		public void onResult(int source, int requestCode, Object result) {
			try {
				// A null result, or one whose text is empty, counts as a failed request.
				if (result != null && !TextUtils.isEmpty(result.toString())) {
					JSONObject json = new JSONObject(result.toString());
					// getString throws when a key is absent, so a missing field lands in the catch
					// block and still reports failure.
					final String access_token = json.getString("access_token");
					final String openid = json.getString("openid");
					if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(openid)) {
						String error = "登录出现错误";
						Logger.logTagged("WeChatUtil", "rpcGetToken responseReceived error: 1---" + error + "!");
						wechatUtil.dispatchCallback(1, error, null);
						return;
					}
					wechatUtil.requestUserInfo(access_token, openid);
				} else {
					String error = "登录出现错误";
					Logger.logTagged("WeChatUtil", "rpcGetToken responseReceived error: 0---" + error + "!");
					wechatUtil.dispatchCallback(1, error, null);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				String error = "登录出现错误";
				wechatUtil.dispatchCallback(1, error, null);
			}
		}
}
