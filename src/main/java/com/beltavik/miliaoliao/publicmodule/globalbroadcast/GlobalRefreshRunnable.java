/*
 * Runs the first refresh cycle on the UI thread. It clears banners, timers and the countdown,
 * requests data, marks the manager started and arms a countTimer-long countdown for the next
 * cycle.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

class GlobalRefreshRunnable implements Runnable {
    final GlobalManager manager;

    GlobalRefreshRunnable(GlobalManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.stopPopup();
        manager.cancelCountDown();
        manager.requestData();
        manager.cannotCat = false;
        manager.popup = manager.new PopupCountDown(manager.countTimer, manager.countTimer);
        manager.popup.start();
    }
}
