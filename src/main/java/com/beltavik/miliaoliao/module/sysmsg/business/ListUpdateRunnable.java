/*
 * Posted to the UI thread after a parsed reply and reads the controller's refreshing flag when it
 * runs. For a refresh it resets the SYS_INFO tag in MessageManager and replaces the adapter rows;
 * otherwise it appends them.
 */
package com.beltavik.miliaoliao.module.sysmsg.business;

import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import java.util.List;

class ListUpdateRunnable implements Runnable {

    final BusMessageUICtrl ctrl;
    final List list;

    ListUpdateRunnable(BusMessageUICtrl ctrl, List list) {
        this.ctrl = ctrl;
        this.list = list;
    }

    @Override
    public void run() {
        if (ctrl.refreshing) {
            MessageManager.getInstance(ctrl.mContext).resetTag(MessageManager.MessageTag.SYS_INFO);
            ctrl.replaceItems(list);
        } else {
            ctrl.appendItems(list);
        }
    }

}
