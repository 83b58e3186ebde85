/*
 * Answers a one-shot recent contacts query: the SDK's list is converted to MessageRecord items and
 * given to the stored callback, which is then cleared. The result code and throwable are not
 * checked, so a null or empty list reaches the callback as null.
 */
package components.im.netease;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsCallback extends RequestCallbackWrapper<List<RecentContact>> {

    final NetEaseImManager owner;
    RecentContactsCallback(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
        this.onRecentContacts(code, recentContacts, throwable);
    }

    public void onRecentContacts(int code, List<RecentContact> recents, Throwable e) {
        if (this.owner.recentContactsCallback != null) {
            this.owner.recentContactsCallback.onRecentContacts(this.owner.toRecentList(recents));
            this.owner.recentContactsCallback = null;
        }
    }
}
