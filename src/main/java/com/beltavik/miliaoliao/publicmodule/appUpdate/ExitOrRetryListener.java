/*
 * Handles the exit-or-retry prompt. Button 1 finishes the activity, treating the controller's
 * context as an Activity, and the other button retries as a mode 0 download with the progress
 * dialog when the network is up.
 */
package com.beltavik.miliaoliao.publicmodule.appUpdate;

import android.app.Activity;

import tools.utils.ConnectionUtil;

/**
 * 类描述：退出或者重试监听
 */
class ExitOrRetryListener implements  UpdateDialog.DialogProgressListener{

    final UpdateController controller;
    final UpdateInfo updateInfo;

    ExitOrRetryListener(UpdateController controller,
                         UpdateInfo updateInfo) {
        this.controller = controller;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onProgress(int left,int right) {
        if (left == 1) {
            ((Activity)controller.context).finish();
        } else {
            // Follows DownloadChoiceListener's mode 0 path except that controller.enabled is left
            // unchanged. Without a network only a toast is posted, and the prompt stays open.
            if(ConnectionUtil.isNetworkAvailable(controller.context)) {
                controller.updateDialog.dismiss();
                controller.progressDialog.show();
                controller.forceFlag = false;
                if(controller.actionListener != null) {
                    controller.actionListener.onUpdateAction(0, updateInfo.getDescription(), updateInfo.getFileName(), updateInfo.getMd5(), updateInfo.getVersionName());
                }
                controller.progressDialog.setProgress(controller.updateStep);
            } else {
                controller.handler.post(new NetworkErrorToastTask(this));
            }
        }
    }


}
