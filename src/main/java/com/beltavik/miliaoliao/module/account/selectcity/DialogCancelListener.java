/*
 * Handles cancelling the loading dialog. It cancels the fragment's controller request when a
 * controller exists, then dismisses the dialog.
 */
package com.beltavik.miliaoliao.module.account.selectcity;

import widget.WaitingDialog.WaitingDialog;

class DialogCancelListener implements WaitingDialog.CancelListener {
    final SelectCityFragment fragment;

    DialogCancelListener(SelectCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.uiModel != null) {
            fragment.uiModel.cancelRequest();
        }
        fragment.loadingDialog.dismiss();
    }
}
