// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Registers the app with the Weibo SDK. There is no Weibo app here, so nothing else follows.
 */
public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
