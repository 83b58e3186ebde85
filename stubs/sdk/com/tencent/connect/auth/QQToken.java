// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which no registry here serves.
package com.tencent.connect.auth;

/**
 * The signed-in QQ session: app id, openid and access token.
 */
public class QQToken {
    private final String appId;
    private final String openId;
    private final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
