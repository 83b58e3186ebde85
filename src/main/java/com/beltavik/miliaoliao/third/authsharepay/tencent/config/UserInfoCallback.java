/*
 * Handles the user-info reply requested by WeChatUtil.requestUserInfo, which is the last step of
 * the login chain. It fills a ThirdLoginInfo from the JSON fields and hands it to
 * WeChatUtil.dispatchCallback with code 0, so it reaches the AuthCallback given to authorize. An
 * empty body, an empty openid or any exception while parsing reports code 1 with no object.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.config;

import android.text.TextUtils;

import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;

import components.net.network.ResponseListener;

import org.json.JSONObject;

import tools.utils.Logger;

class UserInfoCallback implements ResponseListener {

	final WeChatUtil wechatUtil;

	UserInfoCallback(WeChatUtil wechatUtil) {
		this.wechatUtil = wechatUtil;
	}

	@Override
	public void onResult(int source, int requestCode, Object result) {
		try {
			if (result != null && !TextUtils.isEmpty(result.toString())) {
				ThirdLoginInfo wechat = new ThirdLoginInfo();
				// Fr is set to 1 on every record built here.
				wechat.setFr(1);
				Logger.logTagged("WeChatUtil", result.toString());
				JSONObject json = new JSONObject(result.toString());
				Logger.logError("WeChatUtil" + json);
				wechat.setOpenid(json.getString("openid"));
				if (TextUtils.isEmpty(wechat.getOpenid())) {
					String error = "登录出现错误";
					Logger.logTagged("WeChatUtil", "rpcGetUserInfo responseReceived error: 1---"
							+ error + "!");
					wechatUtil.dispatchCallback(1, error, null);
					return;
				}
				wechat.setPhoto(json.getString("headimgurl"));
				wechat.setPhoto(json.getString("headimgurl"));
				// sex arrives as a string and is parsed to an int, so a non-numeric value throws
				// NumberFormatException and ends in the failure path.
				wechat.setSex(json.getString("sex") != null ? Integer.parseInt(json
						.getString("sex")) : 0);
				wechat.setCityname(json.getString("city"));
				// The nickname's characters are turned back into bytes as ISO-8859-1 and then
				// decoded as UTF-8. This gives the right name only when the body text had been
				// decoded as Latin-1 from UTF-8 bytes.
				byte[] bytes = json.getString("nickname").getBytes("ISO-8859-1");
				wechat.setNickname(new String(bytes, "UTF-8"));
				wechatUtil.dispatchCallback(0, "登录成功",
						wechat);
			} else {
				String error = "登录出现错误";
				Logger.logTagged("WeChatUtil", "rpcGetUserInfo responseReceived error: 0---"
						+ error + "!");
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
