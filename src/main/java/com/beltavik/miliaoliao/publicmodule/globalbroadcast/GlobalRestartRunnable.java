/*
 * Runs a later refresh cycle on the UI thread. It cancels the countdown, requests data and arms a
 * new countdown; unlike the first refresh, it leaves any banner showing.
 */
package com.beltavik.miliaoliao.publicmodule.globalbroadcast;

class GlobalRestartRunnable implements Runnable {
    final GlobalManager manager;

    GlobalRestartRunnable(GlobalManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.cancelCountDown();
        manager.requestData();
        manager.popup = manager.new PopupCountDown(manager.countTimer, manager.countTimer);
        manager.popup.start();
    }
}
