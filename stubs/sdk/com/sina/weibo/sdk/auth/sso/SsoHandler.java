// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk), which no registry here serves.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Weibo sign-in from an activity. There is no Weibo app here, so a sign-in is answered cancelled,
 * on the main thread.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.cancel();
            }
        });
    }

    /**
     * Hands the activity result of a sign-in over; authorize has already answered, so nothing is
     * waiting for it.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
