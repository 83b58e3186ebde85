/*
 * Listens for cancellation of the controller's waiting dialog; cancelling it triggers no action
 * here.
 */
package com.beltavik.miliaoliao.module.dynamic;

import widget.WaitingDialog.WaitingDialog;

class DynamicPublishWaitListener implements WaitingDialog.WaitingListener {

    final DynamicPublishController controller;

    DynamicPublishWaitListener(DynamicPublishController controller) {
        this.controller = controller;
    }

    @Override
    public void onWaitingCancel() {

    }
}
