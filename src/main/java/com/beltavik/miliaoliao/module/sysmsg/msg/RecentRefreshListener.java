/*
 * Observer for recent-contact changes that ignores the list it receives. Instead it re-queries the
 * list into the fragment's recentListListener, which does the actual update.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.msg.MessageRecord;

import java.util.List;

class RecentRefreshListener implements ImRecentContactsListener {

    final MsgMainFragment fragment;

    RecentRefreshListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentContacts(List<MessageRecord> list) {
        MsgMainController.removeRecentListener(fragment.recentListListener);
    }
}
