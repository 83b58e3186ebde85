package com.beltavik.miliaoliao.module.home.msg;

import components.im.immanage.listener.ImSyncListener;

/**
 * State listener for MsgMainView.
 * Stops refreshing once the reported state is 2.
 */
class MsgMainViewRefresher implements ImSyncListener {

    final MsgMainView view;

    MsgMainViewRefresher(MsgMainView view) {
        this.view = view;
    }

    @Override
    public void onSyncStatus(int state) {
        if (state == 2) {
            view.stopRefreshing();
        }
    }
}
