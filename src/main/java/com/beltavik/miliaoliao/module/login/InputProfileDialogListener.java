/*
 * Waiting-dialog cancel listener that keeps a reference to the InputProfileCtrl it was created
 * for.
 */
package com.beltavik.miliaoliao.module.login;

import widget.WaitingDialog.WaitingDialog;

class InputProfileDialogListener implements WaitingDialog.OnWaitCancelListener {
    final InputProfileCtrl ctrl;

    InputProfileDialogListener(InputProfileCtrl ctrl) {
        this.ctrl = ctrl;
    }

    @Override
    public void onWaitCancel() {

    }
}
