/*
 * Receives the recent-contact list. It copies the list into the adapter, restores the saved scroll
 * once on the first list, posts action key 1011 with value 1, and restarts the two-second repaint
 * timer. After onClose the adapter and list view are null, so the copy and the scroll steps are
 * skipped.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import frame.actionFrame.eaction.EAction;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.msg.MessageRecord;

import java.util.List;

class RecentListListener implements ImRecentContactsListener {

    final MsgMainFragment fragment;

    RecentListListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentContacts(List<MessageRecord> list) {
        if (fragment.adapter != null) {
            fragment.adapter.setItems(list);
        }

        // Restore the scroll position
        if (!fragment.restoredScroll && fragment.listView != null) {
            fragment.restoredScroll = true;
            MsgMainController.restoreScrollPosition(fragment.activity, fragment.listView);
        }

        EAction.create(fragment.activity)
                .withActionKey(1011)
                .post(1);

        // refresh the list after a delay
        fragment.startNotifyTimer();
    }
}
