/*
 * Forwards every recent contacts change, converted by toRecentList, to the registered listener.
 * Unlike the query callback, this listener is kept until it is unregistered, and changes that
 * arrive with no listener are dropped.
 */
package components.im.netease;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

class RecentContactsObserver implements Observer<List<RecentContact>> {

    final NetEaseImManager owner;
    RecentContactsObserver(NetEaseImManager owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(List<RecentContact> contacts) {
        if (this.owner.recentContactsListener != null)
            this.owner.recentContactsListener.onRecentContacts(this.owner.toRecentList(contacts));
    }
}
