/*
 * Turns IM user status changes into MainActivity state. Either kick status sets imStatus to 1 and
 * takes the deferred relogin path; LOGINED sets it to 2; any other status is ignored.
 */
package com.beltavik.miliaoliao.main;

import components.im.immanage.ImUserStatus;
import components.im.immanage.listener.ImUserStatusListener;

class UserStatusListener implements ImUserStatusListener{
    final MainActivity activity;

    UserStatusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserStatusChanged(ImUserStatus status) {
        if (status == ImUserStatus.KICKOUT || status == ImUserStatus.KICK_BY_OTHER_CLIENT) {
            activity.imStatus = 1;
            activity.onKicked();
        } else if (status == ImUserStatus.LOGINED) {
            activity.imStatus = 2;
        }
    }
}
