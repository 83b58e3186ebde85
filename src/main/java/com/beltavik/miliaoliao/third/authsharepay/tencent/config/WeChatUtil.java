/*
 * Drives WeChat login, link sharing and payment through one shared IWXAPI. Login is a chain:
 * authorize starts WXEntryActivity, sendAuthRequest sends a SendAuth request tagged with a random
 * state, and handleIntent routes the reply to handleAuthResp. handleAuthResp checks the state,
 * then fetches a token and user info over HTTP through TokenCallback and UserInfoCallback. Sharing
 * stores its content in share and sends it later from sendShare, while payment sends a PayReq
 * directly. Each kind of operation keeps one listener field, which the next call of that kind
 * overwrites, and results flow back through the three dispatch methods.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.beltavik.miliaoliao.third.authsharepay.AuthCallback;
import com.beltavik.miliaoliao.third.authsharepay.PayCallback;
import com.beltavik.miliaoliao.third.authsharepay.ShareCallback;
import com.beltavik.miliaoliao.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import components.net.network.RequestManager;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tools.utils.Logger;

public class WeChatUtil {

    /**
     * Context from the first getInstance call; contexts passed in later calls are ignored.
     */
    private Context context;
    /**
     * pay replaces this when it is given a different app id, so later login and share calls also
     * use that id.
     */
    private IWXAPI api;
    private IWXAPIEventHandler wxEventHandler;
    private AuthCallback authListener;
    /**
     * Random state of the pending login. sendAuthRequest sets it and handleAuthResp clears it on
     * every ERR_OK reply, so a second reply carrying the same state fails.
     */
    private String authState;
    /**
     * Holds the ShareCallback given to share; share results reach it through dispatchLoginResult.
     */
    private ShareCallback loginListener;
    //分享相关
    private WeChatUtil.ShareContent pendingShare;
    //微信支付相关
    private PayCallback payCallback;

    private static WeChatUtil instance;

    /**
     * Builds the instance on the first call only and returns that same object on every later call.
     */
    public static WeChatUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatUtil(context);
        }

        return instance;
    }

    // type: 0 = success, 1 = failure
    public void dispatchCallback(int type, String errMsg, Object obj) {
        // With no listener set, or with a type other than 0 or 1, the result is silently dropped.
        if (authListener != null) {
            if (type == 0) {
                authListener.onSuccess(errMsg, obj);
            } else if (type == 1) {
                authListener.onError(errMsg);
            }
        }
    }

    // type: 0 = success, 1 = failure
    public void dispatchLoginResult(int type, String err) {
        if (loginListener != null) {
            if (type == 0) {
                loginListener.onSuccess(err);
            } else if (type == 1) {
                loginListener.onError(err);
            }
        }
    }

    /**
     * type is passed through unchanged: handlePayResp sends 1, 2 or 4, and pay sends 2.
     */
    public void dispatchPayResult(int type) {
        if (payCallback != null) {
            payCallback.onPayResult(type);
        }
    }

    /**
     * Stores the listener before checking for the app, so a missing app still reports error 1 to
     * it. Returns this when WXEntryActivity was started with mode 0, and null otherwise.
     */
    public WeChatUtil authorize(AuthCallback listener) {
        this.authListener = listener;
        if (api != null && api.isWXAppInstalled()) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            // Needed when context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", 0);
            context.startActivity(intent);
            return this;
        }

        String error = "您未安装过微信或微信版本过低，无法进行相关操作";
        Logger.logTagged("WeChatUtil", error);
        dispatchCallback(1, error, null);
        return null;
    }

    /**
     * Saves the share fields in pendingShare for sendShare to read later, then starts
     * WXEntryActivity with mode 1. Without the app it reports failure to listener and returns
     * null.
     */
    public WeChatUtil share(String title, String desc, String url, String imagePath, int scene, ShareCallback listener) {
        this.loginListener = listener;
        if (api != null && api.isWXAppInstalled()) {
            pendingShare = new ShareContent();
            pendingShare.title = title;
            pendingShare.description = desc;
            pendingShare.url = url;
            pendingShare.imagePath = imagePath;
            pendingShare.scene = scene;

            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", 1);
            context.startActivity(intent);
            return this;
        }

        String error = "您未安装过微信或微信版本过低，无法进行相关操作";
        Logger.logTagged("WeChatUtil", error);
        dispatchLoginResult(1, error);
        return null;
    }

    /**
     * Every early exit reports to the callback stored first. Result 2 is sent when the app is
     * missing or reports a support level below the threshold. An exception returns null and
     * dispatches no result. Returns this once the request is sent; the user's outcome arrives
     * later through handlePayResp.
     */
    public WeChatUtil pay(String appId, String partnerId, String prepayId, 
                          String nonceStr, String timeStamp, String packageValue,
                          String sign, String extData, PayCallback callback) {
        try {
            // 保存回调
            this.payCallback = callback;

            if (api == null || !api.isWXAppInstalled()) {
                dispatchPayResult(2);
                return null;
            }
            if (api.getWXAppSupportAPI() < 570425345) {
                dispatchPayResult(2);
                return null;
            } else {
                // An app id that differs from the configured one gets a fresh IWXAPI registered to
                // it, and that object replaces api for all later calls.
                if (!appId.equals(TencentConfig.appId)) {
                    api = WXAPIFactory.createWXAPI(context, appId);
                    api.registerApp(appId);
                }
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.packageValue = packageValue;
                request.sign = sign;
                request.extData = extData;
                
                // The return value of sendReq is ignored; the outcome comes only through
                // handlePayResp.
                api.sendReq(request);
                return this;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Inner class that holds the fields captured by share until sendShare builds the message from
     * them.
     */
    public class ShareContent {
        public String title;
        public String description;
        public String url;
        public String imagePath;
        public int scene;
    }

    private WeChatUtil(Context context) {
        this.context = context;
        // Built with signature checking turned off and registered once, here, with the configured
        // app id.
        this.api = WXAPIFactory.createWXAPI(this.context, TencentConfig.appId, false);
        api.registerApp(TencentConfig.appId);
    }

    /**
     * Reports error 1 if the app is missing. The state is 128 random bits written in hex, at most
     * 32 characters because leading zeros are dropped. handleAuthResp accepts only a reply that
     * echoes it back.
     */
    public boolean sendAuthRequest(Activity activity) {
        if (api == null || !api.isWXAppInstalled()) {
            String error = "您未安装过微信或微信版本过低，无法进行相关操作";
            dispatchCallback(1, error, null);
            return false;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";//授权应用接口作用域列表
        authState = new BigInteger(128, new SecureRandom()).toString(16);
        req.state = authState;//用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击
        api.sendReq(req);

        return true;
    }

    /**
     * <p>
     * 当微信授权成功后，客户端会得到code，根据code得到access_token和openid
     * </p>
     */
    private void requestAccessToken(String code) {
        // An empty code stops the chain before any network call is made.
        if (TextUtils.isEmpty(code)) {
            String err1 = "登录出现错误";
            Logger.logTagged("WeChatUtil", err1 + "！");
            dispatchCallback(1, err1, null);
            return;
        }
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        map.put("code", code);
        map.put("appid", TencentConfig.appId);
        map.put("secret", TencentConfig.appSecret);
        map.put("grant_type", "authorization_code");

        // The query carries the code, app id, secret and grant type. TokenCallback receives the
        // response, tagged with request code 99999, and continues the chain with requestUserInfo.
        RequestManager.getInstance(context).get("https://api.weixin.qq.com/sns/oauth2/access_token", map, 99999,
                new TokenCallback(this), null);
    }

    /**
     * <p>
     * 获取用户信息
     * </p>
     */
    void requestUserInfo(String access_token, String openid) {
        try {
            Map<String, String> map = new ConcurrentHashMap<String, String>();
            map.put("access_token", access_token);
            map.put("openid", openid);
            Logger.logTagged("WeChatUtil", "openid=" + openid);
            // UserInfoCallback builds the ThirdLoginInfo from this response and reports success or
            // failure; an exception while issuing the request reports error 1 here.
            RequestManager.getInstance(context).get("https://api.weixin.qq.com/sns/userinfo", map, 99998,
                    new UserInfoCallback(this), null);
        } catch (Exception e) {
            e.printStackTrace();
            String error = "登录出现错误";
            dispatchCallback(1, error, null);
        }
    }

    /**
     * A new WeChatRespHandler is created for each intent so that it holds the activity that
     * delivered it; api hands the intent's response to that handler.
     */
    public void handleIntent(Intent intent, Activity activity) {
        wxEventHandler = new WeChatRespHandler(this, activity);
        api.handleIntent(intent, wxEventHandler);
    }

    boolean handleAuthResp(BaseResp resp) {
        boolean isSuccess = true;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.logTagged("WeChatUtil", "auth ok!");
                // The cast holds because WeChatRespHandler routes only COMMAND_SENDAUTH responses
                // to this method.
                String state = ((SendAuth.Resp) resp).state;
                // A missing or different state fails the login and also clears authState, so the
                // pending request can no longer be completed.
                if (authState == null || !authState.equals(state)) {
                    Logger.logTagged("WeChatUtil", "auth state mismatch");
                    authState = null;
                    String stateError = "登录出现错误";
                    dispatchCallback(1, stateError, null);
                    isSuccess = false;
                    break;
                }
                // Clearing before the token request means a replayed reply with this same state is
                // rejected.
                authState = null;
                String code = ((SendAuth.Resp) resp).code;
                requestAccessToken(code);
                isSuccess = true;
                break;
            // Cancel, denial and any other code all report the same error 1 to the AuthCallback.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.logTagged("WeChatUtil", "auth cancel");
                String error = "登录出现错误";
                dispatchCallback(1, error, null);
                isSuccess = false;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.logTagged("WeChatUtil", "auth denied");
                String error2 = "登录出现错误";
                dispatchCallback(1, error2, null);
                isSuccess = false;
                break;
            default:
                Logger.logTagged("WeChatUtil", "auth default failed");
                String error3 = "登录出现错误";
                dispatchCallback(1, error3, null);
                isSuccess = false;
                break;
        }

        return isSuccess;
    }

    /**
     * Only ERR_OK reports 0 to the ShareCallback; every other code reports 1. WeChatRespHandler
     * does not read the returned flag.
     */
    boolean handleShareResp(BaseResp resp) {
        boolean isSuccess = true;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.logTagged("WeChatUtil", "share ok!");
                String error1 = "分享成功";
                dispatchLoginResult(0, error1);
                isSuccess = true;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.logTagged("WeChatUtil", "share cancel");
                String error = "分享失败";
                dispatchLoginResult(1, error);
                isSuccess = false;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.logTagged("WeChatUtil", "share denied");
                String error2 = "分享失败";
                dispatchLoginResult(1, error2);
                isSuccess = false;
                break;
            default:
                Logger.logTagged("WeChatUtil", "share default failed");
                String error3 = "分享失败";
                dispatchLoginResult(1, error3);
                isSuccess = false;
                break;
        }

        return isSuccess;
    }

    // pay result codes: 1 = success, 2 = failure, 4 = cancelled
    final boolean handlePayResp(BaseResp resp) {
        // Denied and unknown codes both map to 2, the same value pay reports when it cannot send.
        int result = 1;
        boolean isSuccess = true;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Logger.logTagged("WeChatUtil", "execPay ok!");
                result = 1;
                isSuccess = true;
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.logTagged("WeChatUtil", "execPay cancel");
                result = 4;
                isSuccess = false;
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.logTagged("WeChatUtil", "execPay denied");
                result = 2;
                isSuccess = false;
                break;

            default:
                Logger.logTagged("WeChatUtil", "execPay default failed");
                result = 2;
                isSuccess = false;
                break;
        }

        // Dispatched exactly once for every reply, with the code the switch picked.
        dispatchPayResult(result);

        return isSuccess;
    }

    /**
     * Reads the pendingShare saved by share, so share must run first. With nothing pending, or a
     * scene other than session or timeline, it reports failure. A true result means only that the
     * request was handed to WeChat; the user's outcome arrives through handleShareResp.
     */
    public boolean sendShare(Activity activity) {

        boolean bShareResult = false;
        try {
            if (pendingShare != null && (pendingShare.scene == SendMessageToWX.Req.WXSceneSession || pendingShare.scene == SendMessageToWX.Req.WXSceneTimeline)) {
                Bitmap bitmap = BitmapFactory.decodeFile(pendingShare.imagePath);

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = pendingShare.url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = pendingShare.title;
                // A 150 by 150 cropped thumbnail, which is null when imagePath is empty.
                Bitmap thumb = WeChatUtil.createThumbnail(pendingShare.imagePath,
                        150, 150, true);
                msg.setThumbImage(thumb);

                // Only the session scene gets the description; timeline messages carry the title
                // alone.
                if (pendingShare.scene == SendMessageToWX.Req.WXSceneSession) {
                    msg.description = pendingShare.description;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = pendingShare.scene;
                boolean result = api.sendReq(req);
                if (!result) {
                    String error = "分享失败";
                    dispatchLoginResult(1, error);
                    return false;
                }
                bShareResult = true;
                Logger.logTagged("WeChatUtil", "share success 1");
            } else {
                Logger.logTagged("WeChatUtil", "share error");
                String error = "分享失败";
                dispatchLoginResult(1, error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logTagged("WeChatUtil", "share error");
            String error = "分享失败";
            dispatchLoginResult(1, error);
        }
        return bShareResult;
    }

    /**
     * Decodes an image file into a bitmap. With crop true it is exactly width by height; with crop
     * false it fits inside that box and keeps its aspect ratio. It reads the bounds first,
     * subsamples the decode, scales, and then centre-crops. Decode failure or OutOfMemoryError
     * returns null. Height comes before width in the parameters.
     */
    private static Bitmap createThumbnail(String filename, int height, int width, boolean crop) {
        // Precondition: a non-empty filename and positive sizes. Otherwise null is returned.
        if (!(filename != null && !filename.equals("") && height > 0 && width > 0)) return null;

        Bitmap bm = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode, which fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            Bitmap tmp = BitmapFactory.decodeFile(filename, options);

            if (tmp != null)
                tmp.recycle();

            Log.d("WeChatUtil", "extractThumbNail: round=" + width + "x" + height + ", crop=" + crop);

            // beY and beX say how many times larger the source is than the target along each axis.
            final double beY = (double) options.outHeight * 1.0 / (double) height;
            final double beX = (double) options.outWidth * 1.0 / (double) width;
            Log.d("WeChatUtil", "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Crop takes the smaller ratio so the decode stays at least target-sized on both
            // sides, while fit takes the larger ratio. Example: 600 wide by 300 high into 150 by
            // 150 gives beX 4 and beY 2, so crop samples by 2 and fit by 4.
            options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
            if (options.inSampleSize <= 1)
                options.inSampleSize = 1;

            // NOTE: out of memory error
            while (options.outHeight * options.outWidth / options.inSampleSize > 2764800) {
                // Raised by one while outHeight times outWidth divided by the sample exceeds
                // 2764800. A 4000 by 3000 source ends at 5, since 12000000 / 5 = 2400000.
                options.inSampleSize++;
            }

            int newHeight = height;
            int newWidth = width;

            // One side matches the target and the other follows the source aspect ratio. For the
            // 600 by 300 source, crop gives 300 wide by 150 high and fit gives 150 wide by 75
            // high.
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) ((((double) options.outHeight * width * 1.0) / options.outWidth));
                    newWidth = width;
                } else {
                    newHeight = height;
                    newWidth = (int) ((((double) options.outWidth * height * 1.0) / options.outHeight));
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) ((((double) options.outHeight * width * 1.0) / options.outWidth));
                    newWidth = width;
                } else {
                    newHeight = height;
                    newWidth = (int) ((((double) options.outWidth * height * 1.0) / options.outHeight));
                }
            }

            options.inJustDecodeBounds = false;

            Log.i("WeChatUtil",
                    "bitmap" + " required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x" + options.outHeight + ", sample=" + options.inSampleSize);
            Bitmap bm2 = BitmapFactory.decodeFile(filename,
                    options);

            if (bm2 == null) {
                Log.e("WeChatUtil", "bitmap decode failed");
                return null;
            }

            Log.i("WeChatUtil", "bitmap decoded size=" + bm2.getWidth() + "x" + bm2.getHeight());
            bm = Bitmap.createScaledBitmap(bm2, newWidth, newHeight, true);
            // The unscaled decode is recycled only when scaling produced a bitmap; otherwise the
            // unscaled one is returned instead.
            if (bm != null)
                bm2.recycle();
            else
                bm = bm2;

            if (crop) {
                // Shifting right by one halves the excess, which centres the crop window. For a
                // 300 by 150 bitmap the window starts at x 75, y 0.
                final Bitmap cropped = Bitmap.createBitmap(bm, (bm.getWidth() - width) >> 1, (bm.getHeight() - height) >> 1, width, height);
                if (cropped == null) {
                    return bm;
                }

                bm.recycle();
                bm = cropped;
                Log.i("WeChatUtil", "bitmap croped size=" + bm.getWidth() + "x" + bm.getHeight());
            }
        } catch (final OutOfMemoryError e) {
            Log.e("WeChatUtil", "decode bitmap failed: " + e.getMessage());
            bm = null;
        }

        return bm;
    }

}
