/*
 * Handles the cancel-confirmation dialog shown over a download. Button 1 returns to the progress
 * dialog at the last step, but only when a network is available; otherwise the dialog stays as it
 * is.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import tools.utils.ConnectionUtil;

import widget.WaitingDialog.WaitingDialog;

/**
 * 类描述：选择方式监听
 */
class WaitingChoiceListener implements WaitingDialog.ChoiceListener{

    final UpdateController controller;
    final UpdateInfo updateInfo;

    WaitingChoiceListener(UpdateController controller,
                           UpdateInfo updateInfo) {
        this.controller = controller;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onChoice(int left,int right) {
        if (left == 1) {
            if (ConnectionUtil.isNetworkAvailable(controller.context)) {
                controller.cancelDialog.dismiss();
                controller.progressDialog.show();
                controller.progressDialog.setProgress(controller.updateStep);
            }
        } else {
            // The other button closes the dialog and asks for a mode 1 download. If that returns
            // false, the controller is disabled and onDismiss runs, which in AppUpdateManager2
            // cancels the download task.
            controller.cancelDialog.dismiss();
            if(controller.actionListener != null) {
                controller.forceFlag = controller.actionListener.onUpdateAction(1, updateInfo.getDescription(), updateInfo.getFileName(), updateInfo.getMd5(), updateInfo.getVersionName());
            }
            if(!controller.forceFlag) {
                controller.enabled = false;
                if(controller.actionListener != null) {
                    controller.actionListener.onDismiss();
                }
            }

        }
    }
}
