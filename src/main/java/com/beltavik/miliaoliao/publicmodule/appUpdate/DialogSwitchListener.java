/*
 * When its WaitingDialog action fires, hides the controller's progress dialog and shows its cancel
 * dialog in its place, using the controller's package-visible dialog fields.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import widget.WaitingDialog.WaitingDialog;

/**
 * 类描述：对话框切换监听
 */
class DialogSwitchListener implements WaitingDialog.ActionListener {

    final UpdateController controller;

    DialogSwitchListener(UpdateController controller){
        this.controller = controller;
    }

    @Override
    public void onAction() {
        controller.progressDialog.dismiss();
        controller.cancelDialog.show();
    }
}
