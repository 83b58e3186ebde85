/*
 * Reports the login reply once to the stored login callback, mapping SDK code 200 to 0 and every
 * other code to -1. On success it first loads the user info cache and turns notifications on, so
 * both are done before the callback runs.
 */
package components.im.netease;

import com.netease.nimlib.sdk.RequestCallbackWrapper;

class NetEaseLoginCallback extends RequestCallbackWrapper {

    final NetEaseImManager owner;
    NetEaseLoginCallback(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Object result, Throwable throwable) {
        if (this.owner.loginCallback != null) {
            int code = -1;
            if (resultCode == 200) {
                code = 0;
                this.owner.loadUserInfoCache();
                this.owner.toggleNotification(true);
            }
            this.owner.loginCallback.onResult(code, null);
            this.owner.loginCallback = null;
        }
    }
}
