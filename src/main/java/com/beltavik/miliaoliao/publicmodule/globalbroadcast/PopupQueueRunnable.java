/*
 * Runs on the main thread each time the poll timer fires and shows the next queued broadcast. When
 * the queue is empty, it stops polling and requests a new batch right away.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

import com.beltavik.miliaoliao.publicmodule.globalbroadcast.data.GlobalData;

class PopupQueueRunnable implements Runnable {
    final GlobalManager manager;

    PopupQueueRunnable(GlobalManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (manager.resetIfNoBalance()) return;

            if (manager.globalDataList != null && manager.globalDataList.size() > 0) {
                GlobalPopup.dismissAll();
                // The head entry is shown and then removed, so each entry appears once, in arrival
                // order.
                GlobalPopup.show(manager.context, manager.globalDataList.get(0));
                manager.globalDataList.remove(0);
            } else {
                manager.stopTimers();
                manager.scheduleRestart();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
