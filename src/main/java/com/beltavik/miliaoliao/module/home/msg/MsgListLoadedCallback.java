package com.beltavik.miliaoliao.module.home.msg;

import components.im.immanage.ImManager;
import components.im.msg.MessageRecord;

import java.util.List;

/**
 * Handles session list loaded callbacks for MsgMainView.
 * Updates the adapter with loaded sessions and restores the list position once.
 */
class MsgListLoadedCallback implements ImManager.SessionListCallback {

    final MsgMainView view;

    MsgListLoadedCallback(MsgMainView view) {
        this.view = view;
    }

    @Override
    public void onSessionList(List<MessageRecord> sessions) {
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
