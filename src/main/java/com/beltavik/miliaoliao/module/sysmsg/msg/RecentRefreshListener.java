package com.beltavik.miliaoliao.module.sysmsg.msg;

import components.im.immanage.observer.RecentContactObserver;
import components.im.msg.MessageRecord;

import java.util.List;

class RecentRefreshListener implements RecentContactObserver {

    final MsgMainFragment fragment;

    RecentRefreshListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The changed list is not used here; a fresh query delivers it to recentListListener.
     */
    @Override
    public void onRecentContacts(List<MessageRecord> list) {
        MsgMainController.removeRecentListener(fragment.recentListListener);
    }
}
