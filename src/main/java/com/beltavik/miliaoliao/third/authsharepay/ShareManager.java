/*
 * Single entry point for third-party login, sharing and payment. It keeps one WeChat, one QQ and
 * one Weibo helper, created together on the first getInstance call, and forwards each request to
 * the matching helper. Forwarding methods do nothing when their helper is null, so in that case
 * the passed callback is never invoked. Creating the manager also copies the assets share folder
 * into the app directory, which is where ShareBottomDialog expects its logo.
 */
package com.beltavik.miliaoliao.third.authsharepay;

import android.app.Activity;
import android.content.Context;

import com.beltavik.miliaoliao.third.authsharepay.alipay.AlipayPayer;
import com.beltavik.miliaoliao.third.authsharepay.tencent.config.WeChatUtil;
import com.beltavik.miliaoliao.third.authsharepay.tencent.qq.QQLoginShareManager;
import com.beltavik.miliaoliao.third.authsharepay.weibo.WeiboManager;
import tools.utils.FileUtils;

/**
 * 第三方登录授权、分享 使用此类
 */
public class ShareManager {

    private WeChatUtil tencentShare;
    private QQLoginShareManager qqShare;
    private WeiboManager weiboShare;
    private static ShareManager instance;

    /**
     * Lazy singleton: only the first caller's context reaches the constructor, and later calls
     * return the same instance and ignore their argument.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        return instance;
    }

    public void registerTencentListener(AuthCallback callback) {
        if (tencentShare != null) {
            tencentShare.authorize(callback);
        }
    }

    /**
     * The flag passes through untouched; the dialog's listeners use 0 for the contacts option and
     * 1 for the moments option.
     */
    public void shareToTencent(String title, String content, String url, String imagePath, int flag, ShareCallback callback) {
        if (tencentShare != null) {
            tencentShare.share(title, content, url, imagePath, flag, callback);
        }
    }

    public void payByTencent(String appId, String partnerId, String prepayId,
                             String packageValue, String nonceStr, String timeStamp, String sign, String extData,
                             PayCallback callback) {
        if (tencentShare != null) {
            tencentShare.pay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, extData, callback);
        }
    }

    public void registerQqListener(AuthCallback callback) {
        if(qqShare != null){
            qqShare.startLogin(callback);
        }
    }

    public void unregisterQqListener(AuthCallback callback) {
        if (qqShare != null) {
            qqShare.logout(callback);
        }
    }

    public void shareToQq(String title, String desc, String webUrl, String imgUrl, String targetApp, int flag, ShareCallback callback) {
        if (qqShare != null) {
            qqShare.prepareShare(title, desc, webUrl, imgUrl, targetApp, flag, callback);
        }
    }

    /**
     * Unlike the other methods, this needs no helper field and runs even when those fields are
     * null.
     */
    public void payByAlipay(Activity activity, String orderInfo, PayCallback callback) {
        AlipayPayer.pay(activity, orderInfo, callback);
    }

    private ShareManager(Context context) {

        tencentShare = WeChatUtil.getInstance(context);
        qqShare = QQLoginShareManager.getInstance(context);
        weiboShare = WeiboManager.getInstance(context);

        createShareDirectory(context);

    }

    /**
     * Copies the assets folder named share to <appDirectory>/share; it is static so it can run
     * without building the manager.
     */
    public static void createShareDirectory(Context context){
        String name="share";
        String appdirectory = FileUtils.getAppDirectory(context);
        //复制assets 中的share 到应用目录下
        FileUtils.copyAssets(context, name, appdirectory + "/" + name);
    }

}
