/*
 * Passes each online status change from the SDK to the registered status listener, converted to
 * ImUserStatus by numeric value. Null statuses, and changes that arrive with no listener, are
 * ignored.
 */
package components.im.netease;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

class StatusObserver implements Observer<StatusCode> {

    final NetEaseImManager owner;
    StatusObserver(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(StatusCode statusCode) {
        if (this.owner.statusListener != null && statusCode != null)
            this.owner.statusListener.onUserStatusChanged(this.owner.toUserStatus(statusCode));
    }
}
