/*
 * Carries a parsed settings map to the fragment's updateStatus; SettingUIClr runs it on the UI
 * thread after event 1282.
 */
package com.beltavik.miliaoliao.module.setting;

import java.util.Map;

class ShowUserInfoRunnable implements Runnable {
    final SettingUIClr owner;
    final Map userInfo;

    ShowUserInfoRunnable(SettingUIClr owner, Map userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        owner.fragment.updateStatus(userInfo);
    }
}
