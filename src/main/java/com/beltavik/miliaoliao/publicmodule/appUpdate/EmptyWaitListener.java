/*
 * Handles a WaitingDialog action by doing nothing, so that action leaves the dialogs and the
 * download state as they are.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import widget.WaitingDialog.WaitingDialog;

/**
 * 类描述：什么都不做
 */
class EmptyWaitListener implements WaitingDialog.ActionListener {

    final UpdateController controller;

    EmptyWaitListener(UpdateController controller){
        this.controller = controller;
    }

    @Override
    public void onAction() {

    }

}
