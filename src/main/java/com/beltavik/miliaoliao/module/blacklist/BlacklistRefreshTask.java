/*
 * Runnable that hands a fetched list to the blacklist controller, replacing the adapter's items
 * when the controller's isRefresh flag is set and appending them otherwise.
 */
package com.beltavik.miliaoliao.module.blacklist;

import java.util.List;

class BlacklistRefreshTask implements Runnable {

    final BlackListUIctrl controller;
    final List list;

    BlacklistRefreshTask(BlackListUIctrl controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void run() {
        // isRefresh is read when the task runs, not when it is built.
        if (controller.isRefresh) {
            controller.setAdapterItems(list);
        } else {
            controller.appendAdapterItems(list);
        }
    }
}
