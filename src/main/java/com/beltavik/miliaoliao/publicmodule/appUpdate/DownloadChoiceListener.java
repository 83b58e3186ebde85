/*
 * Handles the two buttons of the update prompt by reading UpdateController's fields directly.
 * Button 1 hands a mode 1 download to the action listener, and the other button opens the progress
 * dialog for a mode 0 download when the network is up.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import tools.utils.ConnectionUtil;

/**
 * 类描述：选择下载方式监听
 */
class DownloadChoiceListener implements UpdateDialog.DialogProgressListener{

    final UpdateController controller;
    final UpdateInfo updateInfo;

    DownloadChoiceListener(UpdateController controller,
                           UpdateInfo updateInfo) {
        this.controller = controller;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onProgress(int left,int right) {
        if (left == 1) {
            controller.updateDialog.dismiss();
            if(controller.actionListener != null){
                // The mode 1 result becomes the controller's forceFlag. Arguments come from
                // UpdateInfo slots: description holds the URL, fileName the directory and md5 the
                // file name.
                controller.forceFlag = controller.actionListener.onUpdateAction(1,updateInfo.getDescription(),updateInfo.getFileName(),updateInfo.getMd5(),updateInfo.getVersionName());
            }
        } else {
            // Without a network the prompt stays open and a toast is posted through the handler.
            if(ConnectionUtil.isNetworkAvailable(controller.context)) {
                controller.updateDialog.dismiss();
                controller.progressDialog.show();
                controller.enabled = true;
                controller.forceFlag = false;
                if(controller.actionListener != null) {
                    controller.actionListener.onUpdateAction(0, updateInfo.getDescription(), updateInfo.getFileName(), updateInfo.getMd5(), updateInfo.getVersionName());
                }
                // Shows the last known step once the download has been requested.
                controller.progressDialog.setProgress(controller.updateStep);
            } else {
                controller.handler.post(new NetworkErrorToast(this));
            }
        }
    }


}
