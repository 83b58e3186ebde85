/*
 * Wraps the Weibo SDK as one shared instance for sign-in and sharing. startLogin or startShare
 * stores the caller's callback and launches WBEntryActivity, which calls back into authorize or
 * share and forwards SDK results to onAuthActivityResult or handleResultIntent. The inner
 * listeners report to the stored callbacks through notifyCallback and notifyListener, using type 0
 * for success and 1 for error. A valid sign-in token is saved, and a UserInfoTask thread then
 * fires the success callback.
 */
package com.beltavik.miliaoliao.third.authsharepay.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.beltavik.miliaoliao.third.authsharepay.AuthCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareCallback;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboManager {

    private static WeiboManager instance;
    private Context context;

    private AuthCallback callback;
    private ShareCallback listener;
    private ShareData shareData;

    private Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private WbShareHandler shareHandler;

    private WeiboAuthListener weiboAuthListener = new WeiboAuthListener();
    private WeiboShareCallback shareCallback = new WeiboShareCallback();

    private String token;
    private String refreshToken;

    /**
     * Registers the SDK with the app's auth info and requested scopes, then restores any token
     * saved by an earlier sign-in.
     */
    private WeiboManager(Context context) {
        this.context = context;

        //与微博登陆相关参数
        String appkey = "";
        String redirectUrl = "";
        String scope = "email,direct_messages_read,direct_messages_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        AuthInfo mAuthInfo = new AuthInfo(context, appkey, redirectUrl, scope);
        WbSdk.install(context, mAuthInfo);

        accessToken = AccessTokenKeeper.readAccessToken(context);
    }

    /**
     * The context given on the first call is kept for every later SDK and activity call; contexts
     * passed afterwards are ignored.
     */
    public static WeiboManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboManager(context);
        }
        return instance;
    }

    /**
     * Type 0 calls onSuccess with msg and data, and type 1 calls onError; other types, or no
     * stored callback, are dropped. UserInfoTask calls this off the main thread.
     */
    public void notifyCallback(int type, String msg, Object data) {
        if (callback != null) {
            if (type == 0) {
                callback.onSuccess(msg, data);
            } else if (type == 1) {
                callback.onError(msg);
            }
        }
    }

    /**
     * Same type convention for the share listener; every share path here passes an empty message.
     */
    public void notifyListener(int type, String msg) {
        if (listener != null) {
            if (type == 0) {
                this.listener.onSuccess(msg);
            } else if (type == 1) {
                this.listener.onError(msg);
            }
        }
    }

    /**
     * Opens WBEntryActivity in mode 0; the sign-in outcome goes to callback.
     */
    public void startLogin(AuthCallback callback) {
        this.callback = callback;
        startRelay(0);
    }

    /**
     * Opens WBEntryActivity in mode 1 to share data; the outcome goes to listener.
     */
    public void startShare(ShareData data, ShareCallback listener) {
        this.shareData = data;
        this.listener = listener;
        startRelay(1);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the kept context may not be an activity.
     */
    private void startRelay(int mode) {
        Intent intent = new Intent(context, WBEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * Called by WBEntryActivity in mode 0. ssoHandler is kept so that onAuthActivityResult can
     * hand it the activity result, and returning true keeps the relay open for that result.
     */
    public boolean authorize(Activity activity) {
        ssoHandler = new SsoHandler(activity);
        ssoHandler.authorize(weiboAuthListener);
        return true;
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Called by WBEntryActivity in mode 1 with the ShareData from startShare; each part is added
     * only when its text or path is non-empty. A failed image read or any SDK exception reports an
     * error to the listener and returns false, which finishes the relay activity.
     */
    public boolean share(Activity activity) {
        try {
            shareHandler = new WbShareHandler(activity);
            shareHandler.registerApp();
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            if (!TextUtils.isEmpty(shareData.text)) {
                TextObject textObject = new TextObject();
                textObject.text = shareData.text;
                textObject.title = this.shareData.title;
                textObject.actionUrl = this.shareData.actionUrl;
                weiboMessage.textObject = textObject;
            }

            if (!TextUtils.isEmpty(shareData.imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(shareData.imagePath));
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
            }

            if (!TextUtils.isEmpty(shareData.videoPath)) {
                VideoSourceObject videoSourceObject = new VideoSourceObject();
                videoSourceObject.videoPath = Uri.fromFile(new File(shareData.videoPath));
                weiboMessage.videoSourceObject = videoSourceObject;
            }

            // shareHandler stays in a field so that handleResultIntent, called from the relay's
            // onNewIntent, can deliver the result to shareCallback.
            shareHandler.shareMessage(weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            notifyListener(1, "");
            return false;
        }
        return true;
    }

    public void handleResultIntent(Intent intent) {
        shareHandler.doResultIntent(intent, shareCallback);
    }

    private class WeiboAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken token) {
            // A token whose session is not valid reports an error. A valid token starts the
            // profile fetch and is saved for the next start, and UserInfoTask fires the success
            // callback later.
            accessToken = token;
            if (!accessToken.isSessionValid()) {
                tools.utils.Logger.logTagged("WeiboUtil", "");
                notifyCallback(1, "登录出现错误", null);
            } else {
                fetchUserInfo(false);
                AccessTokenKeeper.writeAccessToken(context, accessToken);
                tools.utils.Logger.logTagged("WeiboUtil", "");
            }
        }

        @Override
        public void cancel() {
            tools.utils.Logger.logTagged("WeiboUtil", "");
            notifyCallback(1, "登录出现错误", null);
        }

        @Override
        public void onFailure(WbConnectErrorMessage e) {
            tools.utils.Logger.logTagged("WeiboUtil", e.getErrorMessage() + "");
            notifyCallback(1, "登录出现错误", null);
        }
    }

    /**
     * Success maps to type 0; cancel and failure both map to type 1.
     */
    private class WeiboShareCallback implements WbShareCallback {

        @Override
        public void onWbShareSuccess() {
            tools.utils.Logger.logTagged("WeiboUtil", "");
            notifyListener(0, "");
        }

        @Override
        public void onWbShareCancel() {
            tools.utils.Logger.logTagged("WeiboUtil", "");
            notifyListener(1, "");
        }

        @Override
        public void onWbShareFail() {
            tools.utils.Logger.logTagged("WeiboUtil", "");
            notifyListener(1, "");
        }

    }

    /**
     * Logs the token's expiry, copies the token and refresh token into fields, and starts
     * UserInfoTask with the token and uid on a new thread. The load flag only adds a log line, and
     * the caller here passes false.
     */
    private void fetchUserInfo(boolean load) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date = format.format(new Date(accessToken.getExpiresTime()));
        tools.utils.Logger.logTagged("WeiboUtil", "weibo授权有效期：" + date);
        if (load) {
            tools.utils.Logger.logTagged("WeiboUtil", "仍在有效期内，无需再次登录，有效期： " + date);
        }

        this.token = accessToken.getToken();
        this.refreshToken = accessToken.getRefreshToken();

        String mAccessToken = accessToken.getToken();
        String uId = accessToken.getUid();
        tools.utils.Logger.logTagged("WeiboUtil", "uid: " + uId);

        //在后台线程获取用户信息
        new Thread(new UserInfoTask(this, mAccessToken, uId)).start();
    }

    //分享数据
    public class ShareData {

        /**
         * share reads these fields: text, imagePath and videoPath decide which message parts are
         * built, while title and actionUrl go only with the text part.
         */
        public String title;
        public String text;
        public String actionUrl;
        public String imagePath;
        public String videoPath;

    }
}
