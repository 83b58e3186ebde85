/*
 * Turns the provider's login sync status into a number for the registered sync listener:
 * BEGIN_SYNC becomes 1 and SYNC_COMPLETED becomes 2. Any other status, or the absence of a
 * listener, produces no call.
 */
package components.im.netease;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

class LoginSyncObserver implements Observer<LoginSyncStatus> {

    final NetEaseImManager owner;
    LoginSyncObserver(NetEaseImManager owner) {
        this.owner = owner;

    }

    @Override
    public void onEvent(LoginSyncStatus loginSyncStatus) {
        if (this.owner.syncListener != null) {
            if (loginSyncStatus == LoginSyncStatus.BEGIN_SYNC) {
                this.owner.syncListener.onSyncStatus(1);
            } else if (loginSyncStatus == LoginSyncStatus.SYNC_COMPLETED) {
                this.owner.syncListener.onSyncStatus(2);
            }
        }
    }
}
