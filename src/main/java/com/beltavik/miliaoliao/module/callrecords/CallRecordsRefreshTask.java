/*
 * Runnable posted to the UI thread after a records reply that pushes the data manager's full
 * record list into the fragment, doing nothing if the fragment is null.
 */
package com.beltavik.miliaoliao.module.callrecords;

class CallRecordsRefreshTask implements Runnable {

    final CallRecordsUICtrl controller;

    CallRecordsRefreshTask(CallRecordsUICtrl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.fragment != null) {
            controller.fragment.showRecords(controller.dataManager.getRecords());
        }
    }
}
