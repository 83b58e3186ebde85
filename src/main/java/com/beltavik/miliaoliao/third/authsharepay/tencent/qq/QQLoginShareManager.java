/*
 * A singleton that wraps the Tencent SDK instance for QQ login, logout and sharing to QQ or Qzone.
 * Callers use startLogin or prepareShare, which store the caller's callback (and, for sharing, a
 * ShareInfo) and then launch QQEntryActivity with a mode extra. That activity calls login,
 * shareToQq or shareToQzone, which keep the SDK listener in uiListener so handleActivityResult can
 * route the QQ reply to it. Login results go through notifyCallback to an AuthCallback and share
 * results through notifyResult to a ShareCallback, with 0 meaning success and 1 meaning error.
 * Only the latest callback, share data and listener are kept.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltavik.miliaoliao.third.authsharepay.AuthCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareCallback;
import com.beltavik.miliaoliao.third.authsharepay.ThirdLoginInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ登录与分享管理，通过QQEntryActivity发起请求并接收回调
 */
public class QQLoginShareManager {
	/**
	 * Package-visible so QQLoginListener can set the openid and token after login.
	 */
	Tencent mTencent;
	private static QQLoginShareManager instance;
	private Context context;
	private IUiListener uiListener;
	private AuthCallback callback;

	/**
	 * The first caller's context is kept in the single instance, and later calls ignore their
	 * argument; QQEntryActivity passes the application context.
	 */
	public static QQLoginShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new QQLoginShareManager(context);
		}
		return instance;
	}

	/**
	 * Codes other than 0 and 1 are dropped, as is any report made while no AuthCallback has been
	 * set.
	 */
	public void notifyCallback(int result, String message, Object data) {
		if (callback != null) {
			if (result == 0) {
				callback.onSuccess(message, data);
			} else if (result == 1) {
				callback.onError(message);
			}
		}
	}

	/**
	 * Kept apart from callback, so share results go only to the ShareCallback and login results
	 * only to the AuthCallback.
	 */
	private ShareCallback resultCallback;
	public void notifyResult(int result, String message) {
		if (resultCallback != null) {
			if (result == 0) {
				resultCallback.onSuccess(message);
			} else if (result == 1) {
				resultCallback.onError(message);
			}
		}
	}

	/**
	 * Returns null only when the SDK instance is missing; otherwise returns this, whether it
	 * reported an existing session or launched the relay activity.
	 */
	public QQLoginShareManager startLogin(AuthCallback callback) {
		this.callback = callback;
		if (mTencent == null) {
			notifyCallback(1, "登录出现错误", null);
			return null;
		}
		if (mTencent.isSessionValid()) {
			// A session that is already valid reports success with null data, so the caller
			// receives no ThirdLoginInfo in this case.
			notifyCallback(0, "已经授权，无需再次登录", null);
		} else {
			Intent i = new Intent(context, QQEntryActivity.class);
			// NEW_TASK is needed because context may be a non-Activity context such as the
			// application context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("mode", 0);
			context.startActivity(i);
		}
		return this;
	}

	public QQLoginShareManager logout(AuthCallback callback) {
		this.callback = callback;
		mTencent.logout(context);
		notifyCallback(0, "登出成功", null);
		return this;
	}

	/**
	 * Set by prepareShare and read later by shareToQq or shareToQzone when the relay activity
	 * starts, so prepareShare has to run first.
	 */
	private ShareInfo shareInfo;

	public class ShareInfo {
		public String imageUrl; // 图片链接
		public String appName; // 应用名称
		public String summary;// 分享摘要
		public String targetUrl; // 跳转链接
		public String title; // 分享标题

		public ShareInfo() {
		}
	}

	public QQLoginShareManager prepareShare(String title, String summary, String targetUrl, String imageUrl, String appName, int index,
			ShareCallback callback) {
		try {
			resultCallback = callback;

			if (context == null || mTencent == null) {
				notifyResult(1, "分享失败");
				return null;
			}

			shareInfo = new ShareInfo();
			shareInfo.title = title;
			shareInfo.summary = summary;
			shareInfo.targetUrl = targetUrl;
			shareInfo.imageUrl = imageUrl;
			shareInfo.appName = appName;

			Intent i = new Intent(context, QQEntryActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// An index other than 0 or 1 puts no mode extra, so QQEntryActivity reads -1 and
			// finishes without sharing.
			if (index == 0) {
				i.putExtra("mode", 1);
			} else if (index == 1) {
				i.putExtra("mode", 2);
			}
			context.startActivity(i);
			return this;
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(1, "分享失败");
			return null;
		}
	}

	public boolean shareToQq(Activity activity) {
		try {
			if (context == null || mTencent == null || shareInfo == null) {
				notifyResult(1, "分享失败");
				return false;
			}

			// Only non-empty fields are added, so an empty title or image leaves that key out of
			// the request instead of sending an empty string.
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			if (!TextUtils.isEmpty(shareInfo.title)) {
				params.putString("title", shareInfo.title);
			}
			if (!TextUtils.isEmpty(shareInfo.summary)) {
				params.putString("summary", shareInfo.summary);
			}
			if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
				params.putString("targetUrl", shareInfo.targetUrl);
			}
			if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
				params.putString("imageUrl", shareInfo.imageUrl);
			}
			if (!TextUtils.isEmpty(shareInfo.appName)) {
				params.putString("appName", shareInfo.appName);
			}
			// Stored so handleActivityResult can pass the QQ reply to this listener.
			uiListener = new QQShareListener(this, activity);
			mTencent.shareToQQ(activity, params, uiListener);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(1, "分享失败");
			return false;
		}
	}

	public boolean shareToQzone(Activity activity) {
		try {
			if (context == null || mTencent == null || shareInfo == null) {
				notifyResult(1, "分享失败");
				return false;
			}

			// Qzone takes images as a list, so the single imageUrl is wrapped in a one-element
			// ArrayList; appName is not sent on this path.
			ArrayList<String> imgs = null;
			if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
				imgs = new ArrayList<String>();
				imgs.add(shareInfo.imageUrl);
			}
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			if (!TextUtils.isEmpty(shareInfo.title)) {
				params.putString("title", shareInfo.title);
			}
			if (!TextUtils.isEmpty(shareInfo.summary)) {
				params.putString("summary", shareInfo.summary);
			}
			if (!TextUtils.isEmpty(shareInfo.targetUrl)) {
				params.putString("targetUrl", shareInfo.targetUrl);
			}
			if (imgs != null) {
				params.putStringArrayList("imageUrl", imgs);
			}
			uiListener = new QZoneShareListener(this, activity);
			mTencent.shareToQzone(activity, params, uiListener);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(1, "分享失败");
			return false;
		}
	}

	public boolean login(Activity activity) {
		try {
			if (mTencent == null) {
				notifyCallback(1, "登录出现错误", null);
				return false;
			}
			// Returning false here makes QQEntryActivity finish because nothing was launched, even
			// though success has already been reported.
			if (mTencent.isSessionValid()) {
				notifyCallback(0, "已经授权，无需再次登录", null);
				return false;
			} else {
				uiListener = new QQLoginListener(this, activity);
				mTencent.login(activity, "get_simple_userinfo", uiListener);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			notifyCallback(1, "登录出现错误", null);
			return false;
		}
	}

	/**
	 * Called from the relay activity's onActivityResult; uiListener at that point belongs to the
	 * most recent login or share.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}

	private QQLoginShareManager(Context context) {
		this.context = context;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.context);
	}

	/**
	 * Called by QQLoginListener after the token is set; the request's answer goes to
	 * QQUserInfoListener, which fills in info and reports the outcome.
	 */
	void fetchUserInfo(ThirdLoginInfo info) {
		if (mTencent != null && mTencent.isSessionValid() && info != null) {
			UserInfo mInfo = new UserInfo(context, mTencent.getQQToken());
			mInfo.getUserInfo(new QQUserInfoListener(this, info));
		} else {
			notifyCallback(1, "登录出现错误", null);
		}
	}
}
