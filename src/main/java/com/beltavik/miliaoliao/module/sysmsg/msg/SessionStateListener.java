package com.beltavik.miliaoliao.module.sysmsg.msg;

import components.im.immanage.observer.SessionStateObserver;

class SessionStateListener implements SessionStateObserver {

    final MsgMainFragment fragment;

    SessionStateListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {

        // Only state 2 stops the refresh spinner; all other states are ignored.
        if (state == 2) {
            fragment.stopRefreshing();
        }
    }
}
