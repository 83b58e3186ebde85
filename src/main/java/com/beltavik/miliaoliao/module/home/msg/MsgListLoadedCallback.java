package com.beltavik.miliaoliao.module.home.msg;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.msg.MessageRecord;

import java.util.List;

/**
 * Handles session list loaded callbacks for MsgMainView.
 * Updates the adapter with loaded sessions and restores the list position once.
 */
class MsgListLoadedCallback implements ImRecentContactsListener {

    final MsgMainView view;

    MsgListLoadedCallback(MsgMainView view) {
        this.view = view;
    }

    @Override
    public void onRecentContacts(List<MessageRecord> sessions) {
        if (view.adapter != null) {
            view.adapter.setSessions(sessions);
        }

        if (!view.msgFlag && view.listView != null) {
            view.msgFlag = true;
            MsgHelper.restoreListPosition(view.context, view.listView);
        }

        view.startTimer();
    }
}
