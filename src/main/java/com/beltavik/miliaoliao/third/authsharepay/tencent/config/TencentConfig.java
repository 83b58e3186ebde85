/*
 * Public static, mutable fields holding the WeChat app id and app secret strings.
 */
package com.beltavik.miliaoliao.third.authsharepay.tencent.config;

public class TencentConfig {

    public static String appId = "YOUR_WECHAT_APP_ID";
    public static String appSecret = "YOUR_WECHAT_APP_SECRET";
}
