package com.beltavik.miliaoliao.module.home.msg;

import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import components.im.immanage.listener.ImRecentContactsListener;
import components.im.msg.MessageRecord;

import java.util.List;

/**
 * Handles session list changed callbacks for MsgMainView.
 * Notifies the message manager and removes the session listener.
 */
class MsgListChangedCallback implements ImRecentContactsListener {

    final MsgMainView view;

    MsgListChangedCallback(MsgMainView view) {
        this.view = view;
    }

    @Override
    public void onRecentContacts(List<MessageRecord> sessions) {
        MessageManager.getInstance(view.context).notifyListeners();
        MsgHelper.removeSessionListener(view.sessionListener);
    }
}
