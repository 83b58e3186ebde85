/*
 * Delivers a freshly parsed page of system messages to the list on the UI thread, either replacing
 * the rows after a refresh or appending them after a load-more.
 */
package com.beltavik.miliaoliao.module.sysmsg.sys;

import com.beltavik.miliaoliao.publicmodule.message.MessageManager;

import java.util.List;

final class ListDeliveryTask implements Runnable {
    final SysMessageUICtrl uiCtrl;
    final List list;

    ListDeliveryTask(SysMessageUICtrl ctrl, List messageList) {
        uiCtrl = ctrl;
        list = messageList;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it was posted, so a request started in
        // between changes which branch is taken; a refresh also resets the system-notice message
        // tag.
        if (uiCtrl.refreshing) {
            MessageManager.getInstance(uiCtrl.context).resetTag(com.beltavik.miliaoliao.publicmodule.message.MessageManager.MessageTag.SYS_NOTICE);
            uiCtrl.replaceAdapterData(list);
            return;
        }
        uiCtrl.appendAdapterData(list);
    }
}
