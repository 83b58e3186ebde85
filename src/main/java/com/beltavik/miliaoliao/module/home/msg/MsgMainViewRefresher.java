package com.beltavik.miliaoliao.module.home.msg;

import components.im.immanage.ImManager;

/**
 * State listener for MsgMainView.
 * Stops refreshing once the reported state is 2.
 */
class MsgMainViewRefresher implements ImManager.StateListener {

    final MsgMainView view;

    MsgMainViewRefresher(MsgMainView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            view.stopRefreshing();
        }
    }
}
