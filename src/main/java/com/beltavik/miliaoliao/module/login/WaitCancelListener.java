/*
 * Cancelling the login screen's waiting dialog cancels the controller's pending requests. Nothing
 * happens when the fragment has no controller.
 */
package com.beltavik.miliaoliao.module.login;

import widget.WaitingDialog.WaitingDialog;

class WaitCancelListener implements WaitingDialog.OnWaitCancelListener {
    final LoginFragment fragment;

    WaitCancelListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaitCancel() {
        if (fragment.uiModel != null) {
            ((LoginController) fragment.uiModel).cancelRequests();
        }
    }
}
