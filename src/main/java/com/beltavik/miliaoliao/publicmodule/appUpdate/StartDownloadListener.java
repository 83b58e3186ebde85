/*
 * Handles the update dialog's cancel action. It requests a mode 1 download through the action
 * listener, stores the result as the controller's forceFlag, then closes the dialog.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

/**
 * 类描述：开始下载监听
 */
class StartDownloadListener implements UpdateDialog.DialogCancelListener{

    final UpdateController controller;
    final UpdateInfo updateInfo;

    StartDownloadListener(UpdateController controller,
                          UpdateInfo updateInfo) {
        this.controller = controller;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onCancel() {
        // With no action listener set, nothing is requested, but the dialog still closes.
        if(controller.actionListener != null) {
            controller.forceFlag = controller.actionListener.onUpdateAction(1,updateInfo.getDescription(),updateInfo.getFileName(),updateInfo.getMd5(),updateInfo.getVersionName());
        }
        controller.updateDialog.dismiss();

    }
}
