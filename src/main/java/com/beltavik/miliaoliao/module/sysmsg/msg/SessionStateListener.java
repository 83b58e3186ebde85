/*
 * Session-state observer registered by pull-to-refresh; only state value 2 stops the refresh
 * spinner, and every other state is ignored.
 */
package com.beltavik.miliaoliao.module.sysmsg.msg;

import components.im.immanage.listener.ImSyncListener;

class SessionStateListener implements ImSyncListener {

    final MsgMainFragment fragment;

    SessionStateListener(MsgMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSyncStatus(int state) {

        if (state == 2) {
            fragment.stopRefreshing();
        }
    }
}
